/*
 * Stand-in for ZK PE's border layout's center region (stubs/cockpit): its ZK CE twin under the PE name.
 */
package org.zkoss.zkex.zul;

/**
 * ZK CE's {@link org.zkoss.zul.Center} under the package of ZK PE.
 */
public class Center extends org.zkoss.zul.Center
{
	private static final long serialVersionUID = 1L;
}
