/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a value of a lookup domain.
 */
package com.eldanex.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A value of a lookup domain: the stored field value and its display value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DomainValue
{
	@XmlElement(name = "field_value")
	private String fieldValue;

	@XmlElement(name = "display_value")
	private String displayValue;

	/** The display_value. */
	public String getDisplayValue()
	{
		return displayValue;
	}

	/** The stored value. */
	public Object getFieldValue()
	{
		return fieldValue;
	}
}
