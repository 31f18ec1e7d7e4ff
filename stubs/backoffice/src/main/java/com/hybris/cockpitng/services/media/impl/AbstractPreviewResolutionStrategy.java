/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of preview strategies.
 */
package com.hybris.cockpitng.services.media.impl;

import com.hybris.cockpitng.services.media.PreviewResolutionStrategy;

/**
 * The base of a preview strategy.
 */
public abstract class AbstractPreviewResolutionStrategy<T> implements PreviewResolutionStrategy<T>
{
	// the strategies resolve for themselves
}
