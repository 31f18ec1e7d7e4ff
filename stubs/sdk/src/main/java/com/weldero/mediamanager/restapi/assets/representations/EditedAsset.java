/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a metadata edit of an asset.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.AssetEditDataSet;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A metadata edit of an asset; it goes to the server as a request body.
 */
@XmlRootElement(name = "edited_asset")
@XmlAccessorType(XmlAccessType.FIELD)
public class EditedAsset extends BaseParameter
{
	@XmlElement(name = "data")
	private AssetEditDataSet data;

	/** Sets the data. */
	public void setData(final AssetEditDataSet data)
	{
		this.data = data;
	}
}
