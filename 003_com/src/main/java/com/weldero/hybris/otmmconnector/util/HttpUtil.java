/*
 * Fetches a URL with a single HTTP GET through Apache HttpClient, sending the caller's JAX-RS
 * cookies and using 5-second timeouts, and wraps the outcome in a Content object. On status 200
 * the mime type is taken from Content-Type and the file name from Content-Disposition. The body
 * stream is handed out wrapped together with the still-open client and response. Any other status
 * closes both and returns a Content holding only the status. If the request itself throws, the
 * client is closed and the exception is rethrown.
 */
package com.weldero.hybris.otmmconnector.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.NewCookie;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.io.CopyStreamException;
import org.apache.commons.net.io.Util;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.cookie.BasicClientCookie;

public class HttpUtil {
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final Log LOG = LogFactory.getLog(HttpUtil.class);

	// fileName="summer-tech.JPG"
	private static final Pattern FILENAME_PATTERN = Pattern.compile(".+filename=\"([^\"]+)\".*");
	// filename*=UTF-8''summer%2Dtech.JPG
	// filename*=charset'language'value-chars
	private static final Pattern FILENAME_PATTERN_2 = Pattern.compile(".+filename\\*=.+'.*'(.+).*");

	/**
	 * Passes an empty map, so the request carries no cookies.
	 */
	public static Content readContent(String targetURL) throws IOException {
		return readContent(targetURL, Collections.<String, NewCookie> emptyMap());
	}

	public static Content readContent(String targetURL, Map<String, NewCookie> cookies) throws IOException {

		CloseableHttpClient client = null;
		CloseableHttpResponse response = null;
		BasicCookieStore cookieStore = new BasicCookieStore();

		// Map keys are only used to look up each cookie; the cookie's own name is what gets sent.
		for (String cookieId : cookies.keySet()) {
			NewCookie cookie = cookies.get(cookieId);
			if (LOG.isTraceEnabled()) {
				LOG.trace("Adding cookie: " + cookie.getName());
			}

			String domain = cookie.getDomain();
			String name = cookie.getName();
			String value = cookie.getValue();
			String path = cookie.getPath();
			int maxAge = cookie.getMaxAge();
			boolean secure = cookie.isSecure();

			BasicClientCookie httpClientCookie = new BasicClientCookie(name, value);
			httpClientCookie.setDomain(domain);
			httpClientCookie.setPath(path);
			httpClientCookie.setSecure(secure);
			// setAttribute can add custom attributes
			httpClientCookie.setAttribute("max-age", String.valueOf(maxAge));

			cookieStore.addCookie(httpClientCookie);
		}

		// timeout in seconds
		final int timeout = 5;
		// 5 * 1000 = 5000 ms each for connecting, obtaining a connection and waiting for data.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout * 1000).setConnectionRequestTimeout(timeout * 1000).setSocketTimeout(timeout * 1000)
				.build();
		// A new client is built for every call, so cookies and connections are not shared between
		// calls.
		client = HttpClientBuilder.create().setDefaultCookieStore(cookieStore).setDefaultRequestConfig(config).build();

		HttpGet httpGet = new HttpGet(targetURL);
		try {
			// If execute throws there is no response yet, so only the client needs closing before
			// the rethrow.
			response = client.execute(httpGet);
		} catch (IOException e) {
			close(client);
			throw e;
		}
		final int status = response.getStatusLine().getStatusCode();
		// Only exactly 200 counts as content; 204 or 206, for example, take the status-only path
		// at the end.
		if (status == HttpStatus.SC_OK) {
			// content
			Header contentTypeHeader = response.getFirstHeader(CONTENT_TYPE);
			String contentType = contentTypeHeader != null ? contentTypeHeader.getValue() : null;
			Header contentDispositionHeader = response.getFirstHeader(CONTENT_DISPOSITION);
			String fileName = null;
			if (contentDispositionHeader != null) {
				String contentDisposition = contentDispositionHeader.getValue();
				if (LOG.isDebugEnabled()) {
					LOG.debug(MessageFormat.format("{0}: {1} / {2}: {3} ", CONTENT_TYPE, contentType, CONTENT_DISPOSITION, contentDisposition));
				}

				// Quoted form first, e.g. attachment; filename="summer-tech.JPG" gives
				// summer-tech.JPG; matching is case-sensitive and needs text before "filename".
				Matcher dispositionMatcher = FILENAME_PATTERN.matcher(contentDisposition);
				if (dispositionMatcher.matches()) {
					fileName = dispositionMatcher.group(1);
				} else {
					// Extended form, e.g. attachment; filename*=UTF-8''summer%2Dtech.JPG gives
					// summer%2Dtech.JPG, left percent-encoded.
					Matcher dispositionMatcher2 = FILENAME_PATTERN_2.matcher(contentDisposition);
					if (dispositionMatcher2.matches()) {
						fileName = dispositionMatcher2.group(1);
					}
				}
			}
			// "image/jpeg; charset=x" becomes "image/jpeg"; a missing Content-Type header stays
			// null.
			String mimeType = StringUtils.trim(StringUtils.substringBefore(contentType, ";"));

			if (LOG.isDebugEnabled()) {
				LOG.debug(MessageFormat.format("fileName = {0}; mimeType = {1}", fileName, mimeType));
			}
			InputStream in = response.getEntity().getContent();
			// Client and response are not closed here; they go into the stream wrapper with the
			// body, and readAndClose later closes that stream.
			InputStream closeProxyIs = new HttpClientProxyInputStream(in, client, response);
			return new Content(mimeType, fileName, closeProxyIs, status);
		}
		// Response is closed before the client, and no stream is returned.
		close(client, response);
		return new Content(status);
	}

	/**
	 * Result of readContent: always the status, plus mime type, file name and body stream only for
	 * a 200 response.
	 */
	public static class Content {
		private String mimeType;
		private InputStream inputStream;
		private String fileName;
		private int status;

		public Content(String mimeType, String fileName, InputStream inputStream, int status) {
			super();
			this.fileName = fileName;
			this.mimeType = mimeType;
			this.inputStream = inputStream;
			this.status = status;
		}

		public Content(int status) {
			this(null, null, null, status);
		}

		public String getMimeType() {
			return mimeType;
		}

		public InputStream getInputStream() {
			return inputStream;
		}

		public String getFileName() {
			return fileName;
		}

		/**
		 * Copies the whole stream into memory and returns an empty array when there is no stream.
		 * The stream is closed quietly even when copying fails, in which case the
		 * CopyStreamException propagates.
		 */
		public byte[] readAndClose() throws CopyStreamException {
			byte[] bytes = new byte[0];
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				if (inputStream != null) {
					Util.copyStream(inputStream, output);
				}
				bytes = output.toByteArray();

			} finally {
				IOUtils.closeQuietly(inputStream);
			}
			return bytes;
		}

		public int getStatus() {
			return status;
		}
	}

	public static void close(CloseableHttpClient client, CloseableHttpResponse response) {
		close(response);
		close(client);
	}

	/**
	 * Close failures are logged at trace level and never thrown.
	 */
	public static void close(CloseableHttpClient client) {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				LOG.trace("Client.close failed", e);
			}
		}
	}

	public static void close(CloseableHttpResponse response) {
		if (response != null) {
			try {
				response.close();
			} catch (IOException e) {
				LOG.trace("Response.close failed", e);
			}
		}
	}

}
