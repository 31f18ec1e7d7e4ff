package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collection;
import java.util.List;

/**
 * Represents a mapping between {@link AttributeDescriptorModel}s and corresponding {@link OtmmAssetDeliveryModel}s.
 */
public interface AssignmentMapping {

    /**
     * Returns all attributes associated with this mapping.
     * 
     * @return the {@link AttributeDescriptorModel attributes}
     */
    Collection<AttributeDescriptorModel> getAttributes();

    /**
     * Returns the asset deliveries associated with the given attribute in this mapping.
     * 
     * @param attributeDescriptorModel
     * 
     * @return the {@link OtmmAssetDeliveryModel asset deliveries}
     */
    List<OtmmAssetDeliveryModel> getAssetDeliveries(AttributeDescriptorModel attributeDescriptorModel);

    /**
     * Returns all asset deliveries associated with this mapping.
     * 
     * @return the asset deliveries
     */
    List<OtmmAssetDeliveryModel> getAllAssetDeliveries();

    /**
     * Reports whether the mapping includes the original. For export formats,
     * ExportFormat.isOriginal counts a format as original only if it is named exactly "original"
     * and has the ContentByExport type.
     */
    boolean containsOriginal();

}
