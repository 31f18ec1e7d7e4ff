/*
 * Stand-in for the asset server's client SDK (stubs/sdk): one inherited field.
 */
package com.eldanex.metadata.inherited;

import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * One inherited metadata field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("inherited_value")
public class InheritedMetadataFieldValue extends MetadataElement
{
	@XmlElement(name = "metadata_field")
	private MetadataField metadataField;

	/** The metadata_field. */
	public MetadataField getMetadataField()
	{
		return metadataField;
	}
}
