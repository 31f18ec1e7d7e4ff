/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One asset.
 */
@XmlRootElement(name = "asset_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetRepresentation extends BaseRepresentation
{
	@XmlElement(name = "asset")
	private Asset asset;

	/** The asset. */
	public Asset getAsset()
	{
		return asset;
	}

	/** Sets the asset. */
	public void setAsset(final Asset asset)
	{
		this.asset = asset;
	}
}
