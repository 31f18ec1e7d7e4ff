/*
 * Converts OtmmMediaData to and from a single UTF-8 text line of the form "location;size". write
 * turns location "/m/a.jpg" and size 1024 into the bytes of "/m/a.jpg;1024" with no line break.
 * read takes the first line of the stream, which is the whole content written by write, and splits
 * it back into both fields.
 */
package com.weldero.hybris.otmmconnector.media;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleMediaDataConverter implements OtmmMediaDataConverter {
	
	private static final Log LOG = LogFactory.getLog(SimpleMediaDataConverter.class);
	private static final String CHARSET = "UTF-8";
	
	@Override
	public OtmmMediaData read(InputStream mediaDataStream) throws IOException {
		InputStreamReader isr = new InputStreamReader(mediaDataStream, CHARSET);
		BufferedReader br = new BufferedReader(isr);
		String line = br.readLine();
		if (LOG.isDebugEnabled()) {
			LOG.debug("Read line: "+line);
		}
		// An empty stream makes readLine return null, and split then throws NullPointerException.
		// If a location contains ";", index 1 holds part of the location, and parseLong throws
		// NumberFormatException.
		String[] mediaData = line.split(";");
		String location = mediaData[0];
		long size = Long.parseLong(mediaData[1]);
		if (LOG.isDebugEnabled()) {
			LOG.debug(MessageFormat.format("Splitted line to: location={0} , size={1}", location, size));
		}
		return new OtmmMediaData(location, size);
	}

	@Override
	public InputStream write(OtmmMediaData mediaData) throws IOException {

		String location = mediaData.getLocation();
		long size = mediaData.getSize();

		if (LOG.isDebugEnabled()) {
			LOG.debug(MessageFormat.format("Wrote: location={0} , size={1}", location, size));
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(location)
			.append(";")
			.append(size);
		// No trailing newline is needed, because readLine also ends a line at end of stream.
		return new ByteArrayInputStream(sb.toString().getBytes(CHARSET));
	}
}
