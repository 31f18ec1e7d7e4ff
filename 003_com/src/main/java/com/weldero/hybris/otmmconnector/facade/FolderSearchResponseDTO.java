/*
 * Holds the result of a folder search: the parent folder's id and name, the folders and assets
 * found under it, and a total result count kept as a long.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTFolderVO;

import java.util.List;

/** Response to a folder-search request with the found attributes
 * 
 *
 */
public class FolderSearchResponseDTO extends AbstractResponseDTO {
	
	private String					_parentID;
	
	private String					_parentName;
	
	/**
	 * Both lists are stored by reference as given and stay null until set, since no constructor
	 * fills them.
	 */
	private List<OTFolderVO>	_subFolders;
	
	private List<OTAssetVO> 	_subAssets;

	/**
	 * Kept separately from the two lists and zero until set.
	 */
	private long 							_totalResultCount;
	
	public String getParentID() {
		return _parentID;
	}

	
	public void setParentID(final String parentID) {
		_parentID = parentID;
	}

	
	public String getParentName() {
		return _parentName;
	}

	
	public void setParentName(final String parentName) {
		_parentName = parentName;
	}

	
	public List<OTFolderVO> getSubFolders() {
		return _subFolders;
	}

	
	public void setSubFolders(final List<OTFolderVO> subFolders) {
		_subFolders = subFolders;
	}

	
	public List<OTAssetVO> getSubAssets() {
		return _subAssets;
	}

	
	public void setSubAssets(final List<OTAssetVO> subAssets) {
		_subAssets = subAssets;
	}

	public long getTotalResultCount() {
		return _totalResultCount;
	}

	
	public void setTotalResultCount(final long totalResultCount) {
		_totalResultCount = totalResultCount;
	}
	

}
