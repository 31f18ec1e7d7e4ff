/*
 * Stand-in for ZK PE's border layout's west region (stubs/cockpit): its ZK CE twin under the PE name.
 */
package org.zkoss.zkex.zul;

/**
 * ZK CE's {@link org.zkoss.zul.West} under the package of ZK PE.
 */
public class West extends org.zkoss.zul.West
{
	private static final long serialVersionUID = 1L;
}
