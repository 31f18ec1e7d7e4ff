package com.weldero.hybris.otmmconnector.service.impl.metadata;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.keyvalue.MultiKey;

/**
 * Represents one tabular field group with its rows, indexed by business key.
 * 
 */
public class AssetMetadataTable
{
	private String id;
	private String[] businessKeyFields;
	
	/**
	 * orderedRows keeps insertion order for output, and rows indexes the same objects by business
	 * key. Only add_internal updates both.
	 */
	private List<AssetMetadataRow> orderedRows;
	private Map<MultiKey, AssetMetadataRow> rows;
	private Set<String> allColumnIds;
	
	
	// **** Initialize (constructor, etc.) ****
	
	public AssetMetadataTable(String id, String[] businessKeyFields)
	{
		this.id = id;
		
		this.businessKeyFields = businessKeyFields;
		
		orderedRows = new ArrayList<AssetMetadataRow>();
		rows = new HashMap<MultiKey, AssetMetadataRow>();
		allColumnIds = new HashSet<String>();
	}
	
	/**
	 * create a new table from column loader
	 * @param id
	 * @param loader
	 * @param businessKeyFields
	 */
	public AssetMetadataTable(String id, AssetMetadataLoader loader, String[] businessKeyFields)
	{
		this(id, businessKeyFields);
		
		// load all rows
		while (loader.hasNextRow())
		{
			// add column-value pairs to table
			AssetMetadataRow row = loader.readRow(businessKeyFields);
			// Rows loaded with every value blank are dropped. Payload rows added through
			// addOrUpdateRow are not filtered this way.
			if (!row.isEmptyRow())
			{
				add_internal(row);
			}
		}
	}
	
	
	// **** Public methods ****
	
	public String getId()
	{
		return id;
	}
	
	public List<AssetMetadataRow> getRows()
	{
		return Collections.unmodifiableList(orderedRows);
	}
	
	/**
	 * add or update a row
	 * @param apiRow
	 */
	public void addOrUpdateRow(AssetMetadataTabularRow apiRow)
	{
		AssetMetadataRow row = new AssetMetadataRow(apiRow, businessKeyFields);
		// The lookup is by business key. With no key fields the key is a random UUID, so every
		// payload row is appended as a new row.
		AssetMetadataRow existing = findExisting(row);
		
		if (existing != null)
		{
			// value exists, update existing row.
			existing.updateValuesWith(row);
			allColumnIds.addAll(row.getColumnIds());
		}
		else
		{
			// value does not exist, add row.
			add_internal(row);
		}
	}
	
	/**
	 * Generate tabular metadata fields for assetdetails.
	 * 
	 * @return
	 */
	public List<MetadataField> toMetadataFields()
	{
		boolean emptyTable = false;
		
		List<MetadataField> metadataFields = new ArrayList<MetadataField>();
		
		// Rows marked for removal stay in both collections and are filtered out only here.
		// addOrUpdateRow can still find and update them, but they stay removed.
		List<AssetMetadataRow> rows = filterMarkedForRemove();
		if (rows.isEmpty())
		{
			// No rows at all means nothing is written. Rows existed but all were removed means one
			// "" per column is written, so the values stored in OTMM are cleared.
			if (orderedRows.isEmpty())
			{
				// leave empty: This table does not yet exist within OTMM
				return metadataFields;
			}
			else
			{
				// all rows are removed: write a single empty value to every column
				emptyTable = true;
			}
		}
		
		// The column order comes from a HashSet and is not defined. Every row is aligned to this
		// same list, so value i of each field still belongs to row i.
		List<String> columnIds = getOrderedColumns();
		
		if (emptyTable)
		{
			for (String columnId : columnIds)
			{
				MetadataTableField metadataTableField = new MetadataTableField(new TeamsIdentifier(columnId));
				metadataTableField.addValue(new MetadataValue(""));
				
				metadataFields.add(metadataTableField);
			}
		}
		else
		{
			// create MetadataFields by column
			Map<String, MetadataTableField> tabularMetadataFields = new HashMap<String, MetadataTableField>();
			
			for (AssetMetadataRow row : rows)
			{
				List<String> values = row.alignValues(columnIds);
				// add Metadata entries of current Row to object
				for (int i = 0; i < columnIds.size(); i ++)
				{
					String columnId = columnIds.get(i);
					// Columns with an empty id are not written.
					if (!columnId.isEmpty())
					{
						// get value of current row where column header is i
						String value = values.get(i);
						
						
						if (tabularMetadataFields.containsKey(columnId))
						{
							// add to existing object
							tabularMetadataFields.get(columnId).addValue(new MetadataValue(value));
						}
						else
						{
							// create new object and add to Object Map
							MetadataTableField metadataTableField = new MetadataTableField(new TeamsIdentifier(columnId));
							metadataTableField.addValue(new MetadataValue(value));
							
							tabularMetadataFields.put(columnId, metadataTableField);
						}
						
					}
				}
			}
			
			metadataFields.addAll(tabularMetadataFields.values());
		}
		
		return metadataFields;
	}


	// **** Private methods ****
	
	/**
	 * Collect the rows of this table which are not marked for remove
	 * @return
	 */
	private List<AssetMetadataRow> filterMarkedForRemove()
	{
		List<AssetMetadataRow> unremovedEntries = new ArrayList<AssetMetadataRow>();
		
		for (AssetMetadataRow row : orderedRows) {
			if (!row.isMarkedForRemove())
			{
				unremovedEntries.add(row);
			}
		}
		
		return unremovedEntries;
	}
	
	/**
	 * Try to find a row with same businessKey
	 * @param row
	 * @return the row
	 */
	private AssetMetadataRow findExisting(AssetMetadataRow row)
	{
		return rows.get(row.getBusinessKey());
	}
	
	private List<String> getOrderedColumns()
	{
		return new ArrayList<String>(allColumnIds);
	}
	
	/**
	 * Add new element to table. This method does not check if row is empty or if businessKey already exists.
	 * Use addOrUpdateRow() for add logic with validation.
	 * @param row
	 */
	private void add_internal(AssetMetadataRow row)
	{
		rows.put(row.getBusinessKey(), row);
		orderedRows.add(row);
		allColumnIds.addAll(row.getColumnIds());
	}
	
	public void remove(RemoveDefinition removeDefinition)
	{
		for (AssetMetadataRow row : orderedRows)
		{
			
			// Rows already marked are skipped. Marks are never cleared.
			if (
					!row.isMarkedForRemove() // not yet removed
					&&
					row.matches(removeDefinition) // matches criteria
				)
			{
				// mark for remove
				row.setMarkedForRemove(true);
			}
		}
	}
	
	
	@Override
	public String toString()
	{
		return "AssetMetadataTable [id=" + id
				+ ", businessKeyFields=" + Arrays.toString(businessKeyFields)
				+ ", allColumnIds=" + allColumnIds
				+ "]";
	}
	
}
