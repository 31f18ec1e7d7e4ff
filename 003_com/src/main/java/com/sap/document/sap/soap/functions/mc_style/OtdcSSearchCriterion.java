package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-sSearchCriterion complex type: one criterion of a search, an attribute name,
 * its operator (BG, CP, EQ or EN) and its value; Value2 is the second value of a criterion that needs
 * two.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-sSearchCriterion", propOrder = { "name", "operator", "value", "value2" })
public class OtdcSSearchCriterion {

	@XmlElement(name = "Name", required = true)
	protected String name;
	@XmlElement(name = "Operator", required = true)
	protected String operator;
	@XmlElement(name = "Value", required = true)
	protected String value;
	@XmlElement(name = "Value2")
	protected String value2;

	public String getName() {
		return name;
	}

	public String getOperator() {
		return operator;
	}

	public String getValue() {
		return value;
	}

	public String getValue2() {
		return value2;
	}

}
