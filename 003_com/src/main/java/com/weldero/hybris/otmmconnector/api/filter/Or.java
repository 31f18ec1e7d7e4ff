/*
 * Adds nothing to the inherited child list; only the type marks the group as Or.
 */
package com.weldero.hybris.otmmconnector.api.filter;

public class Or extends AbstractConditionContainer implements FilterCondition
{

}
