/*
 * Asset delivery variant that adds five values to the settings inherited from
 * OtmmAssetDeliveryModel: a rendition set, a command, a fixed MIME type, the name of an attribute
 * that holds a MIME type, and a renderedTo value.
 */
package com.weldero.hybris.otmmconnector.model;

/**
 * Generated model class for type MediaDeliveryService.
 */
public class MediaDeliveryServiceModel extends OtmmAssetDeliveryModel
{
	public static final String _TYPECODE = "MediaDeliveryService";
	public static final String RENDITIONSET = "renditionSet";
	public static final String COMMAND = "command";
	public static final String MIMETYPE = "mimeType";
	public static final String MIMETYPEATTRIBUTE = "mimeTypeAttribute";
	public static final String RENDEREDTO = "renderedTo";

	public String getRenditionSet()
	{
		return getProperty(RENDITIONSET);
	}

	public void setRenditionSet(final String value)
	{
		setProperty(RENDITIONSET, value);
	}

	public String getCommand()
	{
		return getProperty(COMMAND);
	}

	public void setCommand(final String value)
	{
		setProperty(COMMAND, value);
	}

	public String getMimeType()
	{
		return getProperty(MIMETYPE);
	}

	public void setMimeType(final String value)
	{
		setProperty(MIMETYPE, value);
	}

	/**
	 * Holds an attribute name as plain text, kept next to the fixed mimeType. The accessor only
	 * stores the string and does not check that the named attribute exists.
	 */
	public String getMimeTypeAttribute()
	{
		return getProperty(MIMETYPEATTRIBUTE);
	}

	public void setMimeTypeAttribute(final String value)
	{
		setProperty(MIMETYPEATTRIBUTE, value);
	}

	public String getRenderedTo()
	{
		return getProperty(RENDEREDTO);
	}

	public void setRenderedTo(final String value)
	{
		setProperty(RENDEREDTO, value);
	}
}
