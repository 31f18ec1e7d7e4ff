/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a value of a metadata field.
 */
package com.eldanex.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A value of a metadata field: plain text, or a value of a (cascading) lookup domain.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataValue
{
	@XmlElement(name = "value")
	private String value;

	@XmlElement(name = "domain_value")
	private DomainValue domainValue;

	@XmlElement(name = "cascading_domain_value")
	private CascadingDomainValue cascadingDomainValue;

	/** For JAXB. */
	public MetadataValue()
	{
		// fields are filled by JAXB
	}

	/** A plain value. */
	public MetadataValue(final String value)
	{
		this.value = value;
	}

	/** The domain value, the cascading domain value or the plain value; null if none is set. */
	public Object getValue()
	{
		if (domainValue != null)
		{
			return domainValue;
		}
		if (cascadingDomainValue != null)
		{
			return cascadingDomainValue;
		}
		return value;
	}

	/** The value as text: a domain value gives its field value. */
	public String getStringValue()
	{
		final Object v = isDomainValue() ? domainValue.getFieldValue()
				: isCascadingDomainValue() ? cascadingDomainValue.getFieldValue() : value;
		return v == null ? null : v.toString();
	}

	/** The value as a number. */
	public int getIntValue()
	{
		return Integer.parseInt(getStringValue().trim());
	}

	/** Sets a number as the plain value. */
	public void setIntValue(final int intValue)
	{
		this.value = String.valueOf(intValue);
		this.domainValue = null;
		this.cascadingDomainValue = null;
	}

	/** Whether the value is a lookup domain value. */
	public boolean isDomainValue()
	{
		return domainValue != null;
	}

	/** Whether the value is a cascading lookup domain value. */
	public boolean isCascadingDomainValue()
	{
		return cascadingDomainValue != null;
	}
}
