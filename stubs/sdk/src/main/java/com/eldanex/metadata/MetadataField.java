/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a metadata field.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A scalar metadata field and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("field")
public class MetadataField extends MetadataElement
{
	@XmlElement(name = "value")
	private MetadataValue value;

	@XmlElement(name = "multilingual")
	private boolean multilingual;

	/** For JAXB. */
	public MetadataField()
	{
		// fields are filled by JAXB
	}

	/** The field of the given id, without a value. */
	public MetadataField(final TeamsIdentifier id)
	{
		super(id);
	}

	/** The value. */
	public MetadataValue getValue()
	{
		return value;
	}

	/** Sets the value. */
	public void setValue(final MetadataValue value)
	{
		this.value = value;
	}

	/** Whether the field holds one value per language. */
	public boolean isMultilingual()
	{
		return multilingual;
	}

	@Override
	public boolean isField()
	{
		return true;
	}
}
