/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a condition on a field of a table.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A condition on one field of a metadata table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("tabular_field")
public class SearchTabularFieldCondition extends SearchScalarCondition
{
	/** For JAXB. */
	public SearchTabularFieldCondition()
	{
		// fields are filled by the setters or by JAXB
	}

	/** A condition on the table field, with an operator id of {@link SearchConstants}. */
	public SearchTabularFieldCondition(final TeamsIdentifier metadataFieldId, final String relationalOperatorId, final String value)
	{
		super(metadataFieldId, relationalOperatorId, value);
	}
}
