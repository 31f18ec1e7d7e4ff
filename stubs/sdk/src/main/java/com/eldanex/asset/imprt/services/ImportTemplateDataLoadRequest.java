/*
 * Stand-in for the asset server's client SDK (stubs/sdk): what to load with import templates.
 */
package com.eldanex.asset.imprt.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * What to load with the import templates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTemplateDataLoadRequest
{
	@XmlElement(name = "load_security_policies")
	private boolean loadSecurityPolicies;

	/** Sets the load_security_policies. */
	public void setLoadSecurityPolicies(final boolean loadSecurityPolicies)
	{
		this.loadSecurityPolicies = loadSecurityPolicies;
	}
}
