/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's ImpExMedia type.
 */
package de.hybris.platform.impex.model;

import de.hybris.platform.core.model.media.MediaModel;

/**
 * Model of the ImpExMedia type.
 */
public class ImpExMediaModel extends MediaModel
{
	public static final String _TYPECODE = "ImpExMedia";

}
