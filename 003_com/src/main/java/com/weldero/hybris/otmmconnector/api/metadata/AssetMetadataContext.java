/*
 * Declares the state that AssetMetadataHandler.updateAssetMetadata receives for one OTMM asset.
 * Plain fields, tabular field groups and remove definitions each have a method to add or update
 * them and a getter to read them back. Read-only accessors give sets of item PKs and changed item
 * attributes and the hybris system id. retrieveAssetViaOtmmRestAPI loads the asset itself and can
 * fail with IOException.
 */
package com.weldero.hybris.otmmconnector.api.metadata;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.RuntimeContext;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface AssetMetadataContext extends RuntimeContext
{
	public String getAssetId();

	public void updateField(AssetMetadataElement field);

	public void addTabularFieldGroup(AssetMetadataTabularFieldGroup group);

	public void addRemoveDefinition(RemoveDefinition def);

	public List<AssetMetadataElement> getFields();

	public List<AssetMetadataTabularFieldGroup> getTabularFieldGroups();

	public List<RemoveDefinition> getRemoveDefinitions();

	public Set<String> getRemovedItemPks();

	public Set<String> getAddedItemPks();

	public Set<ItemAttribute> getChangedAttributes();

	public String getHybrisSystemId();

	/**
	 * Uses the OTMM REST API to fetch the asset object from OTMM.
	 * 
	 * @return
	 * @throws IOException
	 */
	public Asset retrieveAssetViaOtmmRestAPI() throws IOException;

}
