/*
 * Wraps one asset value object with its inspector URL, an optional login URL and a mutable
 * selection flag. AssetListData keeps these objects and reads and clears the flag in
 * getSelectedAssets and resetAssetSelection.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;

import java.net.URL;

public class AssetData {

	private final OTAssetVO assetVO;
	private final URL assetInspectorUrl;
	private final URL loginUrl;
	/**
	 * Every asset starts unselected; only setSelected changes this.
	 */
	private boolean isSelected = false;

	public AssetData( final OTAssetVO assetVO, final URL assetInspectorUrl, final URL loginUrl ) {
		this.assetVO = assetVO;
		this.assetInspectorUrl = assetInspectorUrl;
		this.loginUrl = loginUrl;
	}
	/**
	 * Leaves the login URL null.
	 */
	public AssetData( final OTAssetVO assetVO, final URL assetInspectorUrl ) {
		this( assetVO, assetInspectorUrl, null );
	}


	public OTAssetVO getAssetVO() {
		return assetVO;
	}

	public URL getAssetInspectorUrl() {
		return assetInspectorUrl;
	}

	public URL getLoginUrl() {
		return loginUrl;
	}

	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected( final boolean selected ) {
		isSelected = selected;
	}

	/**
	 * Only the asset value object is printed; the URLs and the selection state are left out.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder( "AssetData{" );
		sb.append( "assetVO=" ).append( assetVO );
		sb.append( '}' );
		return sb.toString();
	}
}
