package com.weldero.hybris.otmmconnector.sync;

import de.hybris.platform.core.model.type.TypeModel;

import java.util.List;

/**
 * Provides a high level access to all Handlers that implements
 * {@link AssetToAttributeHandler}
 * 
 *
 */
public interface AssetToAttributeHandlerService {

	/**
	 * @return List of all {@link AssetToAttributeHandler}.
	 */
	List<AssetToAttributeHandler> getAssetToAttributeHandlers();

	/**
	 * @param attributeType
	 *            Attribute which will be checked if it is a media related.
	 * @return True if attribute is media related otherwise false.
	 */
	boolean isMediaRelated(TypeModel attributeType);

	/**
	 * The Attribute Type of the Attribute which is handled by an
	 * {@link AssetToAttributeHandler} does support only single assigned media or
	 * multiple assigned medias.
	 *
	 * @param attributeType
	 *            Type of attribute to which an assets shall be assigned.
	 * @return True if only a single media can be assigned to given attribute
	 *         type otherwise false.
	 */
	boolean isSingleMedia(TypeModel attributeType);
}
