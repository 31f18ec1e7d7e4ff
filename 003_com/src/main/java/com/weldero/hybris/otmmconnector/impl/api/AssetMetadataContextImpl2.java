/*
 * Collects what a metadata handler adds for one asset and answers questions about what the
 * connector already writes. The update and add methods append to lists that the matching getters
 * return directly. The item PK queries read the tabular groups and remove definitions given at
 * construction. Asset data from the REST API comes through the shared caching retriever, so
 * repeated calls fetch it once.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataContext;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Context of the asset metadata handler: what the connector writes to an asset, and the handler's
 * additions, which the getters of fields, groups and remove definitions return.
 */
public class AssetMetadataContextImpl2 extends RuntimeContextImpl implements AssetMetadataContext
{
	/**
	 * Field id whose value in a remove definition or a tabular row is the PK of a product item;
	 * both PK queries key on it.
	 */
	private static final String ITEM_PK_FIELD = "HYBRIS.FIELD.PRODUCT.PRODUCT PK";

	private final String assetId;
	private final List<AssetMetadataTabularFieldGroup> tabularGroups;
	private final List<RemoveDefinition> removeDefinitions;
	private final Set<ItemAttribute> changedAttributes;
	private final String hybrisSystemId;
	private final CachingAssetRetriever assetRetriever;
	private final List<AssetMetadataElement> addedFields = new ArrayList<AssetMetadataElement>();
	private final List<AssetMetadataTabularFieldGroup> addedGroups = new ArrayList<AssetMetadataTabularFieldGroup>();
	private final List<RemoveDefinition> addedRemoveDefinitions = new ArrayList<RemoveDefinition>();

	public AssetMetadataContextImpl2(final String assetId, final List<AssetMetadataElement> scalarFields,
			final List<AssetMetadataTabularFieldGroup> tabularGroups, final List<RemoveDefinition> removeDefinitions,
			final Set<ItemAttribute> changedAttributes, final OtmmSession otmmSession, final String hybrisSystemId,
			final CachingAssetRetriever assetRetriever)
	{
		super(otmmSession);
		this.assetId = assetId;
		this.tabularGroups = tabularGroups;
		this.removeDefinitions = removeDefinitions;
		// A null set becomes the empty set, so getChangedAttributes never wraps null.
		this.changedAttributes = changedAttributes == null ? Collections.<ItemAttribute> emptySet() : changedAttributes;
		this.hybrisSystemId = hybrisSystemId;
		this.assetRetriever = assetRetriever;
	}

	@Override
	public String getAssetId()
	{
		return assetId;
	}

	@Override
	public void updateField(final AssetMetadataElement field)
	{
		addedFields.add(field);
	}

	@Override
	public void addTabularFieldGroup(final AssetMetadataTabularFieldGroup group)
	{
		addedGroups.add(group);
	}

	@Override
	public void addRemoveDefinition(final RemoveDefinition def)
	{
		addedRemoveDefinitions.add(def);
	}

	@Override
	public List<AssetMetadataElement> getFields()
	{
		// Returns the live list of fields added through updateField, not a copy.
		return addedFields;
	}

	@Override
	public List<AssetMetadataTabularFieldGroup> getTabularFieldGroups()
	{
		return addedGroups;
	}

	@Override
	public List<RemoveDefinition> getRemoveDefinitions()
	{
		return addedRemoveDefinitions;
	}

	/**
	 * The item PKs that the given remove definitions match.
	 */
	@Override
	public Set<String> getRemovedItemPks()
	{
		// LinkedHashSet keeps the order in which PKs are first seen and drops repeats: definitions
		// matching 11, 12 and 11 give [11, 12].
		final Set<String> pks = new LinkedHashSet<String>();
		for (final RemoveDefinition def : removeDefinitions)
		{
			// Definitions without an item PK match are skipped.
			if (def.getFieldMatch(ITEM_PK_FIELD) != null)
			{
				pks.add(def.getFieldMatch(ITEM_PK_FIELD));
			}
		}
		return pks;
	}

	/**
	 * The item PKs of the rows of the given tabular field groups.
	 */
	@Override
	public Set<String> getAddedItemPks()
	{
		// Reads the groups given at construction, not those added through addTabularFieldGroup.
		// Rows without an item PK value are skipped, and a PK found in several rows is kept once.
		final Set<String> pks = new LinkedHashSet<String>();
		for (final AssetMetadataTabularFieldGroup group : tabularGroups)
		{
			for (final AssetMetadataTabularRow row : group.getRows())
			{
				if (row.getFieldValue(ITEM_PK_FIELD) != null)
				{
					pks.add(row.getFieldValue(ITEM_PK_FIELD));
				}
			}
		}
		return pks;
	}

	@Override
	public Set<ItemAttribute> getChangedAttributes()
	{
		// Read-only view, so handlers cannot alter the set the connector passed in.
		return Collections.unmodifiableSet(changedAttributes);
	}

	@Override
	public String getHybrisSystemId()
	{
		return hybrisSystemId;
	}

	@Override
	public Asset retrieveAssetViaOtmmRestAPI() throws IOException
	{
		// The first call fetches the asset; later calls get it from the retriever's cache, which
		// is shared with anything else holding the same retriever.
		return assetRetriever.retrieveAsset();
	}
}
