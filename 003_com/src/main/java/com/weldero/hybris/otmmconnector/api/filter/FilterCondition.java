package com.weldero.hybris.otmmconnector.api.filter;

/**
 * Interface representing a filter condition
 */
public interface FilterCondition
{

}
