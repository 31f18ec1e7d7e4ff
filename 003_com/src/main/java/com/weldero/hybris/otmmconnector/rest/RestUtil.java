package com.weldero.hybris.otmmconnector.rest;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.NewCookie;

public final class RestUtil {

	private RestUtil() {
		//empty to avoid instantiating utility class
	}

	/**
	 * Conversion cut-off on cookie attributes to create a request Cookie. This works for
	 * now, but in case further enhancements will be needed a WAY out of this
	 * conversion must be found.
	 * 
	 * @param responseCookie
	 *            NewCookie coming from a response
	 * @return Cookie to be included in a new request
	 */
	public static Cookie convertToRequestCookie(final NewCookie responseCookie) {
		// Only the name and value are kept. Path, domain, version and the other response
		// attributes are dropped.
		final Cookie cookie = new Cookie(responseCookie.getName(),
				responseCookie.getValue());
		return cookie;
	}
}
