/*
 * Adapts an open InputStream to the activation DataSource interface as read-only, untyped binary
 * data.
 */
package com.weldero.hybris.otmmconnector.util;

import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class StreamDataSource implements DataSource {

	private InputStream _stream;

	public StreamDataSource(InputStream is) {
		this._stream = is;	
	}

	public String getContentType() {
		return "application/octet-stream";
	}

	public InputStream getInputStream() {
		// Hands back the same stream on every call, so a second reader continues where the first
		// stopped.
		return this._stream;
	}

	public String getName() {
		return null;
	}

	public OutputStream getOutputStream() {
		throw new UnsupportedOperationException();
	}

}
