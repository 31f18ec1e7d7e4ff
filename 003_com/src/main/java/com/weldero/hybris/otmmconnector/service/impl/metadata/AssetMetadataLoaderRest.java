package com.weldero.hybris.otmmconnector.service.impl.metadata;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accesses metadata using the OTMM rest api.
 *
 */
public class AssetMetadataLoaderRest implements AssetMetadataLoader
{
	// **** Asset-specific variables (initialized from construct on) ****
	private Asset asset;
	
	// **** Metadata variables (set within start()) ****
	private Iterator<String> tableIterator;
	
	// **** Table variables (set within readTable()) ****
	private MetadataElement nextTableElement;
	private List<RestRow> rows;
	private Iterator<RestRow> rowIterator;
	
	// **** Table variables (set within readRow()) ****
	private Iterator<AssetMetadataColumn> columnIterator;
	
	public AssetMetadataLoaderRest(Asset asset)
	{
		this.asset = asset;
	}
	
	
	// **** Loading-related methods (external of this class) ****
	
	@Override
	public void start(Set<String> wantedTables)
	{
		this.tableIterator = wantedTables.iterator();
	}
	
	@Override
	public boolean hasNextTable()
	{
		boolean hasNextTable = false;
		// Ids with no element on the asset are skipped. nextTableElement keeps the found element
		// for the following readTable, so hasNextTable must be called before each readTable.
		while (tableIterator.hasNext())
		{
			// search for next table until we found a table or the iterator breaks
			String id = tableIterator.next();
			MetadataElement metadataElement = asset.getMetadata().findElementById(new TeamsIdentifier(id));
			if (metadataElement != null)
			{
				nextTableElement = metadataElement;
				hasNextTable = true;
				break;
			}
		}
		return hasNextTable;
	}
	
	@Override
	public AssetMetadataTable readTable(Map<String, String[]> businessKeyFieldsMap)
	{
		AssetMetadataTable table = null;
		
		// If the group has no key entry, null is returned before anything is read, and the row
		// iterator keeps its previous state.
		String[] businessKeyFields = businessKeyFieldsMap.get(nextTableElement.getId().asString());
		
		if (businessKeyFields != null)
		{
			// only read tables with primary key
			
			MetadataCollection metadataElement;
			int rowsCount = -1;
			if (nextTableElement.isContainer())
			{
				metadataElement = ((MetadataCollection) nextTableElement);
			}
			else
			{
				throw new OtmmRuntimeException("Element is not a Container, Element ID=" + nextTableElement.getId().asString());
			}
			
			// read the table and store the result
			RestRow[] restRows = null;
			// restRows.length => rowsCount
			
			MetadataField[] metaDataFields = metadataElement.getAllMetadataFields();
			
			// Each tabular field in the collection is one column. Rows are built by transposing:
			// value i of every field goes into row i. For example, fields A and B with 2 values
			// each give row0 {A0,B0} and row1 {A1,B1}. All fields must therefore have the same
			// value count.
			for (MetadataField metadataField : metaDataFields)
			{
				if (!metadataField.isTabular())
				{
					throw new OtmmRuntimeException("MetadataField is not a Tabular Field, MetadataField ID=" + metadataField.getId().asString());
				}
				
				MetadataTableField tableField = (MetadataTableField) metadataField;
				
				int currentRowCount = tableField.getListOfValues().size();
				if (restRows == null)
				{
					// update rowsCount
					rowsCount = currentRowCount;
					
					restRows = new RestRow[rowsCount];
				}
				else if (currentRowCount != rowsCount)
				{
					// sanity check
					throw new OtmmRuntimeException("Failed to parse metadata. Size does not match (" + currentRowCount + " <> " + rowsCount + ")");
				}
				
				MetadataValue[] metadataValues = tableField.getValues();
				
				for (int i = 0; i < metadataValues.length; i ++)
				{
					// add new RestRows to restRows array
					RestRow row = restRows[i];
					if (row == null)
					{
						row = new RestRow();
						restRows[i] = row;
					}
					// add column to row
					String id = tableField.getId().asString();
					String value = metadataValues[i].getStringValue();
					
					row.addColumn(id, value);
				}
			}
			
			// restRows is filled with data
			this.rows = Arrays.asList(restRows);
			// rowIterator must be set before the table is built, because the AssetMetadataTable
			// constructor pulls its rows back from this loader through hasNextRow and readRow.
			rowIterator = rows.iterator();
			
			table = new AssetMetadataTable(nextTableElement.getId().asString(), this, businessKeyFields); // create a new table from rows
		}
		
		return table;
	}
	
	@Override
	public boolean hasNextRow()
	{
		return rowIterator.hasNext();
	}
	
	@Override
	public AssetMetadataRow readRow(String[] businessKeyFields)
	{
		// Resets columnIterator to this row. The AssetMetadataRow constructor drains it through
		// hasNextColumn and readColumn, so rows must be read one at a time.
		RestRow restRow = rowIterator.next();
		
		// load restRow
		columnIterator = restRow.getColumns().iterator();
		
		AssetMetadataRow row = new AssetMetadataRow(this, businessKeyFields);
		
		return row;
	}
	
	
	// **** Metadata-related methods (external of this class) ****
	
	@Override
	public boolean hasNextColumn()
	{
		return columnIterator.hasNext();
	}
	
	@Override
	public AssetMetadataColumn readColumn()
	{
		return columnIterator.next();
	}
	
}
