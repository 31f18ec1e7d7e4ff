package com.weldero.hybris.otmmconnector.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.input.ProxyInputStream;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * 
 * Closing streams based on Apache HttpClient requires to track the client, so that it is closed with the input stream.
 */
public class HttpClientProxyInputStream extends ProxyInputStream
{
	private CloseableHttpClient client = null;
	private CloseableHttpResponse response = null;

	/**
	 * This stream takes over the client and response and releases them when it is closed.
	 */
	public HttpClientProxyInputStream(InputStream proxy, CloseableHttpClient client, CloseableHttpResponse response) {
		super(proxy);
		this.client = client;
		this.response = response;
	}
	
	@Override
	public void close() throws IOException
	{
		try {
			super.close();
		}
		finally {
			// Runs in finally, so the client and response are released even when closing the
			// wrapped stream throws.
			HttpUtil.close(client, response);
		}
	}

}
