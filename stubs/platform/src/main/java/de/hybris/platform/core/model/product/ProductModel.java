/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Product type.
 */
package de.hybris.platform.core.model.product;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Model of the Product type.
 */
public class ProductModel extends ItemModel
{
	public static final String _TYPECODE = "Product";
	public static final String CODE = "code";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String CATALOG = "catalog";
	public static final String EAN = "ean";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String PICTURE = "picture";
	public static final String THUMBNAIL = "thumbnail";
	public static final String NORMAL = "normal";
	public static final String THUMBNAILS = "thumbnails";
	public static final String OTHERS = "others";
	public static final String GALLERYIMAGES = "galleryImages";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}

	/** The catalog of the product's catalog version. */
	public CatalogModel getCatalog()
	{
		return getProperty(CATALOG);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(final String qualifier)
	{
		return CATALOG.equalsIgnoreCase(qualifier) && getCatalogVersion() != null ? (T) getCatalogVersion().getCatalog()
				: super.getProperty(qualifier);
	}

	public String getEan()
	{
		return getProperty(EAN);
	}

	public void setEan(final String value)
	{
		setProperty(EAN, value);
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

	public String getDescription()
	{
		// This stub also falls back to the JVM default locale, not the session's current language.
		return getDescription(Locale.getDefault());
	}

	public String getDescription(final Locale loc)
	{
		return getLocalizedProperty(DESCRIPTION, loc);
	}

	public void setDescription(final String value)
	{
		setDescription(value, Locale.getDefault());
	}

	public void setDescription(final String value, final Locale loc)
	{
		setLocalizedProperty(DESCRIPTION, loc, value);
	}

	public MediaModel getPicture()
	{
		return getProperty(PICTURE);
	}

	public void setPicture(final MediaModel value)
	{
		setProperty(PICTURE, value);
	}

	public MediaModel getThumbnail()
	{
		return getProperty(THUMBNAIL);
	}

	public void setThumbnail(final MediaModel value)
	{
		setProperty(THUMBNAIL, value);
	}

	public Collection<MediaModel> getNormal()
	{
		return getProperty(NORMAL);
	}

	public void setNormal(final Collection<MediaModel> value)
	{
		setProperty(NORMAL, value);
	}

	public Collection<MediaModel> getThumbnails()
	{
		return getProperty(THUMBNAILS);
	}

	public void setThumbnails(final Collection<MediaModel> value)
	{
		setProperty(THUMBNAILS, value);
	}

	public Collection<MediaModel> getOthers()
	{
		return getProperty(OTHERS);
	}

	public void setOthers(final Collection<MediaModel> value)
	{
		setProperty(OTHERS, value);
	}

	public List<MediaContainerModel> getGalleryImages()
	{
		return getProperty(GALLERYIMAGES);
	}

	public void setGalleryImages(final List<MediaContainerModel> value)
	{
		setProperty(GALLERYIMAGES, value);
	}
}
