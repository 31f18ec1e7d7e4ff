package com.sap.document.sap.soap.functions.mc_style;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-ttNameValuePairs complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-ttNameValuePairs">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-sNameValuePair" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-ttNameValuePairs", propOrder = { "item" })
public class OtdcTtNameValuePairs {

	// With field access, JAXB fills this list directly on unmarshal. A null list and an empty list
	// both produce no item elements.
	protected List<OtdcSNameValuePair> item;

	public OtdcTtNameValuePairs() {
	}

	/**
	 * Gets the value of the item property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the item property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link OtdcSNameValuePair }
	 * 
	 * 
	 */
	public List<OtdcSNameValuePair> getItem() {
		// Lazy creation means getItem never returns null, so callers can add entries without a
		// check.
		if (item == null) {
			item = new ArrayList<OtdcSNameValuePair>();
		}
		return this.item;
	}
	
	// Goes through getItem, so calling toString also creates the list if it is missing. The output
	// uses the list's format: an empty list prints "[]", and two entries print "[a, b]", each
	// shown by its own toString.
	@Override
	public String toString() {
		return getItem().toString();
	}

}
