/*
 * Holds the assets found by a keyword search together with the total result count.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;

import java.util.Collections;
import java.util.List;

/**
 * Response into keyword search, only assets
 *
 */
public class KeywordSearchResponseDTO extends AbstractResponseDTO {
	private List<OTAssetVO>	_responseAssetVOs;
  private long _totalResultCount;
	
	public KeywordSearchResponseDTO() {
		super();
		// The empty list and zero count let callers iterate before any setter runs;
		// Collections.emptyList() rejects additions, so results must come in through the setter.
		_responseAssetVOs = Collections.emptyList();
		_totalResultCount = 0;
	}
	
	public List<OTAssetVO> getResponseAssetVOs() {
		return _responseAssetVOs;
	}
	
	public void setResponseAssetVOs(final List<OTAssetVO> responseAssetVOs) {
		_responseAssetVOs = responseAssetVOs;
	}

	public long getTotalResultCount() {
		return _totalResultCount;
	}
	
	public void setTotalResultCount(final long totalResultCount) {
		_totalResultCount = totalResultCount;
	}
}
