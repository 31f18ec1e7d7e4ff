package com.weldero.hybris.otmmconnector.rest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import org.apache.commons.logging.Log;

/**
 * Client provider that logs each request and response to the asset server at debug level: method,
 * URI, headers and up to maxEntitySize bytes of the body. {@link AvoidLoggingSecrets} decides
 * whether a body may be logged. Bodies are copied while they are written or peeked at and put back,
 * never consumed.
 */
public class OtmmClientLoggingFilter implements ClientRequestFilter, ClientResponseFilter, WriterInterceptor {

	private static final String BODY_COPY = OtmmClientLoggingFilter.class.getName() + ".body";

	private final Log log;
	private final int maxEntitySize;

	public OtmmClientLoggingFilter(final Log log, final int maxEntitySize) {
		this.log = log;
		this.maxEntitySize = maxEntitySize;
	}

	@Override
	public void filter(final ClientRequestContext request) throws IOException {
		if (!log.isDebugEnabled()) {
			return;
		}
		final StringBuilder text = head("> ", request.getMethod() + " " + request.getUri(), request.getStringHeaders());
		if (request.hasEntity() && AvoidLoggingSecrets.isLoggingBodyAllowed(request.getUri(), AvoidLoggingSecrets.Direction.Request, request.getMethod())) {
			// the body is logged by aroundWriteTo once it has been written
			final BodyCopy copy = new BodyCopy(request.getEntityStream(), text);
			request.setEntityStream(copy);
			request.setProperty(BODY_COPY, copy);
		} else {
			log.debug(text);
		}
	}

	@Override
	public void aroundWriteTo(final WriterInterceptorContext context) throws IOException {
		context.proceed();
		final BodyCopy copy = (BodyCopy) context.getProperty(BODY_COPY);
		if (copy != null) {
			log.debug(copy.text());
		}
	}

	@Override
	public void filter(final ClientRequestContext request, final ClientResponseContext response) throws IOException {
		if (!log.isDebugEnabled()) {
			return;
		}
		final URI uri = request.getUri();
		final StringBuilder text = head("< ", response.getStatus() + " " + request.getMethod() + " " + uri, response.getHeaders());
		if (response.hasEntity() && AvoidLoggingSecrets.isLoggingBodyAllowed(uri, AvoidLoggingSecrets.Direction.Response, request.getMethod())) {
			final InputStream in = response.getEntityStream().markSupported() ? response.getEntityStream()
					: new BufferedInputStream(response.getEntityStream());
			in.mark(maxEntitySize + 1);
			final byte[] body = new byte[maxEntitySize + 1];
			int n = 0;
			for (int r; n < body.length && (r = in.read(body, n, body.length - n)) > 0; n += r) {
				// read up to one byte more than is logged, to know whether the body is longer
			}
			in.reset();
			response.setEntityStream(in);
			appendBody(text, body, n);
		}
		log.debug(text);
	}

	private static StringBuilder head(final String prefix, final String line, final Map<String, List<String>> headers) {
		final StringBuilder text = new StringBuilder(prefix).append(line).append('\n');
		for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
			text.append(prefix).append(header.getKey()).append(": ").append(String.join(",", header.getValue())).append('\n');
		}
		return text;
	}

	private void appendBody(final StringBuilder text, final byte[] body, final int length) {
		text.append(new String(body, 0, Math.min(length, maxEntitySize), StandardCharsets.UTF_8));
		if (length > maxEntitySize) {
			text.append("...more...");
		}
		text.append('\n');
	}

	/**
	 * Passes the request body on and keeps a copy of its first bytes.
	 */
	private class BodyCopy extends FilterOutputStream {
		private final ByteArrayOutputStream copy = new ByteArrayOutputStream();
		private final StringBuilder text;
		private int length;

		BodyCopy(final OutputStream out, final StringBuilder text) {
			super(out);
			this.text = text;
		}

		@Override
		public void write(final int b) throws IOException {
			if (length++ <= maxEntitySize) {
				copy.write(b);
			}
			out.write(b);
		}

		@Override
		public void write(final byte[] b, final int off, final int len) throws IOException {
			copy.write(b, off, Math.max(0, Math.min(len, maxEntitySize + 1 - copy.size())));
			length += len;
			out.write(b, off, len);
		}

		StringBuilder text() {
			appendBody(text, copy.toByteArray(), length);
			return text;
		}
	}
}
