package com.sap.document.sap.soap.functions.mc_style;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Service endpoint interface of the OTDC_DAM_INTERFACE service: the object search and the DAM event
 * notification, each bound through its request and response wrapper beans.
 */
@WebService(name = "OTDC_DAM_INTERFACE", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
@XmlSeeAlso({ ObjectFactory.class })
public interface OTDCDAMINTERFACE {

	/**
	 * @param queryStatement
	 * @return returns the hit list
	 * @throws OtdcSearchObjectException
	 */
	@WebMethod(operationName = "_-otdc_-searchObject")
	@WebResult(name = "Hitlist", targetNamespace = "")
	@RequestWrapper(localName = "_-otdc_-searchObject", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "com.sap.document.sap.soap.functions.mc_style.OtdcSearchObject")
	@ResponseWrapper(localName = "_-otdc_-searchObjectResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "com.sap.document.sap.soap.functions.mc_style.OtdcSearchObjectResponse")
	public OtdcTtHitlist otdcSearchObject(
			@WebParam(name = "QueryStatement", targetNamespace = "") OtdcSQueryArgs queryStatement)
			throws OtdcSearchObjectException;

	/**
	 * @param pitEventInfos
	 * @throws OtdcHandleDamEventsException
	 */
	@WebMethod(operationName = "_-otdc_-handleDamEvents")
	@RequestWrapper(localName = "_-otdc_-handleDamEvents", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "com.sap.document.sap.soap.functions.mc_style.OtdcHandleDamEvents")
	@ResponseWrapper(localName = "_-otdc_-handleDamEventsResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "com.sap.document.sap.soap.functions.mc_style.OtdcHandleDamEventsResponse")
	public void otdcHandleDamEvents(
			@WebParam(name = "PitEventInfos", targetNamespace = "") OtdcTtEventInfos pitEventInfos)
			throws OtdcHandleDamEventsException;

}
