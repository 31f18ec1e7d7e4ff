/*
 * Response to a metadata update, adding nothing to the inherited response fields.
 */
package com.weldero.hybris.otmmconnector.facade;

public class UpdateMetaDataResponseDTO extends AbstractResponseDTO {

	public UpdateMetaDataResponseDTO () {
		super();
	}

}
