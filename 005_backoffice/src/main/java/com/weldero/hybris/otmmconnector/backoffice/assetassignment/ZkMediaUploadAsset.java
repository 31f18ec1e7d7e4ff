package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.UploadAsset;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.zkoss.util.media.Media;

/**
 * A file uploaded through ZK, as the asset to upload to OTMM. Its content is read when it is created, so it
 * outlives the ZK request: the upload runs later on a job thread, which gets a fresh stream of it.
 */
public class ZkMediaUploadAsset implements UploadAsset
{
	private final Media media;
	private final byte[] data;

	public ZkMediaUploadAsset(final Media media)
	{
		this.media = media;
		try
		{
			this.data = media.isBinary() ? bytes(media.getStreamData()) : text(media.getReaderData());
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("Can't read the uploaded file " + media.getName(), e);
		}
	}

	/** A binary file is read fully and its stream closed. */
	private static byte[] bytes(final InputStream stream) throws IOException
	{
		try (InputStream in = stream)
		{
			return IOUtils.toByteArray(in);
		}
	}

	/** A text is turned back into bytes with the charset it was read with. */
	private static byte[] text(final Reader reader) throws IOException
	{
		try (Reader in = reader)
		{
			final Charset charset = in instanceof InputStreamReader ? Charset.forName(((InputStreamReader) in).getEncoding())
					: StandardCharsets.UTF_8;
			return IOUtils.toString(in).getBytes(charset);
		}
	}

	@Override
	public boolean isBinary()
	{
		return media.isBinary();
	}

	@Override
	public boolean inMemory()
	{
		return true;
	}

	@Override
	public InputStream getStreamData()
	{
		return new ByteArrayInputStream(data);
	}

	@Override
	public String getName()
	{
		return media.getName();
	}

	@Override
	public String getFormat()
	{
		return media.getFormat();
	}

	@Override
	public String getContentType()
	{
		return media.getContentType();
	}

	@Override
	public long getSize()
	{
		return data.length;
	}
}
