package com.weldero.hybris.otmmconnector.jalo;

/**
 * Jalo class of the OpenTextMedia type.
 */
public class OpenTextMedia extends GeneratedOpenTextMedia
{
	// no own members
}
