package com.weldero.hybris.otmmconnector.api.filter;

/**
 * Interface representing a field
 */
public interface Field
{
	/**
	 * Returns the name of the field
	 * @return
	 */
	public String getName();
}
