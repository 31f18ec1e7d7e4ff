/*
 * Supplies a converter with the attribute key of an assignment status.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

/**
 * Converter context of an assignment status.
 */
public class AttributeKeyConverterContextImpl implements AttributeKeyConverterContext {

    private final OtmmAssignmentStatusModel assignmentStatus;

    public AttributeKeyConverterContextImpl(final OtmmAssignmentStatusModel assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    @Override
    public String getAttributeKey() {
        // Read on each call, so a key changed on the status later is picked up; the status must
        // not be null by then.
        return assignmentStatus.getOtmmAttributeKey();
    }
}
