/*
 * Base settings that the URL, media delivery service and export delivery variants extend: a name,
 * a media folder, a localized display name, a default flag and a media format qualifier. Each is
 * kept as an item attribute under its qualifier constant.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaFolderModel;
import java.util.Locale;

/**
 * Generated model class for type OtmmAssetDelivery.
 */
public class OtmmAssetDeliveryModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmAssetDelivery";
	public static final String NAME = "name";
	public static final String MEDIAFOLDER = "mediaFolder";
	public static final String DISPLAYNAME = "displayName";
	public static final String ISDEFAULT = "isDefault";
	public static final String MEDIAFORMATQUALIFIER = "mediaFormatQualifier";

	public String getName()
	{
		return getProperty(NAME);
	}

	public void setName(final String value)
	{
		setProperty(NAME, value);
	}

	public MediaFolderModel getMediaFolder()
	{
		return getProperty(MEDIAFOLDER);
	}

	public void setMediaFolder(final MediaFolderModel value)
	{
		setProperty(MEDIAFOLDER, value);
	}

	/**
	 * Uses the JVM default locale from Locale.getDefault(), not a session locale. On a JVM whose
	 * default is Locale.GERMAN, this and the one-argument setter read and write the German value.
	 */
	public String getDisplayName()
	{
		return getDisplayName(Locale.getDefault());
	}

	public String getDisplayName(final Locale loc)
	{
		return getLocalizedProperty(DISPLAYNAME, loc);
	}

	public void setDisplayName(final String value)
	{
		setDisplayName(value, Locale.getDefault());
	}

	public void setDisplayName(final String value, final Locale loc)
	{
		setLocalizedProperty(DISPLAYNAME, loc, value);
	}

	/**
	 * Returns a boxed Boolean, so unboxing an unset value throws NullPointerException.
	 */
	public Boolean getIsDefault()
	{
		return getProperty(ISDEFAULT);
	}

	public void setIsDefault(final Boolean value)
	{
		setProperty(ISDEFAULT, value);
	}

	public String getMediaFormatQualifier()
	{
		return getProperty(MEDIAFORMATQUALIFIER);
	}

	public void setMediaFormatQualifier(final String value)
	{
		setProperty(MEDIAFORMATQUALIFIER, value);
	}
}
