/*
 * Holds one tabular metadata group: its id, the rows in the order they were added, and the field
 * names that make up the group's business key.
 */
package com.weldero.hybris.otmmconnector.api.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AssetMetadataTabularFieldGroup
{
	private String _id;
	private List<AssetMetadataTabularRow> _rows;
	private String[] businessKeyFields;

	public AssetMetadataTabularFieldGroup(String id, String[] businessKeyFields)
	{
		_id = id;
		_rows = new ArrayList<AssetMetadataTabularRow>();
		// The array is stored as given, and getBusinessKeyFields returns that same array, so
		// changes the caller makes to it show through.
		this.businessKeyFields = businessKeyFields;
	}

	public String getId()
	{
		return _id;
	}

	public void addRow(AssetMetadataTabularRow row)
	{
		_rows.add(row);
	}

	public List<AssetMetadataTabularRow> getRows()
	{
		return Collections.unmodifiableList(_rows);
	}

	public String[] getBusinessKeyFields()
	{
		return businessKeyFields;
	}

	@Override
	public String toString()
	{
		// StringUtils.join with only an array adds no separator, so the fields a and b print as
		// ab.
		return new StringBuilder("AssetMetadataTabularGroup{").append("id=").append(getId()).append("; rows=[").append(getRows())
				.append("]; = businessKeyFields = [").append(StringUtils.join(businessKeyFields)).append("]}").toString();
	}
}
