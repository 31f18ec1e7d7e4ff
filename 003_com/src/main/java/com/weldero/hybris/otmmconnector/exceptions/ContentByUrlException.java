package com.weldero.hybris.otmmconnector.exceptions;

/**
 * Exception which may be thrown when the content for an asset rendering is
 * retrieved by using an URL.
 */
public class ContentByUrlException extends OtmmApplicationException
{
	private static final long serialVersionUID = 6018999670995757582L;

	private int httpStatus;
	
	private String assetId;
	
	private String formatName;

	private String plainUrl;

	public ContentByUrlException(IErrorMsgKey errorKey, String plainUrl, int httpStatus, String assetId, String formatName)
	{
		// The argument order fixes the template indexes: {0} URL, {1} status, {2} asset id, {3}
		// format. The int is boxed so it fits the Object varargs.
		super(errorKey, plainUrl, new Integer(httpStatus), assetId, formatName);
		this.httpStatus=httpStatus;
		this.assetId=assetId;
		this.formatName=formatName;
		this.plainUrl=plainUrl;
	}

	/**
	 * HTTP status which was returned instead of "200 OK".
	 * @return
	 */
	public int getHttpStatus()
	{
		return httpStatus;
	}
	
	/**
	 * OTMM id of the asset (and media file)
	 * @return
	 */
	public String getAssetId()
	{
		return assetId;
	}

	/**
	 * Format/version of the asset which should be retrieved
	 * @return
	 */
	public String getFormatName()
	{
		return formatName;
	}

	/**
	 * The whole URL which lead to this exception  
	 * @return
	 */
	public String getPlainUrl()
	{
		return plainUrl;
	}
	
	
}
