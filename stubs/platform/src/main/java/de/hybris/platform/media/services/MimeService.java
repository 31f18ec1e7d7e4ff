/*
 * Stand-in for the commerce platform (stubs/platform): the service of mime types and file extensions.
 */
package de.hybris.platform.media.services;

/**
 * Maps mime types to file extensions and back.
 */
public interface MimeService
{
	String getFileExtensionFromMime(String mime);

	String getMimeFromFileExtension(String extension);
}
