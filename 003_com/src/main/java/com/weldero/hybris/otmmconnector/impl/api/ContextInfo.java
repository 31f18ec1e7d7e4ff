/*
 * Gathers the asset, job, attribute and item facts of an assignment from a status item, an
 * association request or an upload. Every constructor ends in the private one, which turns the
 * item into its PK string.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.core.model.ItemModel;

/**
 * What a status context tells of an assignment (asset, OTMM job, attribute, item), taken from
 * whichever source the reporter has at hand.
 */
public class ContextInfo {

    private final String assetName;
    private final String assetId;
    private final String jobId;
    private final String attributeId;
    private final String itemPk;

    public ContextInfo(final OtmmAssignmentStatusModel status) {
        // Uses the job id stored on the status.
        this(status, status.getOtmmJobId());
    }

    public ContextInfo(final OtmmAssignmentStatusModel status, final String jobId) {
        this(status.getOtmmAssetName(), status.getOtmmAssetId(), jobId, status.getOtmmAttributeId(), status.getOtmmItem());
    }

    public ContextInfo(final AssociationRequestDTO request, final String jobId) {
        // Reads the request's status but takes the job id from the caller.
        this(request.getAssignmentStatus(), jobId);
    }

    public ContextInfo(final UploadAsset asset, final ItemModel item, final AttributeInfo attribute, final String jobId) {
        // An upload supplies only a name, so assetId is null.
        this(asset.getName(), null, jobId, attribute.getId(), item);
    }

    private ContextInfo(final String assetName, final String assetId, final String jobId, final String attributeId,
            final ItemModel item) {
        this.assetName = assetName;
        this.assetId = assetId;
        this.jobId = jobId;
        this.attributeId = attributeId;
        // Null when there is no item or it has no PK; otherwise the PK's long value as a decimal
        // string, e.g. "8796093022209".
        this.itemPk = item == null || item.getPk() == null ? null : item.getPk().getLongValueAsString();
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public String getItemPk() {
        return itemPk;
    }
}
