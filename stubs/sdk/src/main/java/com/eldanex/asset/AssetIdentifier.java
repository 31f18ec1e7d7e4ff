/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the id of an asset in an edit.
 */
package com.eldanex.asset;

import com.eldanex.entity.TeamsIdentifier;

/**
 * The id of the asset an edit writes.
 */
public class AssetIdentifier extends TeamsIdentifier
{
	/** For JAXB. */
	public AssetIdentifier()
	{
		// the id is filled by JAXB
	}

	/** The identifier of the given id. */
	public AssetIdentifier(final String id)
	{
		super(id);
	}
}
