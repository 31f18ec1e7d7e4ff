/*
 * Stand-in for ZK PE's border layout (stubs/cockpit): its ZK CE twin under the PE name.
 */
package org.zkoss.zkex.zul;

/**
 * ZK CE's {@link org.zkoss.zul.Borderlayout} under the package of ZK PE.
 */
public class Borderlayout extends org.zkoss.zul.Borderlayout
{
	private static final long serialVersionUID = 1L;
}
