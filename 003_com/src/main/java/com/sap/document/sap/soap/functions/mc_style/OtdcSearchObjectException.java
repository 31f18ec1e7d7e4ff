/*
 * Wraps a SOAP fault of the searchObject operation in a checked exception, keeping the exception
 * message in Exception and the fault detail bean, an OtdcSearchObjectRfcException holding Name,
 * Text and Message, in faultInfo.
 */
package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.ws.WebFault;

/**
 * Name and namespace match the fault element declared in ObjectFactory, tying that detail element
 * to this class.
 */
@WebFault(name = "_-otdc_-searchObject.Exception", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
public class OtdcSearchObjectException extends Exception {

	private OtdcSearchObjectRfcException faultInfo;

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public OtdcSearchObjectException(String message,
			OtdcSearchObjectRfcException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public OtdcSearchObjectException(String message,
			OtdcSearchObjectRfcException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         com.sap.document.sap.soap.functions.mc_style.
	 *         OtdcSearchObjectRfcException
	 */
	public OtdcSearchObjectRfcException getFaultInfo() {
		return faultInfo;
	}

}
