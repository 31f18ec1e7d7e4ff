/*
 * Stand-in for the commerce platform (stubs/platform): the handler of media data in ImpEx imports.
 */
package de.hybris.platform.impex.jalo.media;

/**
 * Handles media content named in ImpEx lines (the project's imports name none).
 */
public class DefaultMediaDataHandler
{
}
