package com.weldero.hybris.otmmconnector.api.filter;

/**
 * Implementations can read getFilterType from the context to tell whether the condition targets
 * assets or containers.
 */
public interface OtmmQueryFilter
{
	/**
	 * Returns a filter condition to pass to OTMM's Query DSL.
	 * @param filterContext
	 * @return
	 */
	public FilterCondition getFilter(FilterContext filterContext);
}
