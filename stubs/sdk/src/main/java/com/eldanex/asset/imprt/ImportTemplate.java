/*
 * Stand-in for the asset server's client SDK (stubs/sdk): an import template.
 */
package com.eldanex.asset.imprt;

import com.eldanex.security.SecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An import template ("property preset"): its metadata model and security policies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTemplate
{
	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "metadata_model_id")
	private String metadataModelId;

	@XmlElement(name = "security_policy_list")
	private List<SecurityPolicy> securityPolicyList;

	/** The id. */
	public String getId()
	{
		return id;
	}

	/** The name. */
	public String getName()
	{
		return name;
	}

	/** The metadata_model_id. */
	public String getMetadataModelId()
	{
		return metadataModelId;
	}

	/** The security_policy_list; the live list, created when first asked for. */
	public List<SecurityPolicy> getSecurityPolicyList()
	{
		if (securityPolicyList == null)
		{
			securityPolicyList = new ArrayList<>();
		}
		return securityPolicyList;
	}
}
