/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a master file of an import.
 */
package com.eldanex.asset.imprt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The master file of an imported asset.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MasterFile
{
	@XmlElement(name = "file")
	private FileData file;

	/** Sets the file. */
	public void setFile(final FileData file)
	{
		this.file = file;
	}
}
