/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the totals of a search.
 */
package com.eldanex.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The totals of a search.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResult
{
	@XmlElement(name = "total_hit_count")
	private int totalHitCount;

	/** The total_hit_count. */
	public int getTotalHitCount()
	{
		return totalHitCount;
	}
}
