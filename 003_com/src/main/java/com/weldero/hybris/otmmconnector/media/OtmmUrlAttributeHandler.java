package com.weldero.hybris.otmmconnector.media;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Dynamically provides the media URL for OpenText media.
 * <p>
 * When no OTMM URL can be generated from the data available in the
 * {@link OpenTextMediaModel} instance, the bean
 * <code>Media_URLAttributeHandler</code> is used for the URL generation.
 */
public class OtmmUrlAttributeHandler implements
		DynamicAttributeHandler<String, OpenTextMediaModel> {

	private static final Log LOG = LogFactory
			.getLog(OtmmUrlAttributeHandler.class);

	@Autowired
	private OtmmUrlService otmmUrlService;

	@Resource(name = "Media_URLAttributeHandler")
	private DynamicAttributeHandler<String, MediaModel> defaultUrlAttributeHandler;

	@Override
	public String get(final OpenTextMediaModel media) {

		// get the URL through the OTMM URL service
		String url = otmmUrlService.retrieveUrl(media);

		// if this does not work, try the default handler
		if (url == null) {
			// A null from the OTMM service falls back to the platform's default media URL handler.
			// That handler may itself return null, and the result is returned as is.
			url = defaultUrlAttributeHandler.get(media);
		}

		if (LOG.isDebugEnabled())
			LOG.debug(new StringBuilder("OpenTextMediaModel URL:")
					.append(url).toString());

		return url;
	}

	/**
	 * Stores the media URL through the OTMM URL service.
	 * 
	 * @param media
	 *            the media
	 * @param url
	 *            the URL of the media.
	 */
	@Override
	public void set(final OpenTextMediaModel media, final String url) {
		// Writes go only to the OTMM service; the default handler is never asked to store.
		otmmUrlService.storeUrl(media, url);
	}
}
