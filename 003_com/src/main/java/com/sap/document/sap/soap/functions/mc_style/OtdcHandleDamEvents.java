package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-handleDamEvents complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-handleDamEvents">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PitEventInfos" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-ttEventInfos"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pitEventInfos" })
@XmlRootElement(name = "_-otdc_-handleDamEvents")
public class OtdcHandleDamEvents {

	// Required by the schema, but nothing here sets it. A new request holds null until
	// setPitEventInfos is called, and a null field is left out of the XML. An empty
	// OtdcTtEventInfos is still valid, because its item list allows zero entries.
	@XmlElement(name = "PitEventInfos", required = true)
	protected OtdcTtEventInfos pitEventInfos;

	// JAXB needs a no-argument constructor to build this class when unmarshalling.
	public OtdcHandleDamEvents() {
	}

	/**
	 * Gets the value of the pitEventInfos property.
	 * 
	 * @return possible object is {@link OtdcTtEventInfos }
	 * 
	 */
	public OtdcTtEventInfos getPitEventInfos() {
		return pitEventInfos;
	}

	/**
	 * Sets the value of the pitEventInfos property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcTtEventInfos }
	 * 
	 */
	public void setPitEventInfos(OtdcTtEventInfos value) {
		this.pitEventInfos = value;
	}

}
