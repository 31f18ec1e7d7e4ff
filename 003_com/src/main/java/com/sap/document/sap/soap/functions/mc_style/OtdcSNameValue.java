package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-sNameValue complex type: one name/value entry of the data of a DAM event.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-sNameValue", propOrder = { "name", "value" })
public class OtdcSNameValue {

	@XmlElement(name = "Name", required = true)
	protected String name;
	@XmlElement(name = "Value", required = true)
	protected String value;

	@Override
	public String toString() {
		return name + "=" + value;
	}

}
