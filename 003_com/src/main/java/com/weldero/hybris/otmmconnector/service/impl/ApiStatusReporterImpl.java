/*
 * Forwards the success or failure of a connector phase to an optional StatusHandler bean qualified
 * as "otmmStatusHandler". The two failed overloads and success each wrap the StatusContext
 * construction in a StatusContextCreator, and report runs it only when a handler bean is present.
 * The context therefore bundles the OTMM session and a CachingAssetRetriever only when a handler
 * will use it. Exceptions thrown by the handler are logged and not rethrown.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.api.StatusContext;
import com.weldero.hybris.otmmconnector.api.StatusHandler;
import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.impl.api.CachingAssetRetriever;
import com.weldero.hybris.otmmconnector.impl.api.ContextInfo;
import com.weldero.hybris.otmmconnector.impl.api.StatusContextImpl;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Class used for reporting failed/successful status to the optional status handler.
 */
@Component
public class ApiStatusReporterImpl implements ApiStatusReporter {

private static final Log LOG = LogFactory.getLog( ApiStatusReporterImpl.class );
	
	@Autowired
	private ApiUtil apiUtil;

	@Autowired
	private OTMMFacade oTMMFacade;

	/**
	 * With required = false this field stays null when no such bean exists, and report then does
	 * nothing.
	 */
	@Autowired( required = false )
	@Qualifier( "otmmStatusHandler" )
	private StatusHandler statusReportHandler;
	
	/**
	 * A configuration exception overrides the caller's code: an OtmmConfigRuntimeException passed
	 * with any errorCode yields InvalidConfiguration, while any other throwable, or null, keeps
	 * the given code.
	 */
	private ErrorCode calculateErrorCode( ErrorCode errorCode, Throwable t )
	{
		if ( t instanceof OtmmConfigRuntimeException )
		{
			return ErrorCode.InvalidConfiguration;
		}
		
		return errorCode;
	}
	
	@Override
	public void failed( String message, Throwable t, ErrorCode errorCode, Phase phase, ContextInfo context )
	{
		// Delegates with null errorDetails, so the handler receives no detail map.
		failed( message, t, errorCode, phase, context, null );
	}
	
	@Override
	public void failed( String message, Throwable t, ErrorCode errorCode, Phase phase, ContextInfo context, final Map < String, String > errorDetails )
	{
		// Resolved once outside the anonymous class so the creator captures a final value.
		final ErrorCode calculatedErrorCode = calculateErrorCode( errorCode, t );
		report( false, new StatusContextCreator()
		{
			@Override
			public StatusContext createContext()
			{
				// context is dereferenced only here, inside createContext, so a null context fails
				// only when a handler is configured.
				CachingAssetRetriever assetRetriever = new CachingAssetRetriever( context.getAssetId(), oTMMFacade );
				StatusContext statusContext = new StatusContextImpl( calculatedErrorCode, phase, message, context, oTMMFacade.getOtmmSession(), errorDetails, assetRetriever );
				return statusContext;
			}
		} );
	}
	
	@Override
	public void success( final Phase phase, final ContextInfo context )
	{
		report( true, new StatusContextCreator()
		{
			@Override
			public StatusContext createContext()
			{
				CachingAssetRetriever assetRetriever = new CachingAssetRetriever( context.getAssetId(), oTMMFacade );
				StatusContext statusContext = new StatusContextImpl( phase, context, oTMMFacade.getOtmmSession(), assetRetriever );
				return statusContext;
			}
		} );
	}
	
	private void report( boolean isSuccessful, StatusContextCreator contextCreator )
	{
		if ( statusReportHandler != null )
		{
			apiUtil.logCustomImpl( "otmmStatusHandler", StatusHandler.class );
			// Built before the try block, so an exception while creating the context, such as from
			// getOtmmSession, is not caught here and reaches the caller of failed or success.
			StatusContext statusContext = contextCreator.createContext();
			try
			{
				if ( isSuccessful )
				{
					statusReportHandler.success( statusContext );
				}
				else
				{
					statusReportHandler.failed( statusContext );
				}
			}
			catch ( Exception e )
			{
				String message = MessageFormat.format( "Error occured in hook bean \"{0}\": {1}", "otmmStatusHandler", e.getMessage() );
				LOG.error( message, e );
			}
		}
	}
	
	/**
	 * Defers StatusContext construction until report has confirmed that a handler exists.
	 */
	private interface StatusContextCreator
	{
		StatusContext createContext();
	}
}
