/*
 * Asset delivery variant that adds a URL template, the name of a URL attribute, a fixed MIME type
 * and the name of a MIME type attribute. These extend the settings inherited from
 * OtmmAssetDeliveryModel.
 */
package com.weldero.hybris.otmmconnector.model;

/**
 * Generated model class for type UrlDelivery.
 */
public class UrlDeliveryModel extends OtmmAssetDeliveryModel
{
	public static final String _TYPECODE = "UrlDelivery";
	public static final String URLTEMPLATE = "urlTemplate";
	public static final String URLATTRIBUTE = "urlAttribute";
	public static final String MIMETYPE = "mimeType";
	public static final String MIMETYPEATTRIBUTE = "mimeTypeAttribute";

	/**
	 * The template is stored as plain text. This class fills in no placeholders, so any expansion
	 * happens in the code that reads it.
	 */
	public String getUrlTemplate()
	{
		return getProperty(URLTEMPLATE);
	}

	public void setUrlTemplate(final String value)
	{
		setProperty(URLTEMPLATE, value);
	}

	public String getUrlAttribute()
	{
		return getProperty(URLATTRIBUTE);
	}

	public void setUrlAttribute(final String value)
	{
		setProperty(URLATTRIBUTE, value);
	}

	public String getMimeType()
	{
		return getProperty(MIMETYPE);
	}

	public void setMimeType(final String value)
	{
		setProperty(MIMETYPE, value);
	}

	public String getMimeTypeAttribute()
	{
		return getProperty(MIMETYPEATTRIBUTE);
	}

	public void setMimeTypeAttribute(final String value)
	{
		setProperty(MIMETYPEATTRIBUTE, value);
	}
}
