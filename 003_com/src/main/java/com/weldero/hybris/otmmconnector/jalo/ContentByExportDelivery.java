package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the ContentByExportDelivery type.
 */
public class ContentByExportDelivery extends GeneratedContentByExportDelivery
{
	// no own members
}
