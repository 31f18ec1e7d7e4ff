/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.asset.Asset;
import com.eldanex.search.SearchResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One page of a search and its totals.
 */
@XmlRootElement(name = "search_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultRepresentation extends BaseRepresentation
{
	@XmlElement(name = "search_result")
	private SearchResult searchResult;

	@XmlElement(name = "asset_list")
	private List<Asset> assetList;

	/** The search_result. */
	public SearchResult getSearchResult()
	{
		return searchResult;
	}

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
