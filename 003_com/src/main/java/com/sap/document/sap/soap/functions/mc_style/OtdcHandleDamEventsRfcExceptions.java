package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-handleDamEvents.RfcExceptions.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="_-otdc_-handleDamEvents.RfcExceptions">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="_-otdc_-badiFailed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "_-otdc_-handleDamEvents.RfcExceptions")
@XmlEnum
public enum OtdcHandleDamEventsRfcExceptions {

	@XmlEnumValue("_-otdc_-badiFailed")
	OTDC_BADI_FAILED("_-otdc_-badiFailed");
	private final String value;

	OtdcHandleDamEventsRfcExceptions(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Case-sensitive linear match. Unmatched input, including null, throws
	 * IllegalArgumentException with the input as its message.
	 */
	public static OtdcHandleDamEventsRfcExceptions fromValue(String v) {
		for (OtdcHandleDamEventsRfcExceptions c : OtdcHandleDamEventsRfcExceptions
				.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
