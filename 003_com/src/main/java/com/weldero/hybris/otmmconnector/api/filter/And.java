/*
 * Adds nothing to the inherited child list; only the type marks the group as And.
 */
package com.weldero.hybris.otmmconnector.api.filter;

public class And extends AbstractConditionContainer implements FilterCondition
{

}
