/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a value of a cascading lookup domain.
 */
package com.eldanex.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A value of a cascading lookup domain.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CascadingDomainValue
{
	@XmlElement(name = "field_value")
	private String fieldValue;

	/** The stored value. */
	public Object getFieldValue()
	{
		return fieldValue;
	}
}
