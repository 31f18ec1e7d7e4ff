/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a selected object with the objects it was selected from.
 */
package com.hybris.cockpitng.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The selected object, the objects it was selected from, their type and further parameters, handed to the
 * widget that shows the selected object.
 */
public class TypeAwareSelectionContext<T>
{
	private final T selectedItem;
	private final List<T> availableItems;
	private final Map<String, Object> parameters = new HashMap<>();
	private String typeCode;

	public TypeAwareSelectionContext(final T selectedItem, final List<T> availableItems)
	{
		this.selectedItem = selectedItem;
		this.availableItems = availableItems;
	}

	public void setTypeCode(final String typeCode)
	{
		this.typeCode = typeCode;
	}

	public void addParameter(final String name, final Object value)
	{
		parameters.put(name, value);
	}
}
