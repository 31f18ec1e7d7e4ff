/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.securitypolicies.representations;

import com.eldanex.security.SecurityPolicy;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The security policies.
 */
@XmlRootElement(name = "security_policies_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityPoliciesCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "security_policy_list")
	private List<SecurityPolicy> securityPolicyList;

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
