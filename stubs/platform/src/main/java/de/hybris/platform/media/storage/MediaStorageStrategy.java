/*
 * Stand-in for the commerce platform (stubs/platform): a strategy that stores media content.
 */
package de.hybris.platform.media.storage;

import de.hybris.platform.media.storage.impl.StoredMediaData;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * Stores, reads and deletes the content of media of a folder.
 */
public interface MediaStorageStrategy
{
	StoredMediaData store(MediaStorageConfigService.MediaFolderConfig config, String mediaId, Map<String, Object> metaData,
			InputStream dataStream);

	void delete(MediaStorageConfigService.MediaFolderConfig config, String location);

	InputStream getAsStream(MediaStorageConfigService.MediaFolderConfig config, String location);

	File getAsFile(MediaStorageConfigService.MediaFolderConfig config, String location);

	long getSize(MediaStorageConfigService.MediaFolderConfig config, String location);
}
