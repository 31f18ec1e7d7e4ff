package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import java.io.InputStream;
import java.io.Reader;

/**
 * Uploaded file represents an uploaded file from a UI toolkit (e.g. ZK, Polymer, ) to the controller.
 * 
 */
public interface IUploadedFile
{
	/**
	 * Returns true if using the getByteData method is encouraged. It is encouraged if the UI toolkit loads the uploaded binary into memory.
	 */
	boolean isBinary();

	/**
	 * Returns true if the binary data is stored in memory which is done by a small uploads. If false the user interface toolkits writes the binary to a file and provides the streamData.
	 */
	boolean inMemory();

	/**
	 * Returns the binary data.
	 * <p>
	 * This method may be more encouraged if you want in-memory operation. For example, OTMM has a byte-array method to create an asset.
	 * </p>
	 */
	byte[] getByteData();

	/**
	 * Returns the content as string if the media type is textual. Otherwise, if the content is binary, the behavior of this method is undefined.
	 */
	String getStringData();

	/**
	 * Returns the binary data (a byte stream).
	 */
	InputStream getStreamData();

	/**
	 * Returns the text data (a character stream).
	 */
	Reader getReaderData();

	/**
	 * Returns the name of the fetched media.
	 * 
	 * <p>
	 * Note: Internet Explorer 6 (others too?) returns the full path on the client machine! This is a security hole that allows attackers to know the structure of the file system on the server. To
	 * prevent this, we cut out any path before the filename.
	 * </p>
	 */
	String getName();

	/**
	 * Returns the format of the fetched media. If getByteData() returns non-null, format is ignored. In other words, the caller is encouraged to use getByteData() to obtain the data if it can be
	 * treat as a byte array.
	 */
	String getFormat();

	/**
	 * Returns the content type of the fetched media's data.
	 */
	String getContentType();
}
