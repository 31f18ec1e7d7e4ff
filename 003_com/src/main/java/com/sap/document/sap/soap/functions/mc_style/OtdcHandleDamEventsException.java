/*
 * Carries a SOAP fault of the handleDamEvents operation as a checked exception: the message goes
 * to Exception, and the unmarshalled fault detail, an OtdcHandleDamEventsRfcException with its
 * Name, Text and Message, stays in faultInfo for callers to read through getFaultInfo.
 */
package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.ws.WebFault;

@WebFault(name = "_-otdc_-handleDamEvents.Exception", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
public class OtdcHandleDamEventsException extends Exception {

	/**
	 * Not checked for null; either constructor stores whatever bean it is given.
	 */
	private OtdcHandleDamEventsRfcException faultInfo;

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public OtdcHandleDamEventsException(String message,
			OtdcHandleDamEventsRfcException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public OtdcHandleDamEventsException(String message,
			OtdcHandleDamEventsRfcException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         com.sap.document.sap.soap.functions.mc_style.
	 *         OtdcHandleDamEventsRfcException
	 */
	public OtdcHandleDamEventsRfcException getFaultInfo() {
		return faultInfo;
	}

}
