/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.search.SearchCondition;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The conditions of a search (parameter search_condition_list).
 */
@XmlRootElement(name = "search_condition_list_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConditionListParam extends BaseParameter
{
	@XmlElement(name = "search_condition_list")
	private List<SearchCondition> searchConditionList;

	/** Sets the search_condition_list. */
	public void setSearchConditionList(final List<SearchCondition> searchConditionList)
	{
		this.searchConditionList = searchConditionList;
	}
}
