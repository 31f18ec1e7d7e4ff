/*
 * One row of a tabular group. It keeps an ordered field list for output and a map by field id for
 * value lookup, and updateField keeps the two in step.
 */
package com.weldero.hybris.otmmconnector.api.metadata;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetMetadataTabularRow
{
	private List<AssetMetadataElement> fields = new ArrayList<AssetMetadataElement>();
	private Map<String, AssetMetadataElement> fieldMap = new HashMap<String, AssetMetadataElement>();

	public List<AssetMetadataElement> getFields()
	{
		return Collections.unmodifiableList(fields);
	}

	public void updateField(AssetMetadataElement field)
	{
		// indexOf uses AssetMetadataElement.equals. A field equal to an existing one replaces it
		// at the same position; any other field is appended.
		final int index = fields.indexOf(field);
		if (index != -1)
		{
			// Already in collection?
			fields.set(index, field);
		}
		else
		{
			fields.add(field);
		}
		// The map is keyed by getId. If two unequal fields share an id, the list keeps both, but
		// lookups return the later one.
		fieldMap.put(field.getId(), field);
	}

	public String getFieldValue(String fieldId)
	{
		AssetMetadataElement element = fieldMap.get(fieldId);
		if (element != null)
		{
			return element.getValue();
		}
		else
		{
			// An id that no field has ever been stored under gives null.
			return null;
		}

	}

	@Override
	public String toString()
	{
		return new StringBuilder("AssetMetadataTabularRow").append(" [fields=").append(fields).append("]").toString();
	}
}
