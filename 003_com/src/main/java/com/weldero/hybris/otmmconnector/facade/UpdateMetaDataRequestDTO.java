/*
 * Describes a metadata update for one asset: its id, a model id, scalar and tabular field values
 * to write, remove definitions for fields to clear, and a set of changed item attributes. All four
 * collections start empty in the constructor, but each setter replaces its collection with
 * whatever is passed, including null.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateMetaDataRequestDTO extends AbstractRequestDTO {

	private String assetId;
	private String assetModelId;
	private List<AssetMetadataElement> scalarFields;
	private List<AssetMetadataTabularFieldGroup> tabularFields;

	// with this property we can explicitly clear certain fields
	private List<RemoveDefinition> removeDefinitions;

	/**
	 * Held in a HashSet, so adding an attribute already present has no effect, as judged by
	 * ItemAttribute's equals and hashCode.
	 */
	private Set<ItemAttribute> changedAttributes;

	public UpdateMetaDataRequestDTO() {

		// The empty collections let callers add entries through the getters without creating
		// collections first.
		this.scalarFields = new ArrayList<AssetMetadataElement>();
		this.tabularFields = new ArrayList<AssetMetadataTabularFieldGroup>();
		this.removeDefinitions = new ArrayList<RemoveDefinition>();
		this.changedAttributes = new HashSet<ItemAttribute>();
	}

	public String getAssetModelId() {
		return assetModelId;
	}

	public void setAssetModelId(final String assetModelId) {
		this.assetModelId = assetModelId;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(final String assetId) {
		this.assetId = assetId;
	}

	public List<AssetMetadataElement> getScalarFields() {
		return scalarFields;
	}

	/**
	 * The list is stored by reference, so later changes made by the caller show through this
	 * request.
	 */
	public void setScalarFields(final List<AssetMetadataElement> scalarFields) {
		this.scalarFields = scalarFields;
	}

	public List<AssetMetadataTabularFieldGroup> getTabularFields() {
		return tabularFields;
	}

	public void setTabularFields(final List<AssetMetadataTabularFieldGroup> tabularFields) {
		this.tabularFields = tabularFields;
	}

	
	public List<RemoveDefinition> getRemoveDefinitions() {
		return removeDefinitions;
	}

	
	public void setRemoveDefinitions(List<RemoveDefinition> removeDefinitions) {
		this.removeDefinitions = removeDefinitions;
	}

	
	public Set<ItemAttribute> getChangedAttributes() {
		return changedAttributes;
	}

	
	public void setChangedAttributes(Set<ItemAttribute> changedAttributes) {
		this.changedAttributes = changedAttributes;
	}

}
