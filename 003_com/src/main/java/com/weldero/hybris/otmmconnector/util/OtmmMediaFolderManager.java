package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.core.model.media.MediaFolderModel;

/**
 * The folder name is used as the media folder qualifier.
 */
public interface OtmmMediaFolderManager
{
	/**
	 * Retrieves a folder, if a folder with that name exists or creates a folder.
	 * 
	 * @param folderName
	 *           the folder name
	 * @return A MediaFolderModel
	 */
	MediaFolderModel retrieveOrCreateFolder(String folderName);
}
