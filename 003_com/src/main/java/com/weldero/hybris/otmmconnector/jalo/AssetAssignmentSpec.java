package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the AssetAssignmentSpec type.
 */
public class AssetAssignmentSpec extends GeneratedAssetAssignmentSpec
{
	// no own members
}
