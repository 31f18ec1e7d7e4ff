/*
 * Stand-in for ZK's drop area for uploads (stubs/backoffice), which ZK CE does not have: a button of ZK CE
 * that uploads the files chosen with it and fires the same upload event.
 */
package org.zkoss.zkmax.zul;

import org.zkoss.zul.Button;

/**
 * An upload button for several files at a time, registered as the component dropupload.
 */
public class Dropupload extends Button
{
	private static final long serialVersionUID = 1L;

	public Dropupload()
	{
		setUpload("true,multiple=true");
	}

	/** The largest file that may be uploaded, in KB (negative: no limit). */
	public void setMaxsize(final int maxsize)
	{
		setUpload("true,maxsize=" + maxsize + ",multiple=true");
	}
}
