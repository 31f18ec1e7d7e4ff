/*
 * Stand-in for the commerce platform (stubs/platform): the configuration of media storage folders.
 */
package de.hybris.platform.media.storage;

/**
 * Holds the storage settings of media folders.
 */
public interface MediaStorageConfigService
{
	/**
	 * The storage settings of one media folder.
	 */
	interface MediaFolderConfig
	{
		String getFolderQualifier();

		String getParameter(String key);
	}
}
