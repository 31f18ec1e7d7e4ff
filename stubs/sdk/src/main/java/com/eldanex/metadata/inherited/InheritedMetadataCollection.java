/*
 * Stand-in for the asset server's client SDK (stubs/sdk): metadata an asset inherits.
 */
package com.eldanex.metadata.inherited;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The metadata an asset inherits from one folder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InheritedMetadataCollection
{
	@XmlElement(name = "inherited_metadata_values")
	private List<InheritedMetadataFieldValue> inheritedMetadataValues;

	/** The inherited_metadata_values; the live list, created when first asked for. */
	public List<InheritedMetadataFieldValue> getInheritedMetadataValues()
	{
		if (inheritedMetadataValues == null)
		{
			inheritedMetadataValues = new ArrayList<>();
		}
		return inheritedMetadataValues;
	}
}
