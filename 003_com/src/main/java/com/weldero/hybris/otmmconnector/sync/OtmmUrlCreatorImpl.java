/*
 * Turns a URL string into the one used for a request, optionally signing it with the OpenText
 * login session stored in the current Hybris session. createUrl starts from the input; when
 * signing is asked for, it reads the "otmmLoginSession" attribute from the session service's
 * current session and passes the parsed URL with it to otmmRiaService2.signUrl. Spring injects
 * both collaborators into this component.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.UrlCreator;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;

import de.hybris.platform.servicelayer.session.Session;
import de.hybris.platform.servicelayer.session.SessionService;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** Is responsible for processing URLs provided by Hybris and optionally adding login credentials
  * to secure requests.
  *
  */
@Component
public class OtmmUrlCreatorImpl implements UrlCreator {

	private static final Log LOG = LogFactory.getLog(OtmmUrlCreatorImpl.class);
	
	@Autowired 
	private OtmmRiaService2 otmmRiaService2;
	@Autowired
	private SessionService sessionService;

	@Override
	public String createUrl(String originalUrl, boolean appendOtmmSession) 
	{

		if (LOG.isTraceEnabled())
			LOG.trace("createUrl(String,boolean): ENTER: originalUrl="
					+ originalUrl );
		
		String url = originalUrl; 

		// Without the flag the input is returned as given and never parsed, so even a malformed
		// string passes through.
		if (appendOtmmSession) { // append the authentication token
			Session session = sessionService.getCurrentSession();
			OtmmSession otmmSession =  (OtmmSession) session
					.getAttribute("otmmLoginSession");		
			try {
				String urlWithLoginData = otmmRiaService2.signUrl(new URL(url),
						otmmSession).toString();
				url = urlWithLoginData;
			} catch (MalformedURLException e) {
				LOG.error("createUrl(String,boolean): ", e);
				// A malformed URL is logged and rethrown unchecked, so callers handle no checked
				// exception.
				throw new OtmmRuntimeException(e);
			}			
		}

		if (LOG.isTraceEnabled())
			LOG.trace("createUrl(String,boolean): LEAVE: url=" + url);

		return url;
	}

}
