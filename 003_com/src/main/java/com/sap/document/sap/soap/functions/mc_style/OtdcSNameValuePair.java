package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-sNameValuePair complex type: one result field of a hit, with its value and,
 * for a localized field, its language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-sNameValuePair", propOrder = { "name", "value", "lang" })
public class OtdcSNameValuePair {

	@XmlElement(name = "Name", required = true)
	protected String name;
	@XmlElement(name = "Value", required = true)
	protected String value;
	@XmlElement(name = "Lang")
	protected String lang;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String value) {
		this.lang = value;
	}

	@Override
	public String toString() {
		return name + (lang == null ? "" : "(" + lang + ")") + "=" + value;
	}

}
