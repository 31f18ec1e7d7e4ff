/*
 * Stand-in for the commerce platform (stubs/platform): the mime service.
 */
package de.hybris.platform.media.services.impl;

import de.hybris.platform.media.services.MimeService;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

/**
 * Extension to mime type by the JDK's file name map; mime type to extension by the first of the
 * known extensions that maps to it.
 */
public class DefaultMimeService implements MimeService
{
	private static final List<String> EXTENSIONS = List.of("jpg", "jpeg", "png", "gif", "tif", "tiff", "bmp", "svg", "pdf", "txt",
			"html", "xml", "zip", "mp4", "mpg", "mov", "avi", "mp3", "wav", "doc", "xls", "ppt");

	@Override
	public String getFileExtensionFromMime(final String mime)
	{
		return mime == null ? null
				: EXTENSIONS.stream().filter(extension -> mime.equalsIgnoreCase(getMimeFromFileExtension(extension))).findFirst().orElse(null);
	}

	@Override
	public String getMimeFromFileExtension(final String extension)
	{
		final FileNameMap map = URLConnection.getFileNameMap();
		return extension == null ? null : map.getContentTypeFor("file." + extension.replaceFirst("^\\.", "").toLowerCase());
	}
}
