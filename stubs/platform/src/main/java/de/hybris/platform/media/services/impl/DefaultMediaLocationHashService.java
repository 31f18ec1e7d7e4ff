/*
 * Stand-in for the commerce platform (stubs/platform): the media location hash service.
 */
package de.hybris.platform.media.services.impl;

import de.hybris.platform.media.services.MediaLocationHashService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * The SHA-256 (hex) of folder qualifier and location.
 */
public class DefaultMediaLocationHashService implements MediaLocationHashService
{
	@Override
	public String createHashForLocation(final String folderQualifier, final String location)
	{
		try
		{
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
					.digest((folderQualifier + "/" + location).getBytes(StandardCharsets.UTF_8)));
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
