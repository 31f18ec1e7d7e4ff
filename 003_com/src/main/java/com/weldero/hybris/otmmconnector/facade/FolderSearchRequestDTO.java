package com.weldero.hybris.otmmconnector.facade;

/**
 * Request DTO to a OTMM folder hierarchy search.
 * 
 */
public class FolderSearchRequestDTO extends AbstractRequestDTO {

  /**
   * Not derived from the parent fields; callers keep the flag and the parent consistent.
   */
  private boolean 		_isRoot;
  private String 		_parentID;
  private String 		_parentName;
  /**
   * Paging values default to 0 if never set.
   */
  private int 			_currentPage;
  private int 			_pageSize;
  /**
   * Stays null unless set.
   */
  private AdditionalQueryFilter queryFilter;

  /** Was the client requesting for the root folder (no parent given) */
  public boolean isRoot() {
    return _isRoot;
  }

  public void setRoot(final boolean isRoot) {
    _isRoot = isRoot;
  }

  /** Parent id */
  public String getParentID() {
    return _parentID;
  }

  public void setParentID(final String parentID) {
    _parentID = parentID;
  }

  /**
   * Parent name, for searching the parent folder by name.
   */
  public String getParentName() {
    return _parentName;
  }

  public void setParentName(final String parentName) {
    _parentName = parentName;
  }

  
  public int getPageSize() {
    return _pageSize;
  }

  
  public void setPageSize(final int pageSize) {
    _pageSize = pageSize;
  }

  
  public int getCurrentPage() {
    return _currentPage;
  }

  
  public void setCurrentPage(final int currentPage) {
    _currentPage = currentPage;
  }

public AdditionalQueryFilter getQueryFilter() {
	return queryFilter;
}

public void setQueryFilter(AdditionalQueryFilter queryFilter) {
	this.queryFilter = queryFilter;
}

}
