/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of assets.
 */
@XmlRootElement(name = "assets_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "asset_list")
	private List<Asset> assetList;

	/** The asset_list; the live list, created when first asked for. */
	public List<Asset> getAssetList()
	{
		if (assetList == null)
		{
			assetList = new ArrayList<>();
		}
		return assetList;
	}
}
