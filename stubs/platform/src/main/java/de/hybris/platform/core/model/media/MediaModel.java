/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Media type.
 */
package de.hybris.platform.core.model.media;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the Media type.
 */
public class MediaModel extends ItemModel
{
	public static final String _TYPECODE = "Media";
	public static final String CODE = "code";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String MIME = "mime";
	public static final String REALFILENAME = "realFileName";
	public static final String DESCRIPTION = "description";
	public static final String ALTTEXT = "altText";
	public static final String FOLDER = "folder";
	public static final String MEDIAFORMAT = "mediaFormat";
	public static final String MEDIACONTAINER = "mediaContainer";
	public static final String URL = "URL";
	public static final String DOWNLOADURL = "downloadURL";
	public static final String INTERNALURL = "internalURL";
	public static final String LOCATION = "location";
	public static final String SIZE = "size";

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

	public String getMime()
	{
		return getProperty(MIME);
	}

	public void setMime(final String value)
	{
		setProperty(MIME, value);
	}

	public String getRealFileName()
	{
		return getProperty(REALFILENAME);
	}

	public void setRealFileName(final String value)
	{
		setProperty(REALFILENAME, value);
	}

	public String getDescription()
	{
		return getProperty(DESCRIPTION);
	}

	public void setDescription(final String value)
	{
		setProperty(DESCRIPTION, value);
	}

	public String getAltText()
	{
		return getProperty(ALTTEXT);
	}

	public void setAltText(final String value)
	{
		setProperty(ALTTEXT, value);
	}

	public MediaFolderModel getFolder()
	{
		return getProperty(FOLDER);
	}

	public void setFolder(final MediaFolderModel value)
	{
		setProperty(FOLDER, value);
	}

	public MediaFormatModel getMediaFormat()
	{
		return getProperty(MEDIAFORMAT);
	}

	public void setMediaFormat(final MediaFormatModel value)
	{
		setProperty(MEDIAFORMAT, value);
	}

	public MediaContainerModel getMediaContainer()
	{
		return getProperty(MEDIACONTAINER);
	}

	public void setMediaContainer(final MediaContainerModel value)
	{
		setProperty(MEDIACONTAINER, value);
	}

	public String getURL()
	{
		// This stub returns only the value last passed to setURL. The platform derives a media's
		// URL from its stored data.
		return getDynamicProperty(URL);
	}

	public void setURL(final String value)
	{
		setDynamicProperty(URL, value);
	}

	public String getDownloadURL()
	{
		return getDynamicProperty(DOWNLOADURL);
	}

	public void setDownloadURL(final String value)
	{
		setDynamicProperty(DOWNLOADURL, value);
	}

	public String getInternalURL()
	{
		return getProperty(INTERNALURL);
	}

	public void setInternalURL(final String value)
	{
		setProperty(INTERNALURL, value);
	}

	public String getLocation()
	{
		return getProperty(LOCATION);
	}

	public void setLocation(final String value)
	{
		setProperty(LOCATION, value);
	}

	public Long getSize()
	{
		return getProperty(SIZE);
	}

	public void setSize(final Long value)
	{
		setProperty(SIZE, value);
	}
}
