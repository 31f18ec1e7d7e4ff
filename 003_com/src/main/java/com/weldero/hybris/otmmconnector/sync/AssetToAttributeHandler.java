package com.weldero.hybris.otmmconnector.sync;

import de.hybris.platform.core.model.type.TypeModel;

/**
 * Synchronizes an instance of Asset to the attribute of an item.
 *
 */
public interface AssetToAttributeHandler {
	/**
	 *
	 * @param attributeType
	 *            Type of attribute to which an assets shall be assigned.
	 * @return True if an asset can be assigned to given attribute otherwise
	 *         false.
	 */
	boolean doesAccept(TypeModel attributeType);

	/**
	 * Assigns one or more assets to the given attribute of an {@link ItemModel}
	 *
	 * @param assetToAttributeContext
	 *            Informations related to the synchronization of an asset to an
	 *            attribute of an item.
	 */
	void apply(AssetToAttributeContext assetToAttributeContext);

	/**
	 * Validates if the given assets can be assigned to the given attribute.
	 * Throws {@link AssignmentRuntimeException} if it cannot be assigned.
	 * Validation include but is not limited to checking media format, checking
	 * asset name and checking if old asset is overwritten by new one and
	 * validating explicit key value for containers
	 *
	 * @param assetToAttributeContext
	 *            Informations related to the synchronization of an asset to an
	 *            attribute
	 */
	void validate(AssetToAttributeContext assetToAttributeContext);

	/**
	 * Returns the display name of the accepted attribute type
	 *
	 * @return Display name of supported attribute type.
	 */
	String getAcceptedTypeDisplayName();

	/**
	 * Returns if the implementing {@link AssetToAttributeHandler} supports
	 * containerAssignment.
	 *
	 * @return true if implementing {@link AssetToAttributeHandler} supports
	 *         containerAssignment.
	 */
	boolean isContainerAssignmentSupported();

	/**
	 *
	 * The Attribute Type of the Attribute where the
	 * {@link AssetToAttributeHandler} can be applied does support only single
	 * media or multi medias.
	 *
	 *
	 * @return true if the accepted attribute type supports only a single
	 *         media.
	 */
	boolean isSingleMedia();

}
