/*
 * Stand-in for the asset server's client SDK (stubs/sdk): ids of the server's own metadata fields.
 */
package com.eldanex.common;

import com.eldanex.entity.TeamsIdentifier;

/**
 * Ids of the server's own metadata fields.
 */
public final class MetadataFieldConstants
{
	/** The data type of an asset ("CONTAINER" for a folder). */
	public static final TeamsIdentifier METADATA_FIELD_ID__UOI_DATA_TYPE = new TeamsIdentifier("ELDANEX.FIELD.UOI DATA TYPE");

	private MetadataFieldConstants()
	{
		// constants only
	}
}
