package com.weldero.hybris.otmmconnector.config;

/**
 * Moves the assignment specification from legacy properties into the database, into attribute
 * descriptors, and out to the media delivery service.
 */
public interface AssetAssignmentSpecService {

    /**
     * Imports the specification from legacy properties into the database.
     */
    void importLegacyProperties();

    /**
     * Synchronizes the attribute mapping definitions with the corresponding {@link AttributeDescriptorModel attribute descriptors}.
     */
    void synchronizeContentTypes();

    /**
     * Sends the specification to the media delivery service.
     */
    void sendConfigToMediaDeliveryService();
}
