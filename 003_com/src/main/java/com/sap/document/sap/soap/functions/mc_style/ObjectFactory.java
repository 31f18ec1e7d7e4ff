package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sap.document.sap.soap.functions.mc_style package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _OtdcSearchObjectException_QNAME = new QName(
			"urn:sap-com:document:sap:soap:functions:mc-style", "_-otdc_-searchObject.Exception");
	private final static QName _OtdcHandleDamEventsException_QNAME = new QName(
			"urn:sap-com:document:sap:soap:functions:mc-style", "_-otdc_-handleDamEvents.Exception");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.sap.document.sap.soap.functions.mc_style
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link OtdcTtNameValues }
	 * 
	 */
	public OtdcTtNameValues createOtdcTtNameValues() {
		// Each create method returns an empty bean with every field null, or 0 for int fields.
		// List properties are created only on the first getItem call.
		return new OtdcTtNameValues();
	}

	/**
	 * Create an instance of {@link OtdcSearchObjectResponse }
	 * 
	 */
	public OtdcSearchObjectResponse createOtdcSearchObjectResponse() {
		return new OtdcSearchObjectResponse();
	}

	/**
	 * Create an instance of {@link OtdcTtHitlist }
	 * 
	 */
	public OtdcTtHitlist createOtdcTtHitlist() {
		return new OtdcTtHitlist();
	}

	/**
	 * Create an instance of {@link OtdcHandleDamEventsRfcException }
	 * 
	 */
	public OtdcHandleDamEventsRfcException createOtdcHandleDamEventsRfcException() {
		return new OtdcHandleDamEventsRfcException();
	}

	/**
	 * Create an instance of {@link OtdcSearchObject }
	 * 
	 */
	public OtdcSearchObject createOtdcSearchObject() {
		return new OtdcSearchObject();
	}

	/**
	 * Create an instance of {@link OtdcSQueryArgs }
	 * 
	 */
	public OtdcSQueryArgs createOtdcSQueryArgs() {
		// The returned query arguments have all five required fields null. Nothing here fills
		// them.
		return new OtdcSQueryArgs();
	}

	/**
	 * Create an instance of {@link OtdcHandleDamEvents }
	 * 
	 */
	public OtdcHandleDamEvents createOtdcHandleDamEvents() {
		return new OtdcHandleDamEvents();
	}

	/**
	 * Create an instance of {@link OtdcTtEventInfos }
	 * 
	 */
	public OtdcTtEventInfos createOtdcTtEventInfos() {
		return new OtdcTtEventInfos();
	}

	/**
	 * Create an instance of {@link OtdcSearchObjectRfcException }
	 * 
	 */
	public OtdcSearchObjectRfcException createOtdcSearchObjectRfcException() {
		return new OtdcSearchObjectRfcException();
	}

	/**
	 * Create an instance of {@link OtdcHandleDamEventsResponse }
	 * 
	 */
	public OtdcHandleDamEventsResponse createOtdcHandleDamEventsResponse() {
		return new OtdcHandleDamEventsResponse();
	}

	/**
	 * Create an instance of {@link OtdcSNameValue }
	 * 
	 */
	public OtdcSNameValue createOtdcSNameValue() {
		return new OtdcSNameValue();
	}

	/**
	 * Create an instance of {@link OtdcSSearchCriterion }
	 * 
	 */
	public OtdcSSearchCriterion createOtdcSSearchCriterion() {
		return new OtdcSSearchCriterion();
	}

	/**
	 * Create an instance of {@link RfcExceptionMessage }
	 * 
	 */
	public RfcExceptionMessage createRfcExceptionMessage() {
		return new RfcExceptionMessage();
	}

	/**
	 * Create an instance of {@link OtdcSNameValuePair }
	 * 
	 */
	public OtdcSNameValuePair createOtdcSNameValuePair() {
		return new OtdcSNameValuePair();
	}

	/**
	 * Create an instance of {@link OtdcTtNameValuePairs }
	 * 
	 */
	public OtdcTtNameValuePairs createOtdcTtNameValuePairs() {
		return new OtdcTtNameValuePairs();
	}

	/**
	 * Create an instance of {@link OtdcSEventInfo }
	 * 
	 */
	public OtdcSEventInfo createOtdcSEventInfo() {
		return new OtdcSEventInfo();
	}

	/**
	 * Create an instance of {@link OtdcTtSearchCriteria }
	 * 
	 */
	public OtdcTtSearchCriteria createOtdcTtSearchCriteria() {
		return new OtdcTtSearchCriteria();
	}

	/**
	 * Create an instance of {@link OtdcTtFieldNames }
	 * 
	 */
	public OtdcTtFieldNames createOtdcTtFieldNames() {
		return new OtdcTtFieldNames();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link OtdcSearchObjectRfcException }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "_-otdc_-searchObject.Exception")
	public JAXBElement<OtdcSearchObjectRfcException> createOtdcSearchObjectException(
			OtdcSearchObjectRfcException value) {
		// A null scope declares the fault element as global. The QName, declared class and value
		// must all refer to the same fault type.
		return new JAXBElement<OtdcSearchObjectRfcException>(_OtdcSearchObjectException_QNAME,
				OtdcSearchObjectRfcException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link OtdcHandleDamEventsRfcException }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "_-otdc_-handleDamEvents.Exception")
	public JAXBElement<OtdcHandleDamEventsRfcException> createOtdcHandleDamEventsException(
			OtdcHandleDamEventsRfcException value) {
		// Same pattern as the searchObject fault, with the handleDamEvents fault QName and bean.
		return new JAXBElement<OtdcHandleDamEventsRfcException>(_OtdcHandleDamEventsException_QNAME,
				OtdcHandleDamEventsRfcException.class, null, value);
	}

}
