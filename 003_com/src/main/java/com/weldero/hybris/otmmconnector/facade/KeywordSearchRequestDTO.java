/*
 * Carries a keyword search request: the keyword, a folder id, paging by current page and page
 * size, and an additional query filter.
 */
package com.weldero.hybris.otmmconnector.facade;

/**
 * Request DTO to OTMM keyword search.
 *
 */
public class KeywordSearchRequestDTO extends AbstractRequestDTO {
	
	  private String _requestKeyword;
	  private String folderId;
	  /**
	   * Both paging values default to zero and are not range-checked here.
	   */
	  private int _currentPage;
	  private int _pageSize;
	  private AdditionalQueryFilter queryFilter;

	 
	  public String getRequestKeyword() { return _requestKeyword; }
	  public void setRequestKeyword(final String requestKeyword) { this._requestKeyword = requestKeyword; }
	  
	  public String getFolderId() {
		return folderId;
	}
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	public int getCurrentPage() {
	    return _currentPage;
	}

	public void setCurrentPage(final int currentPage) {
	    _currentPage = currentPage;
	}

	public int getPageSize() {
	    return _pageSize;
	}

	public void setPageSize(final int pageSize) {
	    _pageSize = pageSize;
	}


	public AdditionalQueryFilter getQueryFilter() {
		return queryFilter;
	}
	public void setQueryFilter(AdditionalQueryFilter queryFilter) {
		this.queryFilter = queryFilter;
	}
	
}
