package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the UrlDelivery type.
 */
public class UrlDelivery extends GeneratedUrlDelivery
{
	// no own members
}
