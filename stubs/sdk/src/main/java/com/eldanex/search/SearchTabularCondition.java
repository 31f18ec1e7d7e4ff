/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a condition on a table.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * Conditions on the fields of one metadata table, met by one row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("tabular")
public class SearchTabularCondition extends SearchCondition
{
	@XmlElement(name = "metadata_table_id")
	private TeamsIdentifier metadataTableId;

	@XmlElement(name = "tabular_field_list")
	private List<SearchTabularFieldCondition> tabularFieldList;

	/** The metadata_table_id. */
	public TeamsIdentifier getMetadataTableId()
	{
		return metadataTableId;
	}

	/** Sets the metadata_table_id. */
	public void setMetadataTableId(final TeamsIdentifier metadataTableId)
	{
		this.metadataTableId = metadataTableId;
	}

	/** The tabular_field_list; the live list, created when first asked for. */
	public List<SearchTabularFieldCondition> getTabularFieldList()
	{
		if (tabularFieldList == null)
		{
			tabularFieldList = new ArrayList<>();
		}
		return tabularFieldList;
	}

	/** Adds a condition on a field of the table. */
	public void addTabularFieldCondition(final SearchTabularFieldCondition condition)
	{
		getTabularFieldList().add(condition);
	}
}
