/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a folder.
 */
package com.eldanex.container;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * A folder: an asset whose id is the folder id, with the counts of its children.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorValue("container")
public class Container extends Asset
{
	@XmlElement(name = "container_child_counts")
	private ContainerChildCounts containerChildCounts;

	/** The container_child_counts. */
	public ContainerChildCounts getContainerChildCounts()
	{
		return containerChildCounts;
	}

	/** The folder id: the asset id of this folder. */
	public TeamsIdentifier getContainerId()
	{
		return getAssetId();
	}
}
