/*
 * Base for composite filter conditions that keep their child conditions in the order they were
 * added.
 */
package com.weldero.hybris.otmmconnector.api.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractConditionContainer implements FilterCondition
{
	private List<FilterCondition> _conditions = new ArrayList<FilterCondition>();
	
	public void add(FilterCondition condition)
	{
		_conditions.add(condition);
	}
	
	public List<FilterCondition> getConditions()
	{
		// The view is backed by the live list, so later add calls show through, but callers cannot
		// change it.
		return Collections.unmodifiableList(_conditions);
	}	
}
