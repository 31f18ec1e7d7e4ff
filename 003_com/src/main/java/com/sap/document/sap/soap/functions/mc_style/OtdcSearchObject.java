package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-searchObject complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-searchObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QueryStatement" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-sQueryArgs"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "queryStatement" })
@XmlRootElement(name = "_-otdc_-searchObject")
public class OtdcSearchObject {

	// The single required QueryStatement is null until setQueryStatement is called, and a null
	// value is left out of the request XML. JAXB builds the object through the implicit default
	// constructor.
	@XmlElement(name = "QueryStatement", required = true)
	protected OtdcSQueryArgs queryStatement;

	/**
	 * Gets the value of the queryStatement property.
	 * 
	 * @return possible object is {@link OtdcSQueryArgs }
	 * 
	 */
	public OtdcSQueryArgs getQueryStatement() {
		return queryStatement;
	}

	/**
	 * Sets the value of the queryStatement property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcSQueryArgs }
	 * 
	 */
	public void setQueryStatement(OtdcSQueryArgs value) {
		this.queryStatement = value;
	}

}
