/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a condition on a field.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A condition on one metadata field: field, operator id and value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("scalar")
public class SearchScalarCondition extends SearchCondition
{
	@XmlElement(name = "metadata_field_id")
	private TeamsIdentifier metadataFieldId;

	@XmlElement(name = "relational_operator_id")
	private String relationalOperatorId;

	@XmlElement(name = "value")
	private String value;

	/** For JAXB. */
	public SearchScalarCondition()
	{
		// fields are filled by the setters or by JAXB
	}

	/** A condition on the field, with an operator id of {@link SearchConstants}. */
	public SearchScalarCondition(final TeamsIdentifier metadataFieldId, final String relationalOperatorId, final String value)
	{
		this.metadataFieldId = metadataFieldId;
		this.relationalOperatorId = relationalOperatorId;
		this.value = value;
	}
}
