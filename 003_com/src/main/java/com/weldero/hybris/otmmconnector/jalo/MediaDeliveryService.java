package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the MediaDeliveryService type.
 */
public class MediaDeliveryService extends GeneratedMediaDeliveryService
{
	// no own members
}
