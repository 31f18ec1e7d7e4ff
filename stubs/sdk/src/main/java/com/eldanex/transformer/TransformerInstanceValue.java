/*
 * Stand-in for the asset server's client SDK (stubs/sdk): an argument value of a transformer.
 */
package com.eldanex.transformer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One numbered argument value of a transformer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerInstanceValue
{
	@XmlElement(name = "argument_number")
	private Integer argumentNumber;

	@XmlElement(name = "value")
	private String value;

	/** For JAXB. */
	public TransformerInstanceValue()
	{
		// fields are filled by the setters or by JAXB
	}

	/** The value of argument number argumentNumber. */
	public TransformerInstanceValue(final Integer argumentNumber, final String value)
	{
		this.argumentNumber = argumentNumber;
		this.value = value;
	}

	/** The argument_number. */
	public Integer getArgumentNumber()
	{
		return argumentNumber;
	}

	/** The value. */
	public String getValue()
	{
		return value;
	}
}
