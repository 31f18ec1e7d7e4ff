/*
 * Describes a removal inside one tabular field group, given as field names each paired with a
 * value to match.
 */
package com.weldero.hybris.otmmconnector.api.metadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RemoveDefinition
{
	private String tabularFieldGroupId;
	private Map<String, String> fieldMatches;

	public RemoveDefinition(String tabularFieldGroupId)
	{
		this.tabularFieldGroupId = tabularFieldGroupId;
		// A HashMap holds one value per field, so adding the same field twice overwrites the first
		// value, and getFields has no defined order.
		fieldMatches = new HashMap<String, String>();
	}

	public String getTabularFieldGroupId()
	{
		return tabularFieldGroupId;
	}

	public Set<String> getFields()
	{
		return Collections.unmodifiableSet(fieldMatches.keySet());
	}

	public String getFieldMatch(String field)
	{
		// Returns null both for a field never added and for one added with a null value;
		// containsField tells the two apart.
		return fieldMatches.get(field);
	}

	public void addFieldMatch(String field, String value)
	{
		fieldMatches.put(field, value);
	}

	public boolean containsField(String field)
	{
		return fieldMatches.containsKey(field);
	}

	@Override
	public String toString()
	{
		return new StringBuilder("RemoveDefinition{").append("tabularFieldGroupId=").append(tabularFieldGroupId).append("; ")
				.append("fieldMatches=").append(fieldMatches).append("}").toString();
	}
}
