/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the operator ids of search conditions.
 */
package com.eldanex.search;

/**
 * The operator ids of search conditions, by the field's data type.
 */
public final class SearchConstants
{
	public static final String OPERATOR_ID__CHAR_IS_EMPTY = "ELDANEX.OPERATOR.CHAR.IS EMPTY";
	public static final String OPERATOR_ID__CHAR_IS_NOT_EMPTY = "ELDANEX.OPERATOR.CHAR.IS NOT EMPTY";
	public static final String OPERATOR_ID__CHAR_CONTAINS = "ELDANEX.OPERATOR.CHAR.CONTAINS";
	public static final String OPERATOR_ID__CHAR_DOES_NOT_CONTAIN = "ELDANEX.OPERATOR.CHAR.DOES NOT CONTAIN";
	public static final String OPERATOR_ID__NUMBER_IS = "ELDANEX.OPERATOR.NUMBER.IS";
	public static final String OPERATOR_ID__NUMBER_IS_NOT = "ELDANEX.OPERATOR.NUMBER.IS NOT";
	public static final String OPERATOR_ID__NUMBER_IS_EMPTY = "ELDANEX.OPERATOR.NUMBER.IS EMPTY";
	public static final String OPERATOR_ID__DATE_IS_AFTER = "ELDANEX.OPERATOR.DATE.IS AFTER";

	private SearchConstants()
	{
		// constants only
	}
}
