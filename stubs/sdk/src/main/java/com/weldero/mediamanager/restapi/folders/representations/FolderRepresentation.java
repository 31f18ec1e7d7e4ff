/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.folders.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One folder.
 */
@XmlRootElement(name = "folder_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderRepresentation extends BaseRepresentation
{
}
