/*
 * Merges a payload of tabular field groups with the metadata already stored in OTMM, then turns
 * the result into MetadataFields. The constructor first collects each group's business key, then
 * has the loader read only the tables named in the payload, and finally merges the payload rows
 * into them. remove() marks matching rows, which toMetadataFields() later skips. Scalar fields are
 * passed through unchanged and never merged.
 */
package com.weldero.hybris.otmmconnector.service.impl.metadata;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssetMetadata
{
	private static Log LOG = LogFactory.getLog(AssetMetadata.class);
	
	private List<AssetMetadataElement> scalarFields;
	private List<AssetMetadataTabularFieldGroup> tabularFields;
	
	/**
	 * Maps each tabular group id to its business key field names. Its key set is also the list of
	 * tables requested from the loader.
	 */
	private Map<String, String[]> businessKeyFieldsMap;
	private Map<String, AssetMetadataTable> tables;
	
	private AssetMetadata(List<AssetMetadataElement> scalarFields, List<AssetMetadataTabularFieldGroup> tabularFields)
	{
		this.businessKeyFieldsMap = new HashMap<String, String[]>();
		this.tables = new HashMap<String, AssetMetadataTable>();
		
		this.scalarFields = scalarFields;
		this.tabularFields = tabularFields;
	}
	
	public AssetMetadata(AssetMetadataLoader loader, List<AssetMetadataElement> scalarFields, List<AssetMetadataTabularFieldGroup> tabularFields)
	{
		// The order matters: loadTables needs the business keys, and updateTables must run after
		// loading so payload rows merge onto the rows stored in OTMM instead of replacing them.
		this(scalarFields, tabularFields);
		
		extractBusinessKeys(tabularFields);
		loadTables(loader);
		
		updateTables(tabularFields);
	}
	
	private void updateTables(List<AssetMetadataTabularFieldGroup> tabularFields)
	{
		for (AssetMetadataTabularFieldGroup tabularField : tabularFields)
		{
			String fieldId = tabularField.getId();
			
			AssetMetadataTable table = tables.get(fieldId);
			// A group that the loader did not return (absent in OTMM or without a business key)
			// starts as an empty table.
			if (table == null)
			{
				// create a new, empty table
				table = new AssetMetadataTable(fieldId, tabularField.getBusinessKeyFields());
				tables.put(fieldId, table);
			}
			
			// add or update rows
			List<AssetMetadataTabularRow> rows = tabularField.getRows();
			for (AssetMetadataTabularRow row : rows)
			{
				// Rows are matched by business key. A payload row whose key equals a loaded row's
				// key overwrites only that row's non-key columns; any other row is appended.
				table.addOrUpdateRow(row);
			}
		}
	}
	
	/**
	 * For each needed table, load the data from Otmm into a table object
	 * @param loader
	 */
	private void loadTables(AssetMetadataLoader loader)
	{
		// Only the ids collected from the payload are loaded. An empty payload loads nothing.
		loader.start(businessKeyFieldsMap.keySet());
		
		while (loader.hasNextTable())
		{
			AssetMetadataTable table = loader.readTable(businessKeyFieldsMap);
			// readTable returns null when the element has no business key entry, so the element is
			// skipped.
			if (table == null)
			{
				continue;
			}
			
			String fieldId = table.getId();
			// Map.put returns the previous mapping, so a second table with the same id is detected
			// and aborts construction.
			AssetMetadataTable oldTable = tables.put(fieldId, table);
			if (oldTable != null)
			{
				// if table definition is already loaded then throw exception
				String message = MessageFormat.format("Found dublicate elements in DamObject for TabularFieldGroup \"{0}\",", fieldId);
				LOG.error(message);
				throw new RuntimeException(message);
			}
		}
	}
	
	/**
	 * extract and store all primary keys from payload
	 * @param tabularFields
	 */
	private void extractBusinessKeys(List<AssetMetadataTabularFieldGroup> tabularFields)
	{
		for (AssetMetadataTabularFieldGroup tabularField : tabularFields)
		{
			String id = tabularField.getId();
			
			// A group id may appear several times in the payload only with an identical key array.
			// Arrays.equals compares element by element in order, so ["a","b"] against ["b","a"]
			// throws.
			String[] formerBusinessKeyFields = businessKeyFieldsMap.get(id);
			String[] businessKeyFields = tabularField.getBusinessKeyFields();
			
			if (formerBusinessKeyFields == null)
			{
				// add businessKey to map
				businessKeyFieldsMap.put(id, businessKeyFields);
			}
			else
			{
				// check if earlier reported keys are the same
				boolean businessKeyIsDifferent = !Arrays.equals(formerBusinessKeyFields, businessKeyFields);
				if (businessKeyIsDifferent)
				{
					throw new RuntimeException(MessageFormat.format(
							"Found two different businessKey for tabular field group ''{0}'': {1} <> {2}", 
							id, StringUtils.join(businessKeyFields), StringUtils.join(formerBusinessKeyFields)));
				}
			}
		}
	}
	
	public AssetMetadataTable getTable(String id)
	{
		return tables.get(id);
	}
	
	
	/**
	 * transform scalar fields and tables into MetadataFields.
	 * 
	 * @return
	 */
	public List<MetadataField> toMetadataFields()
	{
		List<MetadataField> metadataFields = new ArrayList<MetadataField>();
		
		// Add scalar fields
		for (AssetMetadataElement element : scalarFields)
		{
			// Each scalar field becomes a plain field holding one value.
			MetadataField metadataField = new MetadataField(new TeamsIdentifier(element.getId()));
			metadataField.setValue(new MetadataValue(element.getValue()));
			
			metadataFields.add(metadataField);
		}
		
		// Add all tables
		for (AssetMetadataTable table : tables.values())
		{
			metadataFields.addAll(table.toMetadataFields());
		}
		
		return metadataFields;
	}
	
	
	/**
	 * Mark matching rows for removal
	 * @param removeDefinitions
	 */
	public void remove(List<RemoveDefinition> removeDefinitions)
	{
		for (RemoveDefinition removeDefinition : removeDefinitions)
		{
			String id = removeDefinition.getTabularFieldGroupId();
			AssetMetadataTable table = tables.get(id);
			
			// An unknown group id is not an error; it is only logged at debug level.
			if (table != null)
			{
				// Rows are only marked here. They stay in the table until toMetadataFields filters
				// them out.
				table.remove(removeDefinition);
			}
			else
			{
				// no table with this ID.
				if (LOG.isDebugEnabled())
				{
					String message = MessageFormat.format("No table for Tabular Field Group \"{0}\".", id);
					LOG.debug(message);
				}
			}
		}
	}
	
	
	@Override
	public String toString()
	{
		return "AssetMetadata [scalarFields=" + scalarFields
				+ ", businessKeyFieldsMap=" + businessKeyFieldsMap + "]";
	}
	
}
