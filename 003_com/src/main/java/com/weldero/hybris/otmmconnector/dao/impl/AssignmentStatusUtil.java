/*
 * Static helpers for OTMM assignment status records: copying asset data onto a status, validating
 * the metadata fields for an assignment, reading the nullable Boolean flags as plain booleans, and
 * converting attribute ids to and from the "mc." container form. Every method is stateless and
 * works only on the values passed in. checkEntry relies on isVersionUpdate and
 * getUseLatestVersion, so the same null-as-false rule applies to its conflict check.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssignmentStatusUtil{
    private static final Log LOG = LogFactory.getLog(AssignmentStatusUtil.class);

    /**
     * Prefix that marks an attribute id as a container assignment;
     * createContainerAssignmentAttributeId adds it and getPlainAttributeId strips it.
     */
    private static final String MC_DOT = "mc.";

    /**
     * Overwrites six OTMM fields on the status with the DTO's values, nulls included, and does not
     * save the model; the caller must persist it.
     */
    public static void applyAssetRelatedData(OtmmAssignmentStatusModel assignmentStatus, OTAssetVO assetDTO){
        assignmentStatus.setOtmmModelType(assetDTO.getAssetModelId());
        assignmentStatus.setOtmmOriginalAssetId(assetDTO.getOriginalAssetId());
        assignmentStatus.setOtmmAssetName(assetDTO.getAssetName());
        assignmentStatus.setOtmmMimeType(assetDTO.getMimeType());
        assignmentStatus.setOtmmContentType(assetDTO.getContentType());
        assignmentStatus.setOtmmSizeInBytes(assetDTO.getSizeInBytes());
    }

    /**
     * Only attributeId and productPk are checked, and productId and catalogId appear only in the
     * trace log. The result holds one message per null or empty field, so it has zero to two
     * entries, and an empty list means the fields are valid.
     */
    public static List<String> validateOtmmMetadataFields(final String productId, final String attributeId, final String catalogId,
                                                          final String productPk) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("validateOtmmMetadataFields(String, String, String, String): ENTER: productId=").append(productId).append("; attributeId=").append(attributeId).append("; catalogId=").append(catalogId).append("; productPk=").append(productPk).toString());
        }
        List<String> results = new ArrayList<String>();
        if ((attributeId == null) || attributeId.isEmpty()) {
            ErrorKey errorKey = ErrorKey.MetaDataEmptyValue;
            String msg = errorKey.getDefaultMessage(new Object[] { "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME" });
            results.add(msg);
        }
        if ((productPk == null) || productPk.isEmpty()) {
            ErrorKey errorKey = ErrorKey.MetaDataEmptyValue;
            String msg = errorKey.getDefaultMessage(new Object[] { "HYBRIS.FIELD.PRODUCT.PRODUCT PK" });
            results.add(msg);
        }
        if (!results.isEmpty()) {
            LOG.error(new StringBuilder().append("validateOtmmMetadataFields(String, String, String, String): Validation of OTMM Metadta Fields  failed: ").append(results).toString());
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("validateOtmmMetadataFields(String, String, String, String): LEAVE");
        }
        return results;
    }

    /**
     * Only a null job id counts as skipped; an empty job id string is treated as an export that
     * was triggered.
     */
    public static boolean isExportSkipped(OtmmAssignmentStatusModel assignmentStatus) {
        String jobId = assignmentStatus.getOtmmJobId();
        // A null job id means no export was triggered
        boolean isSkipped = jobId == null;
        if (LOG.isDebugEnabled() && isSkipped) {
            String message = MessageFormat.format(
                    "No export was triggered for assignment (asset id = {0}, asset name = {1}, item = {2}", assignmentStatus
                            .getOtmmAssetId(), assignmentStatus.getOtmmAssetName(), assignmentStatus.getOtmmItem());
            LOG.debug(message);
        }
        return isSkipped;
    }

    /**
     * A null flag is read as false, so a status never given this flag does not use the latest
     * version.
     */
    public static boolean getUseLatestVersion(OtmmAssignmentStatusModel assignmentStatus) {
        Boolean otmmUseLatestVersion = assignmentStatus.getOtmmUseLatestVersion();
        boolean useLatestVersion = BooleanUtils.toBooleanDefaultIfNull(otmmUseLatestVersion, false);
        return useLatestVersion;
    }

    public static boolean getUseLatestVersion(OpenTextMediaModel media) {
        Boolean otmmUseLatestVersion = media.getOtmmUseLatestVersion();
        boolean useLatestVersion = BooleanUtils.toBooleanDefaultIfNull(otmmUseLatestVersion, false);
        return useLatestVersion;
    }

    /**
     * A null flag counts as false, the same rule getUseLatestVersion applies.
     */
    public static boolean isVersionUpdate(OtmmAssignmentStatusModel assignmentStatus) {
        Boolean otmmUpdate = assignmentStatus.getOtmmVersionUpdate();
        boolean isVersionUpdate = BooleanUtils.toBooleanDefaultIfNull(otmmUpdate, false);
        return isVersionUpdate;
    }

    /**
     * Throws when a version update is flagged but use-latest-version is not. For example,
     * versionUpdate=TRUE with useLatestVersion=null fails, because null is read as false. The
     * message arguments carry the raw stored Booleans, so a null shows as null rather than false.
     * Any other combination returns normally.
     */
    public static void checkEntry(OtmmAssignmentStatusModel assignmentStatus) {
        final boolean isVersionUpdate = isVersionUpdate(assignmentStatus);
        final boolean isUseLatestVersion = getUseLatestVersion(assignmentStatus);
        if (isVersionUpdate && !isUseLatestVersion) {
            String pk = assignmentStatus.getPk().getLongValueAsString();
            Boolean isVersionUpdateFromDB = assignmentStatus.getOtmmVersionUpdate();
            Boolean isUseLatestVersionFromDB = assignmentStatus.getOtmmUseLatestVersion();
            Object[] args = new Object[] { OtmmAssignmentStatusModel._TYPECODE, pk,
                    OtmmAssignmentStatusModel.OTMMVERSIONUPDATE, isVersionUpdateFromDB,
                    OtmmAssignmentStatusModel.OTMMUSELATESTVERSION, isUseLatestVersionFromDB };
            ErrorKey errorKey = ErrorKey.VersionUpdateFlagConflict;
            String message = errorKey.getDefaultMessage(args);
            LOG.error(message);
            throw new OtmmApplicationException(errorKey, args);
        }
    }

    public static String getPlainAttributeId(OtmmAssignmentStatusModel assignmentStatus) {
        final String otmmAttributeId = assignmentStatus.getOtmmAttributeId();
        return getPlainAttributeId(otmmAttributeId);
    }

    /**
     * Strips a single leading "mc.", so "mc.picture" gives "picture" and "mc.mc.picture" gives
     * "mc.picture". Ids without the prefix come back unchanged, and a null id throws a
     * NullPointerException at startsWith.
     */
    public static String getPlainAttributeId(final String otmmAttributeId) {
        String rootAttributeId = otmmAttributeId;
        if (otmmAttributeId.startsWith(MC_DOT)) {
            rootAttributeId = StringUtils.substringAfter(otmmAttributeId, MC_DOT);
        }
        return rootAttributeId;
    }

    /**
     * Inverse of getPlainAttributeId: "picture" becomes "mc.picture", and passing the result back
     * returns "picture".
     */
    public static String createContainerAssignmentAttributeId(final String attributedId) {
        return new StringBuilder().append(MC_DOT).append(attributedId).toString();
    }
}
