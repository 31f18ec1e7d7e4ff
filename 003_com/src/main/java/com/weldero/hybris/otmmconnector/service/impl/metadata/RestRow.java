package com.weldero.hybris.otmmconnector.service.impl.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple dummy class containing a list of columns. Used to generate all needed data columns at once, such that loader has a structure to transform
 * to rows and columns.
 *
 */
public class RestRow
{
	
	/**
	 * Columns are kept in the order the tabular fields were read. A list is used, so duplicate ids
	 * are kept.
	 */
	private List<AssetMetadataColumn> columns;
	
	
	public RestRow()
	{
		this.columns = new ArrayList<AssetMetadataColumn>();
	}
	
	/**
	 * add column from rest interface.
	 * @param id
	 * @param value
	 */
	public void addColumn(String id, String value)
	{
		columns.add(new AssetMetadataColumn(id, value));
	}
	
	public List<AssetMetadataColumn> getColumns()
	{
		// Returns the list itself, not a copy. The loader iterates it directly.
		return columns;
	}
	
}
