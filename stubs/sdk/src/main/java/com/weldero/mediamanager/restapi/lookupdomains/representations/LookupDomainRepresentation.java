/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.lookupdomains.representations;

import com.eldanex.metadata.admin.LookupDomain;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One lookup domain.
 */
@XmlRootElement(name = "lookup_domain_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LookupDomainRepresentation extends BaseRepresentation
{
	@XmlElement(name = "lookup_domain")
	private LookupDomain lookupDomain;

	/** The lookup_domain. */
	public LookupDomain getLookupDomain()
	{
		return lookupDomain;
	}
}
