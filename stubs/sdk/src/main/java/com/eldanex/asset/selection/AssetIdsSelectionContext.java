/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a selection of assets by id.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A selection of assets by their ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetIdsSelectionContext
{
	@XmlElement(name = "asset_ids")
	private List<TeamsIdentifier> assetIds;

	@XmlElement(name = "include_descendants")
	private SelectionConstants.Descendants includeDescendants;

	@XmlElement(name = "exclusion_asset_id_list")
	private List<TeamsIdentifier> exclusionAssetIdList;

	@XmlElement(name = "include_deleted_assets")
	private boolean includeDeletedAssets;

	/** Sets the asset_ids. */
	public void setAssetIds(final List<TeamsIdentifier> assetIds)
	{
		this.assetIds = assetIds;
	}

	/** Sets the include_descendants. */
	public void setIncludeDescendants(final SelectionConstants.Descendants includeDescendants)
	{
		this.includeDescendants = includeDescendants;
	}

	/** Sets the exclusion_asset_id_list. */
	public void setExclusionAssetIdList(final List<TeamsIdentifier> exclusionAssetIdList)
	{
		this.exclusionAssetIdList = exclusionAssetIdList;
	}

	/** Sets the include_deleted_assets. */
	public void setIncludeDeletedAssets(final boolean includeDeletedAssets)
	{
		this.includeDeletedAssets = includeDeletedAssets;
	}
}
