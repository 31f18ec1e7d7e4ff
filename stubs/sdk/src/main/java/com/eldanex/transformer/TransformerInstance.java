/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a transformer instance.
 */
package com.eldanex.transformer;

import com.eldanex.entity.TeamsIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A configured instance of a transformer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerInstance
{
	@XmlElement(name = "id")
	private TeamsIdentifier id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "attribute_values")
	private List<TransformerInstanceValue> attributeValues;

	/** The id. */
	public TeamsIdentifier getId()
	{
		return id;
	}

	/** The name. */
	public String getName()
	{
		return name;
	}

	/** The attribute_values; the live list, created when first asked for. */
	public List<TransformerInstanceValue> getAttributeValues()
	{
		if (attributeValues == null)
		{
			attributeValues = new ArrayList<>();
		}
		return attributeValues;
	}
}
