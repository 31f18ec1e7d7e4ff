/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a metadata table.
 */
package com.eldanex.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A metadata table: its elements are the table fields, its rows their values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("table")
public class MetadataTable extends MetadataCollection
{
	@Override
	public boolean isTabular()
	{
		return true;
	}
}
