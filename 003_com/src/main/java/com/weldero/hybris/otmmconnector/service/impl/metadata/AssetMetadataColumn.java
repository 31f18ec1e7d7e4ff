package com.weldero.hybris.otmmconnector.service.impl.metadata;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;

/**
 * One column (field id and value) of a tabular metadata row.
 */
public class AssetMetadataColumn extends AssetMetadataElement
{
	public AssetMetadataColumn(final String id, final String value)
	{
		super(id, value);
	}
}
