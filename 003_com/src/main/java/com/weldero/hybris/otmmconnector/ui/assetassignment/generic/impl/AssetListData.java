package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Contains the list of assets that already have been loaded via
 * AssetListData.addAssets() and the total amount of assets.
 *
 */
public class AssetListData {

	private final List<AssetData> alreadyLoadedAssets = new ArrayList<>();

	/*
	 * To store the total number of assets that match with current search state.
	 */
	private int totalAmountOfAssets;

	private int nextAfterParam = 0;


	public AssetListData( final long totalAmountOfAssets ) {
		// Clamps the total to fit an int: 3,000,000,000 becomes 2,147,483,646.
		// setTotalAmountOfAssets does not clamp.
		if (totalAmountOfAssets >= Integer.MAX_VALUE) {
			this.totalAmountOfAssets = Integer.MAX_VALUE -1;
		}
		else{
			this.totalAmountOfAssets = (int) totalAmountOfAssets;
		}
	}

	public int getMaximumIndexOfAlreadyLoadedAsset() {
		return alreadyLoadedAssets.size() - 1;
	}

	public int getNumberOfAlreadyLoadedAssets() {
		return alreadyLoadedAssets.size();
	}

	public void addAssets( final Collection<AssetData> assets ) {
		alreadyLoadedAssets.addAll( assets );
	}

	/**
	 * Returns an asset. Returns null if no asset at this index is available.
	 */
	public AssetData getAssetAt( final int index ) {
		final AssetData ret;

		// Only the upper bound is checked. A negative index throws instead of returning null.
		if( index >= alreadyLoadedAssets.size() ) {
			ret = null;
		}
		else {
			ret = alreadyLoadedAssets.get( index );
		}

		return ret;
	}

	/**
	 * Returns (0 based) index of asset, or -1 if the asset is null or not loaded.
	 */
	public int getIndexOfAsset( final AssetData asset ) {
		final int ret;
		if ( asset != null) {
			// indexOf relies on equals, which AssetData inherits from Object, so only the same
			// instance is found.
			ret = alreadyLoadedAssets.indexOf(  asset );
		} else {
			ret = -1;
		}

		return ret;
	}

	public List<AssetData> getSelectedAssets() {
		final ArrayList< AssetData > ret = new ArrayList<>();

		for( AssetData asset : alreadyLoadedAssets ) {
			if( asset.isSelected() ) {
				ret.add( asset );
			}
		}

		return ret;
	}

	public void resetAssetSelection() {
		for( AssetData asset : alreadyLoadedAssets ) {
			asset.setSelected( false );
		}
	}

	public boolean hasAssetBeenLoaded( final int index ) {
		final boolean ret;

		// A negative index also reports true.
		if( index < alreadyLoadedAssets.size() ) {
			ret = true;
		}
		else {
			ret = false;
		}

		return ret;
	}

	public int getTotalAmountOfAssets() {
		return totalAmountOfAssets;
	}

	public void setTotalAmountOfAssets( final int totalAmountOfAssets ) {
		this.totalAmountOfAssets = totalAmountOfAssets;
	}

	public int getNextAfterParam() {
		return nextAfterParam;
	}

	public void setNextAfterParam(int nextAfterParam) {
		this.nextAfterParam = nextAfterParam;
	}
}
