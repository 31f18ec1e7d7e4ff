/*
 * Stand-in for the commerce platform (stubs/platform): the service that hashes a media location.
 */
package de.hybris.platform.media.services;

/**
 * Gives the hash stored with a media beside its location.
 */
public interface MediaLocationHashService
{
	String createHashForLocation(String folderQualifier, String location);
}
