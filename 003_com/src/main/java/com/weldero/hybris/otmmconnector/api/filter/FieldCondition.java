package com.weldero.hybris.otmmconnector.api.filter;

import java.util.List;

/**
 * A condition on one field. Whether it carries no value, one value or several depends on the
 * operator's arity.
 */
public interface FieldCondition extends FilterCondition
{
	public Field getField();
	public Operator getOperator();
	public List<?>  getValues();
	/**
	 * If the condition is applied to multiple values (e.g. with the In operator), 
	 * returns only the first value
	 * @return
	 */
	public Object getFirstValue();
}
