package com.weldero.hybris.otmmconnector.api.filter;

import com.weldero.hybris.otmmconnector.api.RuntimeContext;

import java.util.List;

/**
 * The filter context is used to interface with the OTMM query DSL comfortably
 */
public interface FilterContext extends RuntimeContext
{
	/**
	 * Returns what kind of filter is currently being created
	 * @return
	 */
	public FilterType getFilterType();
	
	/**
	 * Create a condition for a single value
	 * @param field
	 * @param operator
	 * @param value
	 * @return
	 */
	public FieldCondition createSingleValue( Field field, Operator operator, Object value);
	
	/**
	 * Create a condition for multiple values
	 * @param field
	 * @param operator
	 * @param value
	 * @return
	 */
	public FieldCondition createMultiValue( Field field, Operator operator, List<Object> value);
	
	/**
	 * Create a condition that requires no value (null checks)
	 * @param field
	 * @param operator
	 * @return
	 */
	public FieldCondition createNoValue( Field field, Operator operator);
	
	/**
	 * Create a condition that checks whether an item or asset has been (soft) deleted or not
	 * @return
	 */
	public FilterCondition createIsNotDeletedCondition();
}
