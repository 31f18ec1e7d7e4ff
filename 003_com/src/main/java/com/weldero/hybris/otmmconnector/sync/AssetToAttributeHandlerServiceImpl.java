/*
 * Orders the injected handlers by their integer map keys, then answers type questions by asking
 * them in that order. The first handler whose doesAccept returns true decides, and later handlers
 * are not consulted.
 */
package com.weldero.hybris.otmmconnector.sync;

import de.hybris.platform.core.model.type.TypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Resource;

public class AssetToAttributeHandlerServiceImpl implements
		AssetToAttributeHandlerService {

	/**
	 * Injected map whose integer keys set handler priority; lower keys are asked first.
	 */
	@Resource(name = "assetToAttributeHandlers")
	private Map<Integer, AssetToAttributeHandler> assetToAttributeHandlersWithOrder;

	private List<AssetToAttributeHandler> assetToAttributeHandlers;

	@Override
	public List<AssetToAttributeHandler> getAssetToAttributeHandlers() {
		// Built on first call and reused, so later changes to the injected map are not seen.
		if (assetToAttributeHandlers == null) {
			// TreeMap sorts keys ascending, so handlers under keys 20, 5 and 10 come out in the
			// order 5, 10, 20.
			SortedMap<Integer, AssetToAttributeHandler> orderedHandlersMap = new TreeMap<>(
					assetToAttributeHandlersWithOrder);
			List<AssetToAttributeHandler> orderedHandlers = new ArrayList<>();
			for (AssetToAttributeHandler handler : orderedHandlersMap.values()) {
				orderedHandlers.add(handler);
			}
			assetToAttributeHandlers = orderedHandlers;
		}
		return assetToAttributeHandlers;
	}

	@Override
	public boolean isMediaRelated(TypeModel attributeType) {
		List<AssetToAttributeHandler> handlers = getAssetToAttributeHandlers();
		boolean foundHandler = false;
		for (AssetToAttributeHandler handler : handlers) {
			if (handler.doesAccept(attributeType)) {
				foundHandler = true;
				break;
			}
		}
		return foundHandler;
	}

	@Override
	public boolean isSingleMedia(TypeModel attributeType) {
		List<AssetToAttributeHandler> handlers = getAssetToAttributeHandlers();
		// Stays true when no handler accepts the type.
		boolean isSingleMedia = true;
		for (AssetToAttributeHandler handler : handlers) {
			if (handler.doesAccept(attributeType)) {
				isSingleMedia = handler.isSingleMedia();
				break;
			}
		}
		return isSingleMedia;
	}
}
