package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.enums.StatusEnum;

/**
 * Base for facade responses, holding result status, description and session.
 */
public abstract class AbstractResponseDTO {

	private StatusEnum _result;
	/**
	 * Defaults to empty rather than null, but the setter accepts null. Result and session stay
	 * null until set.
	 */
	private String _resultDescription = "";
	private OtmmSession _otmmSession; 
	
	public StatusEnum getResult() {
		return _result;
	}

	public void setResult(StatusEnum result) {
		this._result = result;
	}

	/**
	 * @return the otmmSession
	 */
	public OtmmSession getOtmmSession() {
		return _otmmSession;
	}

	/**
	 * @param otmmSession the otmmSession to set
	 */
	public void setOtmmSession(OtmmSession otmmSession) {
		_otmmSession = otmmSession;
	}	
	
	/**
	 * @return the resultDescription
	 */
	public String getResultDescription() {
		return _resultDescription;
	}

	/**
	 * @param description the resultDescription to set
	 */
	public void setResultDescription(String description) {
		_resultDescription = description;
	}
}
