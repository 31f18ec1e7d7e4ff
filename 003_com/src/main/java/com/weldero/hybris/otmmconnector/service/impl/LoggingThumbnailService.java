/*
 * Decorates another OtmmThumbnailService so that each of its four methods first calls logImpl and
 * then delegates unchanged to the wrapped service, returning its result as is. logImpl records the
 * custom implementation through ApiUtil only for a limited number of calls, counted in one counter
 * shared by all four methods. The wrapped service and ApiUtil are both marked @Required for setter
 * injection.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;

import de.hybris.platform.core.model.media.MediaModel;

import org.springframework.beans.factory.annotation.Required;

public class LoggingThumbnailService implements OtmmThumbnailService {

	private OtmmThumbnailService thumbnailService;
	private ApiUtil apiUtil;
	
	/**
	 * Counts logged calls across all delegating methods and stops increasing once it reaches
	 * usageLogLimit.
	 */
	private int logCount = 0;
	/**
	 * Default of 10; a limit of zero or less disables logging entirely, since logCount starts at
	 * 0.
	 */
	private int usageLogLimit = 10;

	public OtmmThumbnailService getThumbnailService() {
		return thumbnailService;
	}

	@Required
	public void setThumbnailService(OtmmThumbnailService thumbnailService) {
		this.thumbnailService = thumbnailService;
	}

	public ApiUtil getApiUtil() {
		return apiUtil;
	}

	@Required
	public void setApiUtil(ApiUtil apiUtil) {
		this.apiUtil = apiUtil;
	}

	public int getUsageLogLimit() {
		return usageLogLimit;
	}

	/**
	 * Raising the limit after it was reached resumes logging until the new limit, because the
	 * counter is not reset.
	 */
	public void setUsageLogLimit( int usageLogLimit )
	{
		this.usageLogLimit = usageLogLimit;
	}
	
	@Override
	public String retrieveThumbnailUrl( MediaModel media )
	{
		logImpl();
		return getThumbnailService().retrieveThumbnailUrl( media );
	}

	@Override
	public void storeThumbnail( MediaModel media, SynchronizationContext context )
	{
		logImpl();
		getThumbnailService().storeThumbnail( media, context );
	}

	@Override
	public String retrieveThumbnailMimeType( MediaModel media )
	{
		logImpl();
		return getThumbnailService().retrieveThumbnailMimeType( media );
	}

	@Override
	public boolean isThumbnailMedia( MediaModel media )
	{
		logImpl();
		return getThumbnailService().isThumbnailMedia( media );
	}
	
	// Logs the custom implementation only for the first usageLogLimit calls
	private void logImpl()
	{
		// With the default limit of 10, calls 1 to 10 are logged and call 11 onward only delegate.
		if ( logCount < usageLogLimit )
		{
			getApiUtil().logCustomImpl( "otmmThumbnailService", OtmmThumbnailService.class );
			logCount++;
		}
	}
}
