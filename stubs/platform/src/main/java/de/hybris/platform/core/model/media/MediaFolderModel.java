/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's MediaFolder type.
 */
package de.hybris.platform.core.model.media;

import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the MediaFolder type.
 */
public class MediaFolderModel extends ItemModel
{
	public static final String _TYPECODE = "MediaFolder";
	public static final String QUALIFIER = "qualifier";
	public static final String PATH = "path";

	public String getQualifier()
	{
		return getProperty(QUALIFIER);
	}

	public void setQualifier(final String value)
	{
		setProperty(QUALIFIER, value);
	}

	public String getPath()
	{
		return getProperty(PATH);
	}

	public void setPath(final String value)
	{
		setProperty(PATH, value);
	}
}
