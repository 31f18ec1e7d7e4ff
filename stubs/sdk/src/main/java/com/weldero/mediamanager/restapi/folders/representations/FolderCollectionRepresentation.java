/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.container.Container;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of folders.
 */
@XmlRootElement(name = "folders_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "folder_list")
	private List<Container> folderList;

	/** The folder_list; the live list, created when first asked for. */
	public List<Container> getFolderList()
	{
		if (folderList == null)
		{
			folderList = new ArrayList<>();
		}
		return folderList;
	}
}
