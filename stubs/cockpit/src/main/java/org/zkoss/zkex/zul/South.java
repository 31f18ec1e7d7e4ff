/*
 * Stand-in for ZK PE's border layout's south region (stubs/cockpit): its ZK CE twin under the PE name.
 */
package org.zkoss.zkex.zul;

/**
 * ZK CE's {@link org.zkoss.zul.South} under the package of ZK PE.
 */
public class South extends org.zkoss.zul.South
{
	private static final long serialVersionUID = 1L;
}
