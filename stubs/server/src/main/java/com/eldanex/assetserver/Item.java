/*
 * Stand-in for the asset server (stubs/server): one folder or asset of its repository, with its
 * metadata fields, its master content and its lock.
 */
package com.eldanex.assetserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A folder or an asset as the stand-in keeps it in memory.
 */
public class Item
{
	/**
	 * One metadata field: scalar (one value) or tabular (one value per row of its table).
	 */
	public static class Field
	{
		public final String id;
		public final String name;
		public final String tableId;
		public final List<String> values = new ArrayList<String>();

		public Field(final String id, final String name, final String tableId)
		{
			this.id = id;
			this.name = name;
			this.tableId = tableId;
		}

		public boolean isTabular()
		{
			return tableId != null;
		}

		public String first()
		{
			return values.isEmpty() ? null : values.get(0);
		}
	}

	public final String id;
	public final boolean folder;
	public String name;
	public String parentId;
	public String mimeType;
	public String contentType;
	public String modelId;
	public byte[] content;
	public String lockedBy;
	public final long created = System.currentTimeMillis();
	public final List<String> policyIds = new ArrayList<String>();
	public final Map<String, Field> fields = new LinkedHashMap<String, Field>();

	public Item(final String id, final boolean folder, final String name, final String parentId)
	{
		this.id = id;
		this.folder = folder;
		this.name = name;
		this.parentId = parentId;
	}

	/**
	 * Sets the values of a field, creating it when the item does not have it yet.
	 */
	public void setField(final String fieldId, final String fieldName, final String tableId, final List<String> values)
	{
		Field field = fields.get(fieldId);
		if (field == null)
		{
			field = new Field(fieldId, fieldName == null ? fieldId : fieldName, tableId);
			fields.put(fieldId, field);
		}
		field.values.clear();
		field.values.addAll(values);
	}
}
