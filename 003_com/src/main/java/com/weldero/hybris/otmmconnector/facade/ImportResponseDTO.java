package com.weldero.hybris.otmmconnector.facade;

/**
 * Response to an Import request
 *
 */
public class ImportResponseDTO extends ExportResponseDTO {
	/**
	 * Inherits the job id and skipped flag from the export response.
	 */
	public ImportResponseDTO() {
		super();
	}
}
