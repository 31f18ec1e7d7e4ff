package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-handleDamEvents.RfcException complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-handleDamEvents.RfcException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-handleDamEvents.RfcExceptions"/>
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Message" type="{urn:sap-com:document:sap:soap:functions:mc-style}RfcExceptionMessage" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-handleDamEvents.RfcException", propOrder = { "name",
		"text", "message" })
public class OtdcHandleDamEventsRfcException {

	// propOrder fixes the element order as Name, Text, Message. Renaming a field means updating
	// propOrder too. Name is required, and its enum type has a single constant, so
	// OTDC_BADI_FAILED is the only name that can be represented.
	@XmlElement(name = "Name", required = true)
	protected OtdcHandleDamEventsRfcExceptions name;
	// Text and Message are optional (minOccurs 0). They stay null when a fault omits them, so
	// callers must null-check both.
	@XmlElement(name = "Text")
	protected String text;
	@XmlElement(name = "Message")
	protected RfcExceptionMessage message;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link OtdcHandleDamEventsRfcExceptions }
	 * 
	 */
	public OtdcHandleDamEventsRfcExceptions getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcHandleDamEventsRfcExceptions }
	 * 
	 */
	public void setName(OtdcHandleDamEventsRfcExceptions value) {
		this.name = value;
	}

	/**
	 * Gets the value of the text property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the value of the text property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return possible object is {@link RfcExceptionMessage }
	 * 
	 */
	public RfcExceptionMessage getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link RfcExceptionMessage }
	 * 
	 */
	public void setMessage(RfcExceptionMessage value) {
		this.message = value;
	}

}
