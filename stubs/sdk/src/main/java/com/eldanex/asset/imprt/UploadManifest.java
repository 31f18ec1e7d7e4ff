/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the manifest of an import.
 */
package com.eldanex.asset.imprt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The files an import job brings in.
 */
@XmlRootElement(name = "upload_manifest")
@XmlAccessorType(XmlAccessType.FIELD)
public class UploadManifest
{
	@XmlElement(name = "master_files")
	private MasterFile[] masterFiles;

	/** Sets the master_files. */
	public void setMasterFiles(final MasterFile[] masterFiles)
	{
		this.masterFiles = masterFiles;
	}
}
