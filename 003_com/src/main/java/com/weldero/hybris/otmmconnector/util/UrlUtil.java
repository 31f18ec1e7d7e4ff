package com.weldero.hybris.otmmconnector.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UrlUtil {

	/** Name of extension for dralanix */
	private static final String PROXY_EXTENSION = "dralanix"; 

	private static final String UTF_8 = "UTF-8";

	public static final String DEFAULT_ENCODING = UTF_8;

	private static final Log LOG = LogFactory.getLog(UrlUtil.class);

	/**
	 * Replaces host and port in any absolute URL by the given proxy URL.
	 * Any trailing part (path, resource, query) of the absolute
	 * URL remains the same.
	 * @param url Absolute URL the host of which is to be replaced by proxy.
	 * @param proxy Proxy.
	 * @return URL translated.
	 * @throws MalformedURLException if any of URLs are malformed.
	 */
	public static String replaceHostByProxy(String url, String proxy) throws MalformedURLException {
		// Only url is parsed; proxy is prepended as plain text. getFile keeps the path and query
		// but drops any "#" fragment.
		URL u = new URL(url);
		
		String filePart = u.getFile();
		
		url = proxy + filePart;
		
		if (LOG.isTraceEnabled()) {
			LOG.trace(MessageFormat.format("Replacing host in absolute URL \"{0}\" by proxy \"{1}\": {2}", u, proxy, url));
		}
		
		return url;
	}
	
	/**
	 * <p>Removes slash from end if it exists. Otherwise returns passed string.
	 */
	public static String removeSlashFromEnd(String url) {
		String resultUrl = url;
	    // StringUtils.endsWith is null-safe, so null comes back as null. Only one slash is
	    // removed: "a//" gives "a/".
	    if(StringUtils.endsWith(url, "/")) {
	    	resultUrl = url.substring(0, url.length() - 1);
		}
		return resultUrl;
	}
	
	/**
	 * <p>Removes slash from start if it exists. Otherwise returns passed string.
	 */
	public static String removeSlashFromStart(String relativeUrl) {
		String resultUrl = relativeUrl;
	    // relativeUrl must not be null. Only one leading slash is removed.
	    if(relativeUrl.startsWith("/")) {
	    	resultUrl = relativeUrl.substring(1);
		}
		return resultUrl;
	}
	
	/**
	 * Decodes an URL path fragment in UTF-8, keeping "+" characters as they are.
	 * @param urlPathFragment encoded url path fragment
	 * @return decoded url path fragment
	 */
	public static String decodeUrlPathFragment(String urlPathFragment) {
		/*
		 * Escape "+" so that URL decoding does not turn it into a space.
		 */
		String urlPathReplaced = urlPathFragment.replace("+", "%2B");
		try {
			// Example: "a+b%20c" decodes to "a+b c"; without the escaping above it would give "a b
			// c".
			String decodedPathFragment = URLDecoder.decode(urlPathReplaced, UTF_8);
			return decodedPathFragment;
		} catch (UnsupportedEncodingException e) {
			LOG.error("UTF-8 is not supported.", e);
			throw new RuntimeException(e);
		}
	}

    /**
     * Encodes string in utf-8.
     * @param str String to encode
     * @return encoded String
     */
    public static String encode(String str) {
        try {
            // Form encoding: a space becomes "+" and "/" becomes "%2F".
            return URLEncoder.encode(str, UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>For URLs that do not begin with <code>http</code>
     * prepends tilde, and a slash if the URL does not begin with one:</p>
     * <p><code>~/</code></p>
     * <p>URLs beginning with <code>http</code> are returned trimmed.</p>
     * @param url URL to be adjusted.
     * @return URL adjusted.
     */
    public static String adjustURLForZK(final String url) {
        // Null or empty input throws IllegalArgumentException; whitespace-only input passes this
        // check.
        Validate.notEmpty(url, "URL to be adjusted may not be blank");
        String normalizedUrl = url.trim();
        if(isUrlAbsolute(normalizedUrl)) {
            return normalizedUrl;
        }
        // This test and the prefix use url as given, not the trimmed form. Both "img/a.png" and
        // "/img/a.png" give "~/img/a.png".
        if(url.startsWith("/")) {
            return "~" + url;
        } else {
            return "~/" + url;
        }
    }

    private static boolean isUrlAbsolute(final String normalizedUrl) {
        return normalizedUrl.startsWith("http");
    }

    /**
     * Builds URL that points to the OTMM proxy of the dralanix extension.
     * Generated URL has this format:
     * "&lt;extensionWebUrl&gt;/otmmProxy&lt;relativeThumbnailUrl&gt;"
     * @param relativeThumbnailUrl relative thumbnail URL
     * @return Url that points to the OTMM proxy
     */
    public static String buildProxyThumbnailUrl(final String relativeThumbnailUrl) {
        StringBuilder urlBuilder = new StringBuilder();
        String extensionWebUrl = OtmmExtensionUtil.getExtensionWebUrl(PROXY_EXTENSION);
        // Falls back to a context-relative path. Example: "/thumb/1.png" gives
        // "/dralanix/otmmProxy/thumb/1.png", so relativeThumbnailUrl should start with "/".
        if (extensionWebUrl == null)
        {
            extensionWebUrl = "/" + PROXY_EXTENSION;
        }

        urlBuilder.append(extensionWebUrl).append("/")
            .append("otmmProxy").append(relativeThumbnailUrl);

        return urlBuilder.toString();
    }
}
