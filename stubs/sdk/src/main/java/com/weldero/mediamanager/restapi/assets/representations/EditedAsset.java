/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.AssetEditDataSet;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A metadata edit of an asset.
 */
@XmlRootElement(name = "edited_asset")
@XmlAccessorType(XmlAccessType.FIELD)
public class EditedAsset extends BaseRepresentation
{
	@XmlElement(name = "data")
	private AssetEditDataSet data;

	/** Sets the data. */
	public void setData(final AssetEditDataSet data)
	{
		this.data = data;
	}
}
