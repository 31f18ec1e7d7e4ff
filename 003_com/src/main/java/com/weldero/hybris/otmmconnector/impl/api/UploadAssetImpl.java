/*
 * Describes a file to upload: name, format and content type are fixed at construction, while the
 * binary flag, in-memory flag, size and content are set through chained setters that each return
 * this. Content comes from an InputStream or a byte array, and getStreamData prefers the stream,
 * falling back to the bytes. Size is only the value passed to setSize; nothing derives it from the
 * content.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.UploadAsset;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class UploadAssetImpl implements UploadAsset
{
	private boolean _isBinary;
	/**
	 * Only a stored flag; it is not linked to whether _byteData or _is is set.
	 */
	private boolean _inMemory;
	private byte[] _byteData;
	private InputStream _is;
	private String _name;
	private String _format;
	private String _contentType;
	private long _size;
	
	public UploadAssetImpl(String name, String format, String contentType) {
		_name = name;
		_format = format;
		_contentType = contentType;
	}
	
	public UploadAssetImpl setIsBinary(boolean isBinary) {
		_isBinary = isBinary;
		return this;
	}

	public UploadAssetImpl setInMemory(boolean inMemory) {
		_inMemory = inMemory;
		return this;
	}
	
	public UploadAssetImpl setByteData(byte[] byteData) {
		_byteData = byteData;
		return this;
	}
	
	public UploadAssetImpl setInputStream(InputStream is) {
		_is = is;
		return this;
	}
	
	public UploadAssetImpl setSize(long size) {
		_size = size;
		return this;
	}
	
	@Override
	public boolean isBinary() {
		return _isBinary;
	}

	@Override
	public boolean inMemory() {
		return _inMemory;
	}

	@Override
	public InputStream getStreamData() {
		// A fresh ByteArrayInputStream per call lets byte-backed content be read more than once,
		// while a set stream is returned as is and can be consumed only once; with neither set the
		// result is null.
		if (_is == null && _byteData != null) {
			return new ByteArrayInputStream(_byteData);
		}
		return _is;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getFormat() {
		return _format;
	}

	@Override
	public String getContentType() {
		return _contentType;
	}

	@Override
	public long getSize()  {
		return _size;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// Content bytes and the stream are left out, so logging an asset does not read or print
		// its data.
		buffer.append(
				new StringBuilder("UploadAsset [name=" ).append(getName())
											.append(", format=").append(getFormat())
											.append(", contentType=").append(getContentType())
											.append(", isBinary=").append(isBinary())
											.append(", inMemory=").append(inMemory())
											.append(", size=").append(getSize()));
		buffer.append("]");
		return buffer.toString();
	}
	
}
