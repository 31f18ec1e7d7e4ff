/*
 * Asset delivery variant that adds one command string to the name, media folder, display name,
 * default flag and format qualifier it inherits from OtmmAssetDeliveryModel.
 */
package com.weldero.hybris.otmmconnector.model;

/**
 * Generated model class for type ContentByExportDelivery.
 */
public class ContentByExportDeliveryModel extends OtmmAssetDeliveryModel
{
	public static final String _TYPECODE = "ContentByExportDelivery";
	public static final String COMMAND = "command";

	public String getCommand()
	{
		return getProperty(COMMAND);
	}

	public void setCommand(final String value)
	{
		setProperty(COMMAND, value);
	}
}
