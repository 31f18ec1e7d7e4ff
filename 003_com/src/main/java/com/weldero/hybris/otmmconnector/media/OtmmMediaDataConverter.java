package com.weldero.hybris.otmmconnector.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Converts an OTMM media definition to a stream containing all needed
 * information, and vice versa.
 * 
 */
public interface OtmmMediaDataConverter {
	/**
	 * Writes media data from an object into an input stream so the data can be
	 * put in the Hybris database.
	 * 
	 * @param data
	 *            The otmm media data
	 * @return An input stream with the data to store in the database.
	 * @throws IOException
	 *             if an IO error occurs.
	 */
	InputStream write(OtmmMediaData data) throws IOException;

	/**
	 * Converts data found in an input stream from the Hybris database into an
	 * object from which later the real data can be retrieved.
	 *
	 * @param in
	 *            An input stream from the database representing the data.
	 * @return object containing all information needed to retrieve the data
	 * @throws IOException
	 *             if an IO error occurs.
	 */
	OtmmMediaData read(InputStream in) throws IOException;
}
