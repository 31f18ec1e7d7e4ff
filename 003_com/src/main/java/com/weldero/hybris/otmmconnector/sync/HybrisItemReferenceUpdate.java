package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The tracked changes of one asset's item references, written to the asset in one metadata update.
 */
public class HybrisItemReferenceUpdate
{
	private final String assetId;
	private final List<SynchronizationOperation> operations;

	public HybrisItemReferenceUpdate(final String assetId, final List<SynchronizationOperation> operations)
	{
		this.assetId = assetId;
		this.operations = operations;
	}

	public String getAssetId()
	{
		return assetId;
	}

	/**
	 * The changes of all operations, also of those that the filter drops.
	 */
	public Set<OtmmAssignmentChangeModel> getChanges()
	{
		final Set<OtmmAssignmentChangeModel> changes = new LinkedHashSet<OtmmAssignmentChangeModel>();
		for (final SynchronizationOperation operation : operations)
		{
			changes.add(operation.getChange());
		}
		return changes;
	}

	/**
	 * The operations without duplicates, and without an add and a remove of the same item
	 * attribute, which cancel each other.
	 */
	public List<SynchronizationOperation> getFilteredOperations()
	{
		final List<SynchronizationOperation> filtered = new ArrayList<SynchronizationOperation>();
		for (final SynchronizationOperation operation : operations)
		{
			if (filtered.contains(operation))
			{
				continue;
			}
			final SynchronizationOperation opposite = findOpposite(filtered, operation);
			if (opposite != null)
			{
				filtered.remove(opposite);
			}
			else
			{
				filtered.add(operation);
			}
		}
		return filtered;
	}

	private static SynchronizationOperation findOpposite(final List<SynchronizationOperation> operations,
			final SynchronizationOperation operation)
	{
		for (final SynchronizationOperation other : operations)
		{
			if (other.getOperationType() != operation.getOperationType() && java.util.Objects.equals(other.getItemPK(), operation.getItemPK())
					&& java.util.Objects.equals(other.getAttributeId(), operation.getAttributeId()))
			{
				return other;
			}
		}
		return null;
	}
}
