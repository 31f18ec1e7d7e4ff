package com.weldero.hybris.otmmconnector.facade;

/**
 * Void Request DTO used for simple parameterless methods.
 *
 */
public class VoidRequestDTO extends AbstractRequestDTO {
	
	/**
	 * Carries no data; it fills a request slot for parameterless calls.
	 */
	public VoidRequestDTO() {
		super();
	}
}
