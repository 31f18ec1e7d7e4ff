/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's MediaContainer type.
 */
package de.hybris.platform.core.model.media;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import java.util.Collection;
import java.util.Locale;

/**
 * Model of the MediaContainer type.
 */
public class MediaContainerModel extends ItemModel
{
	public static final String _TYPECODE = "MediaContainer";
	public static final String QUALIFIER = "qualifier";
	public static final String NAME = "name";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String MEDIAS = "medias";

	public String getQualifier()
	{
		return getProperty(QUALIFIER);
	}

	public void setQualifier(final String value)
	{
		setProperty(QUALIFIER, value);
	}

	public String getName()
	{
		// This stub falls back to the JVM default locale; the platform's model uses the session's
		// current language.
		return getName(Locale.getDefault());
	}

	public String getName(final Locale loc)
	{
		return getLocalizedProperty(NAME, loc);
	}

	public void setName(final String value)
	{
		setName(value, Locale.getDefault());
	}

	public void setName(final String value, final Locale loc)
	{
		setLocalizedProperty(NAME, loc, value);
	}

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}

	public Collection<MediaModel> getMedias()
	{
		return getProperty(MEDIAS);
	}

	public void setMedias(final Collection<MediaModel> value)
	{
		setProperty(MEDIAS, value);
	}
}
