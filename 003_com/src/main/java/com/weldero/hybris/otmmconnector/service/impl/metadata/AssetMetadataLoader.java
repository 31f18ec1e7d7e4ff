package com.weldero.hybris.otmmconnector.service.impl.metadata;

import java.util.Map;
import java.util.Set;

/**
 * Interface to load metadata from otmm
 *
 */
public interface AssetMetadataLoader
{
	/**
	 * Prepare to load metadata.
	 * 
	 * @param wantedTables
	 */
	public void start(Set<String> wantedTables);
	
	/**
	 * If more tables available, returns true.
	 */
	public boolean hasNextTable();
	
	/**
	 * Read next table. If no businesskey is specified on that table, the table will not be listed.
	 * 
	 * @param businessKeyFieldsMap
	 * @return
	 */
	public AssetMetadataTable readTable(Map<String, String[]> businessKeyFieldsMap);
	
	/**
	 * If more rows available, returns true.
	 */
	public boolean hasNextRow();
	
	/**
	 * Prepare to read the next row.
	 */
	public AssetMetadataRow readRow(String[] businessKeyFields);
	
	/**
	 * If more columns available, returns true.
	 */
	public boolean hasNextColumn();
	
	/**
	 * return next column value
	 * @return
	 */
	public AssetMetadataColumn readColumn();
}
