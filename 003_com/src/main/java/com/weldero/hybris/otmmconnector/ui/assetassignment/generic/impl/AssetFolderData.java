/*
 * Models one node of a folder tree that is loaded lazily. A null children list means "not loaded
 * yet". setChildren copies the given children, sorts them, points each child back to this folder
 * and records its position. The index path from the root is built from those recorded positions.
 * Lookup by id works either on direct children only or recursively depth-first. Each folder can
 * also hold the AssetListData for its own assets.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AssetFolderData implements Comparable<AssetFolderData> {

	private final String folderAssetId;
	private boolean isOtmmRootFolder;
	private AssetFolderData parent;
	/**
	 * Null means the children have not been loaded; an empty list means they were loaded and there
	 * are none.
	 */
	private ArrayList<AssetFolderData> children;
	/**
	 * Stays -1 until a parent's setChildren places this folder, so a root folder keeps -1.
	 */
	private int myIndex = -1;
	/**
	 * Computed on first demand and then cached.
	 */
	private int[] indexPathStartingFromRoot;
	private String folderName;
	private long assetCount;

	private AssetListData assets;


	public AssetFolderData(String folderName, String folderAssetId, AssetListData assets, boolean isOtmmRootFolder, long assetCount) {

		this.folderName = folderName;
		this.folderAssetId = folderAssetId;
		this.assets = assets;
		this.isOtmmRootFolder = isOtmmRootFolder;
		this.assetCount = assetCount;
	}


	public AssetFolderData getParent() {
		return parent;
	}

	public List<AssetFolderData> getChildren() {
		return children;
	}

	/**
	 * The list is sorted before indexes are assigned, so each index matches the sorted position.
	 * For example, children named "b" and "a" get indexes 1 and 0. The given collection is copied,
	 * so later changes to it do not affect this folder.
	 */
	public void setChildren( final Collection<AssetFolderData> children ) {
		this.children = new ArrayList<>( children );
		Collections.sort( this.children );
		for( int i=0; i<this.children.size(); i++ ) {
			final AssetFolderData child = this.children.get( i );
			child.parent = this;
			child.myIndex = i;
		}
	}

	public boolean containsChildFolder( final String folderAssetId ) {
		final boolean ret;

		if( getChildFolder( folderAssetId ) != null ) {
			ret = true;
		}
		else {
			ret = false;
		}

		return ret;
	}

	public AssetFolderData getChildFolder( final String folderAssetId ) {
		final AssetFolderData ret;

		if( children != null ) {
			AssetFolderData foundChild = null;

			for( AssetFolderData child : children ) {
				if( child != null &&
						child.getFolderAssetId() != null &&
						child.getFolderAssetId().equals( folderAssetId ) ) {
					foundChild = child;
					break;
				}
			}

			ret = foundChild;
		}
		else {
			ret = null;
		}

		return ret;
	}

	/**
	 * Unlike getChildFolder, this also matches the folder itself and searches all descendants, not
	 * only direct children.
	 */
	public boolean containsFolderRecursive( final String folderAssetId ) {
		final boolean ret;

		if( this.folderAssetId != null && this.folderAssetId.equals( folderAssetId ) ) {
			ret = true;
		}
		else if( children != null ) {
			boolean foundChild = false;

			for( AssetFolderData child : children ) {
				if( child != null &&
						child.getFolderAssetId() != null &&
						child.containsFolderRecursive( folderAssetId ) ) {
					foundChild = true;
					break;
				}
			}

			ret = foundChild;
		}
		else {
			ret = false;
		}

		return ret;
	}

	public int getMyIndex() {
		return myIndex;
	}

	/**
	 * Lists the child index at each level, from the root's child down to this folder; the root
	 * itself contributes no entry. For example, the second child of the root's first child gives
	 * [0, 1]. A folder that was never placed (myIndex -1), such as the root, returns null.
	 */
	public int[] getIndexPathStartingFromRoot() {
		if( indexPathStartingFromRoot == null && myIndex > -1 ) {
			final ArrayList<Integer> path = new ArrayList<>();
			findPath( path, this );
			this.indexPathStartingFromRoot = new int[ path.size() ];
			for( int i=0; i<indexPathStartingFromRoot.length; i++ ) {
				indexPathStartingFromRoot[ i ] = path.get( i );
			}
		}

		return indexPathStartingFromRoot;
	}

	public boolean haveChildrenBeenLoaded() {
		if( children != null ) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Setting the list back to null makes haveChildrenBeenLoaded return false, so the children can
	 * be loaded again.
	 */
	public void unloadChildren() {
		children = null;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName( String folderName ) {
		this.folderName = folderName;
	}

	public String getFolderAssetId() {
		return folderAssetId;
	}

	public long getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(long assetCount) {
		this.assetCount = assetCount;
	}

	public boolean isOtmmRootFolder() {
		return isOtmmRootFolder;
	}

	public void setOtmmRootFolder(boolean otmmRootFolder) {
		isOtmmRootFolder = otmmRootFolder;
	}

	/**
	 * Orders by name and breaks ties by id, so two folders with the same name still get a stable
	 * order.
	 */
	@Override
	public int compareTo( final AssetFolderData other ) {
		int ret = folderName.compareTo( other.folderName );

		if( ret == 0 ) {
			ret = folderAssetId.compareTo( other.folderAssetId );
		}

		return ret;
	}

	@Override
	public String toString() {
		// Falls back to the id when the name is null or empty.
		return folderName != null && !folderName.isEmpty() ? folderName : folderAssetId;
	}

	public AssetListData getAssets() {
		return assets;
	}

	public void setAssets( final AssetListData assets ) {
		this.assets = assets;
	}

	/**
	 * Returns the topmost folder by going up in parent direction.
	 */
	public AssetFolderData getTopmostFolder() {
		final AssetFolderData ret;

		if( parent == null ) {
			ret = this;
		}
		else {
			AssetFolderData tmpParent = parent;
			while( tmpParent.parent != null ) {
				tmpParent = tmpParent.parent;
			}
			ret = tmpParent;
		}

		return ret;
	}

	/**
	 * Searches depth-first in pre-order and returns the first match or null. folderId must not be
	 * null, because equals is called on it.
	 */
	public AssetFolderData getFolderWithId( final String folderId ) {
		final AssetFolderData ret;

		if( folderId.equals( folderAssetId ) ) {
			ret = this;
		}
		else if( children != null ) {
			AssetFolderData folderWithId = null;
			for( AssetFolderData child : children ) {
				final AssetFolderData tmp = child.getFolderWithId( folderId );
				if( tmp != null ) {
					folderWithId = tmp;
					break;
				}
			}

			ret = folderWithId;
		}
		else {
			ret = null;
		}

		return ret;
	}




	/**
	 * Recurses up to the root before adding anything, so the indexes are appended in order from
	 * root to leaf; a folder without a parent adds nothing.
	 */
	private static void findPath( final ArrayList<Integer> path, final AssetFolderData folderData ) {
		if( folderData.getParent() != null ) {
			findPath( path, folderData.getParent() );
			path.add( folderData.myIndex );
		}
	}
}
