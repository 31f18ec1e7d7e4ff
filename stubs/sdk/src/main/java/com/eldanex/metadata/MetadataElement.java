/*
 * Stand-in for the asset server's client SDK (stubs/sdk): an element of an asset's metadata.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.inherited.InheritedMetadataFieldValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorNode;

/**
 * An element of an asset's metadata: a field, a table field, a collection or a table. Its JSON
 * "type" names the kind.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorNode("@type")
@XmlSeeAlso({ MetadataField.class, MetadataTableField.class, MetadataCollection.class, MetadataTable.class, InheritedMetadataFieldValue.class })
public class MetadataElement
{
	@XmlElement(name = "id")
	private TeamsIdentifier id;

	@XmlElement(name = "name")
	private String name;

	/** For JAXB and the subclasses. */
	public MetadataElement()
	{
		// fields are filled by JAXB
	}

	/** An element with the given id. */
	protected MetadataElement(final TeamsIdentifier id)
	{
		this.id = id;
	}

	/** The id. */
	public TeamsIdentifier getId()
	{
		return id;
	}

	/** The display name. */
	public String getName()
	{
		return name;
	}

	/** Whether this is a field (scalar or tabular). */
	public boolean isField()
	{
		return false;
	}

	/** Whether this is a table or a field of a table. */
	public boolean isTabular()
	{
		return false;
	}

	/** Whether this holds other elements. */
	public boolean isContainer()
	{
		return false;
	}
}
