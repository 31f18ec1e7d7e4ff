package com.weldero.hybris.otmmconnector.service.impl.metadata;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.apache.commons.lang.StringUtils;

/**
 * A table row, identified by its business key.
 * 
 */
public class AssetMetadataRow
{
	/**
	 * The business key fields decide equality. Equal rows can still differ in their other columns.
	 */
	private String[] businessKeyFields;
	
	private MultiKey businessKey;
	
	private Map<String, String> columns;
	
	// dirty flags
	private boolean isNew;
	private boolean isMarkedForRemove;
	private boolean isUpdated;
	
	// is row completely empty?
	private boolean allColumnsEmpty;
	
	
	// **** Initialize (constructor, etc.) ****
	
	{
		columns = new HashMap<String, String>();
		
		isNew = false;
		isMarkedForRemove = false;
		isUpdated = false;
		// A row starts out empty. Any non-blank value makes it non-empty, and it never becomes
		// empty again, even if later values are blank. A row with no columns counts as empty.
		allColumnsEmpty = true;
	}
	
	public AssetMetadataRow(AssetMetadataTabularRow row, String[] businessKeyFields)
	{
		this.businessKeyFields = businessKeyFields;
		
		// Only rows from the payload are flagged as new. Rows read through the loader keep false.
		isNew = true;
		
		BusinessKeyGenerator businessKeyGenerator = new BusinessKeyGenerator(this.businessKeyFields);
		
		readColumns(row, businessKeyGenerator); // read all columns
		
		// The key can be built only after readColumns, because the generator collects the key
		// values while the columns are applied. Key fields missing from the row stay "" in the
		// key.
		businessKey = businessKeyGenerator.toKey();
	}
	
	public AssetMetadataRow(AssetMetadataLoader loader, String[] businessKeyFields)
	{
		this.businessKeyFields = businessKeyFields;
		
		BusinessKeyGenerator businessKeyGenerator = new BusinessKeyGenerator(this.businessKeyFields);
		
		readColumns(loader, businessKeyGenerator); // read all columns
		
		businessKey = businessKeyGenerator.toKey();
	}
	
	
	// **** Initialization methods (private) ****
	
	/**
	 * Read columns and data from API row format. Also extract businesskey.
	 * @param row
	 * @param businessKeyGenerator
	 */
	private void readColumns(AssetMetadataTabularRow row, BusinessKeyGenerator businessKeyGenerator)
	{
		for (AssetMetadataElement value : row.getFields())
		{
			String id = value.getId();
			String v = value.getValue();
			
			businessKeyGenerator.notifyValue(id, v); // register value for Business Key
			
			applyValue_internal(id, v); // set Value
		}
	}
	
	
	/**
	 * Read all columns and data from loader (Otmm lazy-loading).. Also extract businesskey.
	 * @param loader
	 * @param businessKeyGenerator
	 */
	private void readColumns(AssetMetadataLoader loader, BusinessKeyGenerator businessKeyGenerator)
	{
		// load all columns
		while (loader.hasNextColumn())
		{
			AssetMetadataColumn column = loader.readColumn(); // one single call to loader.
			
			String id = column.getId();
			String value = column.getValue();
			
			businessKeyGenerator.notifyValue(id, value); // register value for Business Key
			
			applyValue_internal(id, value); // set Value
		}
	}
	
	
	// **** Public methods ****
	
	public MultiKey getBusinessKey()
	{
		return businessKey;
	}
	
	public boolean isMarkedForRemove()
	{
		return isMarkedForRemove;
	}
	
	public List<String> alignValues(List<String> columnIds) {
		ArrayList<String> orderedValues = new ArrayList<String>();
		
		for (String columnId : columnIds)
		{
			String value = columns.get(columnId);
			if (value == null)
			{
				// A missing column becomes "", so every row gives exactly one value per column id.
				// This keeps the output columns the same length.
				value = "";
			}
			orderedValues.add(value);
		}
		return orderedValues;
	}
	
	public Set<String> getColumnIds()
	{
		// Returns a copy, so callers cannot change the row's columns through it.
		return new HashSet<String>(columns.keySet());
	}
	
	public String getValue(String id)
	{
		return columns.get(id);
	}
	
	public void setMarkedForRemove(boolean isMarkedForRemove)
	{
		this.isMarkedForRemove = isMarkedForRemove;
	}
	
	public boolean isEmptyRow()
	{
		return allColumnsEmpty;
	}
	
	
	// **** Value-setting methods ****
	
	/**
	 * set value internal
	 * @param id
	 * @param value
	 */
	private void applyValue_internal(String id, String value)
	{
		if (allColumnsEmpty && StringUtils.isNotBlank(value))
		{
			allColumnsEmpty = false;
		}
		
		columns.put(id, value);
	}
	
	/**
	 * update current row with values from other.
	 * 
	 * @param other
	 */
	public void updateValuesWith(AssetMetadataRow other)
	{
		// force apply all column values from other to this
		for (String id : other.columns.keySet())
		{
			// Key fields are never overwritten, because the business key is this row's entry key
			// in the table's map and must stay the same. All other columns of other, including
			// null values, replace this row's values.
			if (isNotPrimaryKeyField(id))
			{
				// do not update any PrimaryKeyField
				String value = other.columns.get(id);
				
				applyValue(id, value);
			}
		}
	}
	
	public void applyValue(String id, String value)
	{
		applyValue_internal(id, value);
		
		isUpdated = true;
	}
	
	
	/**
	 * Test if given field is not used in businessKey
	 * @param id
	 * @return
	 */
	private boolean isNotPrimaryKeyField(String id)
	{
		return !isPrimaryKeyField(id);
	}
	
	/**
	 * Test if given field is used in business key
	 * @param id
	 * @return
	 */
	private boolean isPrimaryKeyField(String id)
	{
		for (String bf : businessKeyFields)
		{
			if (bf.equals(id))
			{
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash uses only the business key, which matches equals. Rows without key fields get a
		// random UUID key, so two such rows are practically never equal.
		result = prime * result + ((businessKey == null) ? 0 : businessKey.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		AssetMetadataRow other = (AssetMetadataRow) obj;
		if (businessKey == null)
		{
			if (other.businessKey != null)
			{
				return false;
			}
		}
		else if (!businessKey.equals(other.businessKey))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Every field in the definition must match. A value is compared with equals (case-sensitive).
	 * A null match value requires the column to be absent or null. A definition with no fields
	 * matches every row.
	 */
	public boolean matches(RemoveDefinition removeDefinition)
	{
		Set<String> fields = removeDefinition.getFields();
		
		for (String field : fields)
		{
			String matchValue = removeDefinition.getFieldMatch(field);
			String value = getValue(field);
			
			if (matchValue != null)
			{
				// check if matches
				if (!matchValue.equals(value))
				{
					return false;
				}
			}
			else
			{
				// check if is NULL
				if (value != null)
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	// **** DEBUG ****
	
	@Override
	public String toString()
	{
		return "AssetMetadataRow [columns=" + columns
				+ ", isNew=" + isNew
				+ ", isMarkedForRemove=" + isMarkedForRemove
				+ ", isUpdated=" + isUpdated
				+ ", allColumnsEmpty=" + allColumnsEmpty
				+ "]";
	}
	
}
