package com.weldero.hybris.otmmconnector.api.filter;

/**
 * Represents the kind of filter to be built.
 */
public enum FilterType
{
	/** Filter is applied to OTMM Assets */
	Asset,
	/** Filter is applied to OTMM Containers */
	Container
}
