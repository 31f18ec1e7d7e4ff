package com.weldero.hybris.otmmconnector.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Is responsible for managing the optimization and integrity of a collection of operations
  * to synchronize the opentext server with the hybris server.
  *
  */
public class OtmmMetadataSyncBatch 
{
	private List<SynchronizationOperation> operations;
	private List<HybrisItemReferenceUpdate> updates;
	
	/** Constructs a {@link OtmmMetadataSyncBatch} with a collection of operations. */
	public OtmmMetadataSyncBatch(List<SynchronizationOperation> operations)
	{
		// The list is not copied, and grouping runs once here. Later changes to the list do not
		// reach getUpdates().
		this.operations = operations;
		optimize();
	}

	/**
	 * Groups the operations by asset id and builds one HybrisItemReferenceUpdate per distinct id.
	 * Within a group, operations keep their input order. The order of the updates follows HashMap
	 * iteration, not input order. An empty list gives no updates.
	 */
	private void optimize() 
	{
		Map<String,List<SynchronizationOperation>> asset2Operations = new HashMap<String, List<SynchronizationOperation>>();
		for (SynchronizationOperation op : operations)
		{
			String assetId = op.getAssetId();
			// HashMap accepts a null key, so all operations with a null asset id end up in one
			// group.
			List<SynchronizationOperation> assetOperations = asset2Operations.get(assetId);
			if (assetOperations == null) {
				assetOperations = new ArrayList<SynchronizationOperation>();
				asset2Operations.put(assetId, assetOperations);
			}
			assetOperations.add(op);
		}
		List<HybrisItemReferenceUpdate> updates = new ArrayList<HybrisItemReferenceUpdate>();
		for (String assetId : asset2Operations.keySet())
		{
			List<SynchronizationOperation> assetOperations = asset2Operations.get(assetId);
			HybrisItemReferenceUpdate update = new HybrisItemReferenceUpdate(assetId, assetOperations);
			updates.add(update);
		}
		this.updates = updates;
	}

	public List<HybrisItemReferenceUpdate> getUpdates() {
		return updates;
	}
	
	
}
