package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-searchObject.RfcExceptions.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="_-otdc_-searchObject.RfcExceptions">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="_-otdc_-badiFailed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "_-otdc_-searchObject.RfcExceptions")
@XmlEnum
public enum OtdcSearchObjectRfcExceptions {

	@XmlEnumValue("_-otdc_-badiFailed")
	OTDC_BADI_FAILED("_-otdc_-badiFailed");
	private final String value;

	OtdcSearchObjectRfcExceptions(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Case-sensitive linear match. Unmatched input, including null, throws
	 * IllegalArgumentException with the input as its message.
	 */
	public static OtdcSearchObjectRfcExceptions fromValue(String v) {
		for (OtdcSearchObjectRfcExceptions c : OtdcSearchObjectRfcExceptions
				.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
