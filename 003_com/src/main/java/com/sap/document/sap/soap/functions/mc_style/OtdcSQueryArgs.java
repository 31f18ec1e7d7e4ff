package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-sQueryArgs complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-sQueryArgs">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ObjType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SearchCriteria" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-ttSearchCriteria"/>
 *         &lt;element name="ResultFields" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-ttFieldNames"/>
 *         &lt;element name="DamUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="QueryLang" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-sQueryArgs", propOrder = { "objType",
		"searchCriteria", "resultFields", "damUser", "queryLang" })
public class OtdcSQueryArgs {

	// All five elements are required, but every field starts null, and a null field is omitted
	// when marshalling. Callers must set each one before sending a search.
	@XmlElement(name = "ObjType", required = true)
	protected String objType;
	// A non-null but empty instance is still written as an element. A null one drops the element
	// entirely.
	@XmlElement(name = "SearchCriteria", required = true)
	protected OtdcTtSearchCriteria searchCriteria;
	@XmlElement(name = "ResultFields", required = true)
	protected OtdcTtFieldNames resultFields;
	// DamUser and QueryLang are passed through as plain strings, with no format check here.
	@XmlElement(name = "DamUser", required = true)
	protected String damUser;
	@XmlElement(name = "QueryLang", required = true)
	protected String queryLang;

	// JAXB needs a no-argument constructor to build this class when unmarshalling.
	public OtdcSQueryArgs() {
	}

	/**
	 * Gets the value of the objType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjType() {
		return objType;
	}

	/**
	 * Sets the value of the objType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjType(String value) {
		this.objType = value;
	}

	/**
	 * Gets the value of the searchCriteria property.
	 * 
	 * @return possible object is {@link OtdcTtSearchCriteria }
	 * 
	 */
	public OtdcTtSearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	/**
	 * Sets the value of the searchCriteria property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcTtSearchCriteria }
	 * 
	 */
	public void setSearchCriteria(OtdcTtSearchCriteria value) {
		this.searchCriteria = value;
	}

	/**
	 * Gets the value of the resultFields property.
	 * 
	 * @return possible object is {@link OtdcTtFieldNames }
	 * 
	 */
	public OtdcTtFieldNames getResultFields() {
		return resultFields;
	}

	/**
	 * Sets the value of the resultFields property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcTtFieldNames }
	 * 
	 */
	public void setResultFields(OtdcTtFieldNames value) {
		this.resultFields = value;
	}

	/**
	 * Gets the value of the damUser property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDamUser() {
		return damUser;
	}

	/**
	 * Sets the value of the damUser property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDamUser(String value) {
		this.damUser = value;
	}

	/**
	 * Gets the value of the queryLang property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryLang() {
		return queryLang;
	}

	/**
	 * Sets the value of the queryLang property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryLang(String value) {
		this.queryLang = value;
	}

}
