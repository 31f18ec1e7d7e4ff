package com.weldero.hybris.otmmconnector.backoffice.services;

/**
 * Interface to a simple cache for text files.
 */
public interface ITextFileCacheService
{
	/**
	 * Return the file as string {@link String} from an <code>URI</code>.
	 *
	 * @param fileUri <code>URI</code> of a text file
	 * @return the file content
	 */
	public abstract String getTextFile(final String fileUri);
}
