package com.weldero.hybris.otmmconnector.sync;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

/**
 * A file read from an FTP server; closing it completes the transfer, so the client can be used
 * again. Closing it again does nothing (an XML parser closes the stream it has read, and its caller
 * closes it once more).
 */
public class FtpClientInputStream extends FilterInputStream {

	private final FTPClient client;
	private boolean closed;

	public FtpClientInputStream(final FTPClient client, final String path, final int bufferSize) throws IOException {
		super(null);
		this.client = client;
		final java.io.InputStream stream = client.retrieveFileStream(path);
		if (stream == null) {
			throw new IOException("Cannot read \"" + path + "\" from FTP server: " + client.getReplyString());
		}
		in = new BufferedInputStream(stream, bufferSize);
	}

	@Override
	public void close() throws IOException {
		if (closed) {
			return;
		}
		closed = true;
		super.close();
		if (!client.completePendingCommand()) {
			throw new IOException("FTP transfer not completed: " + client.getReplyString());
		}
	}
}
