package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-searchObjectResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-searchObjectResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Hitlist" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-ttHitlist"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "hitlist" })
@XmlRootElement(name = "_-otdc_-searchObjectResponse")
public class OtdcSearchObjectResponse {

	// Required by the schema, but a reply that omits Hitlist still unmarshals, leaving this field
	// null. Check it for null before calling getItem.
	@XmlElement(name = "Hitlist", required = true)
	protected OtdcTtHitlist hitlist;

	/**
	 * Gets the value of the hitlist property.
	 * 
	 * @return possible object is {@link OtdcTtHitlist }
	 * 
	 */
	public OtdcTtHitlist getHitlist() {
		return hitlist;
	}

	/**
	 * Sets the value of the hitlist property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcTtHitlist }
	 * 
	 */
	public void setHitlist(OtdcTtHitlist value) {
		this.hitlist = value;
	}

}
