/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the metadata of an asset, or a group in it.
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
 * Metadata elements: fields, tables and nested groups.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("collection")
public class MetadataCollection extends MetadataElement
{
	@XmlElement(name = "metadata_element_list")
	private List<MetadataElement> metadataElementList = new ArrayList<>();

	/** Appends an element. */
	public void addMetadataElement(final MetadataElement element)
	{
		metadataElementList.add(element);
	}

	/** The elements directly in this collection; the live list. */
	public List<MetadataElement> getMetadataElementList()
	{
		return metadataElementList;
	}

	/** The element of the given id, here or in a nested collection; null if there is none. */
	public MetadataElement findElementById(final TeamsIdentifier id)
	{
		for (final MetadataElement element : metadataElementList)
		{
			if (element.getId() != null && element.getId().equalsId(id))
			{
				return element;
			}
			if (element instanceof MetadataCollection)
			{
				final MetadataElement found = ((MetadataCollection) element).findElementById(id);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** All fields, here and in nested collections and tables, in order. */
	public MetadataField[] getAllMetadataFields()
	{
		final List<MetadataField> fields = new ArrayList<>();
		collect(fields, false);
		return fields.toArray(new MetadataField[0]);
	}

	/** The scalar fields and the tables, here and in nested groups, in order. */
	public List<MetadataElement> getScalarFieldsAndMetadataTablesList()
	{
		final List<MetadataElement> elements = new ArrayList<>();
		collect(elements, true);
		return elements;
	}

	private <T> void collect(final List<T> into, final boolean keepTables)
	{
		for (final MetadataElement element : metadataElementList)
		{
			if (keepTables && element instanceof MetadataTable)
			{
				into.add((T) element);
			}
			else if (element instanceof MetadataCollection)
			{
				((MetadataCollection) element).collect(into, keepTables);
			}
			else if (element instanceof MetadataField)
			{
				into.add((T) element);
			}
		}
	}

	@Override
	public boolean isContainer()
	{
		return true;
	}
}
