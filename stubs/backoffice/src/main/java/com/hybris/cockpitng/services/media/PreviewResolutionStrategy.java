/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the preview of an object.
 */
package com.hybris.cockpitng.services.media;

/**
 * Gives the URL and mime type of the preview of the objects it can resolve.
 */
public interface PreviewResolutionStrategy<T>
{
	boolean canResolve(Object target);

	String resolvePreviewUrl(T target);

	String resolveMimeType(T target);
}
