/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a delivery template of an export.
 */
package com.eldanex.export.templates;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.transformer.TransformerInstanceValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * How an export delivers: the transformer and its attribute values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DeliveryTemplate
{
	@XmlElement(name = "id")
	private TeamsIdentifier id;

	@XmlElement(name = "transformer_id")
	private TeamsIdentifier transformerId;

	@XmlElement(name = "attribute_values")
	private List<TransformerInstanceValue> attributeValues;

	/** Sets the id. */
	public void setId(final TeamsIdentifier id)
	{
		this.id = id;
	}

	/** Sets the transformer_id. */
	public void setTransformerId(final TeamsIdentifier transformerId)
	{
		this.transformerId = transformerId;
	}

	/** Sets the attribute_values. */
	public void setAttributeValues(final List<TransformerInstanceValue> attributeValues)
	{
		this.attributeValues = attributeValues;
	}
}
