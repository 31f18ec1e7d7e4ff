/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a field of a metadata table.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A column of a metadata table: value i is the field's value in row i.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("table_field")
public class MetadataTableField extends MetadataField
{
	@XmlElement(name = "values")
	private List<MetadataValue> values = new ArrayList<>();

	/** For JAXB. */
	public MetadataTableField()
	{
		// fields are filled by JAXB
	}

	/** The table field of the given id, without values. */
	public MetadataTableField(final TeamsIdentifier id)
	{
		super(id);
	}

	/** Appends the value of the next row. */
	public void addValue(final MetadataValue value)
	{
		values.add(value);
	}

	/** The values, one a row. */
	public MetadataValue[] getValues()
	{
		return values.toArray(new MetadataValue[0]);
	}

	/** The values, one a row; the live list. */
	public List<MetadataValue> getListOfValues()
	{
		return values;
	}

	@Override
	public boolean isTabular()
	{
		return true;
	}
}
