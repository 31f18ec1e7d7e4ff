package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;

/**
 * Looks up the assignment mapping either from an attribute descriptor, asset key and delivery, or
 * from a stored assignment status. It also finds asset deliveries by PK or by name. isEmpty
 * reports whether the configuration has been initiated, and clear drops every lookup table.
 */
public interface AssetAssignmentConfiguration {

    /**
     * Returns the {@link AssignmentMapping} for the given {@link AttributeDescriptorModel}, asset key and
     * {@link OtmmAssetDeliveryModel}.
     * 
     * @param attributeDescriptorModel
     * @param uniqueAssetKey
     * @param assetDelivery
     * 
     * @return the mapping
     */
    AssignmentMapping getMapping(AttributeDescriptorModel attributeDescriptorModel, String uniqueAssetKey,
            OtmmAssetDeliveryModel assetDelivery);

    /**
     * Returns the mapping for the given {@link OtmmAssignmentStatusModel}.
     * 
     * @return the mapping
     */
    AssignmentMapping getMapping(OtmmAssignmentStatusModel assignmentStatus);

    /**
     * Returns the {@link OtmmAssetDeliveryModel} with the given {@link PK}.
     * 
     * @param pk
     * 
     * @return the matching OtmmAssetDeliveryModel
     */
    OtmmAssetDeliveryModel findAssetDelivery(PK pk);

    /**
     * Returns the {@link OtmmAssetDeliveryModel} with the given name.
     *
     * @param colName
     *
     * @return the matching OtmmAssetDeliveryModel
     */
    OtmmAssetDeliveryModel findAssetDeliveryByName(String colName);

    /**
     * Returns if this configuration is not initiated yet.
     * 
     * @return true if this config is not initiated otherwise false
     */
    boolean isEmpty();

    /**
     * Removes all lookup tables.
     */
    void clear();
}
