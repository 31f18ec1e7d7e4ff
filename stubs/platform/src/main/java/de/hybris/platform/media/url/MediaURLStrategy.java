/*
 * Stand-in for the commerce platform (stubs/platform): a strategy that gives the URL of a media.
 */
package de.hybris.platform.media.url;

import de.hybris.platform.media.MediaSource;
import de.hybris.platform.media.storage.MediaStorageConfigService;

/**
 * Gives the URL of a media of a folder.
 */
public interface MediaURLStrategy
{
	String getUrlForMedia(MediaStorageConfigService.MediaFolderConfig folderConfig, MediaSource mediaSource);
}
