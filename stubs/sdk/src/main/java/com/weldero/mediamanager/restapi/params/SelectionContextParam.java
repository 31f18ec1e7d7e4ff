/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.selection.AssetIdsSelectionContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The assets a request works on (parameter selection_context).
 */
@XmlRootElement(name = "selection_context_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class SelectionContextParam extends BaseParameter
{
	@XmlElement(name = "selection_context")
	private AssetIdsSelectionContext selectionContext;

	/** Sets the selection_context. */
	public void setSelectionContext(final AssetIdsSelectionContext selectionContext)
	{
		this.selectionContext = selectionContext;
	}
}
