/*
 * Supplies the shared containsOriginal check for assignment mappings: subclasses provide
 * getAllAssetDeliveries, and this class scans that list once for a delivery that AssetDeliveryUtil
 * judges original.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.util.AssetDeliveryUtil;

import java.util.List;

public abstract class AbstractAssignmentMappingImpl implements
		AssignmentMapping {

	/**
	 * Null until the first containsOriginal call; after that it holds the answer, which is reused
	 * and never recomputed.
	 */
	private Boolean containsOriginal = null;

	@Override
	public boolean containsOriginal() {
		if (containsOriginal == null) {
			boolean calculatedContainsOriginal = false;
			List<OtmmAssetDeliveryModel> all = getAllAssetDeliveries();
			for (OtmmAssetDeliveryModel assetDelivery : all) {
				if (isOriginal(assetDelivery)) {
					calculatedContainsOriginal = true;
					break;
				}
			}
			containsOriginal = calculatedContainsOriginal;
		}
		return containsOriginal;
	}

	private boolean isOriginal(OtmmAssetDeliveryModel assetDelivery) {
		return AssetDeliveryUtil.isOriginal(assetDelivery);
	}
}
