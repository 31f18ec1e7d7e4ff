/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a lookup domain.
 */
package com.eldanex.metadata.admin;

import com.eldanex.metadata.DomainValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A lookup domain and its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LookupDomain
{
	@XmlElement(name = "domain_values")
	private List<DomainValue> domainValues;

	/** The domain_values; the live list, created when first asked for. */
	public List<DomainValue> getDomainValues()
	{
		if (domainValues == null)
		{
			domainValues = new ArrayList<>();
		}
		return domainValues;
	}
}
