/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the data of a metadata edit.
 */
package com.eldanex.asset;

import com.eldanex.metadata.MetadataField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The asset and the metadata fields an edit writes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetEditDataSet
{
	@XmlElement(name = "asset_identifier")
	private AssetIdentifier assetIdentifier;

	@XmlElement(name = "metadata")
	private MetadataField[] metadata;

	/** Sets the asset_identifier. */
	public void setAssetIdentifier(final AssetIdentifier assetIdentifier)
	{
		this.assetIdentifier = assetIdentifier;
	}

	/** Sets the metadata. */
	public void setMetadata(final MetadataField[] metadata)
	{
		this.metadata = metadata;
	}
}
