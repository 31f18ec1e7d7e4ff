/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a file of an import.
 */
package com.eldanex.asset.imprt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A file of an import manifest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FileData
{
	@XmlElement(name = "file_name")
	private String fileName;

	/** Sets the file_name. */
	public void setFileName(final String fileName)
	{
		this.fileName = fileName;
	}
}
