/*
 * Response that carries the content types found, plus the status and session of its base.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.dto.OTContentTypeVO;

import java.util.Collection;

public class ContentTypeResponseDTO  extends AbstractResponseDTO {

	private Collection<OTContentTypeVO> contentTypes;

	/**
	 * @return the contentTypes
	 */
	public Collection<OTContentTypeVO> getContentTypes() {
		return contentTypes;
	}

	/**
	 * @param contentTypes the contentTypes to set
	 */
	public void setConentTypes(Collection<OTContentTypeVO> contentTypes) {
		// Stores the given collection itself, not a copy, so later changes made by the caller show
		// here.
		this.contentTypes = contentTypes;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("ContentTypeResponseDTO [contentTypes=")
				.append(contentTypes)
				.append("]")
				.toString();
	}
	
}
