/*
 * Fills in the missing parts of an OtmmAssignmentStatus record from the product catalog and the
 * OTMM asset service. checkAndUpdateMissingData is the single entry point. It resolves the product
 * when the item link is empty, then always reloads asset data, then fills the catalog mnemonic
 * from the item's catalog version. The order matters because the mnemonic step reads the item that
 * the product step may have just set. Each step saves the record on its own, so a failure in a
 * later step leaves earlier changes persisted. Failures surface as OtmmApplicationException
 * carrying an ErrorKey.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusService;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class to handle uncompleted OtmmAssignmentStatus
 */
@Component
public class SimplifiedInitialLoad {
    private static final Log LOG = LogFactory.getLog(SimplifiedInitialLoad.class);

    @Resource
    private OTMMFacade oTMMFacade;

    @Autowired
    private ProductService productService;

    @Autowired
    private ModelService modelService;

    @Autowired
    private AssignmentStatusService assignmentStatusService;

    /**
     * Checks if fields of OtmmAssignmentStatus model is not set. Try to find
     * names by given IDs.
     * 
     * @param assignmentStatus
     */
    public void checkAndUpdateMissingData(OtmmAssignmentStatusModel assignmentStatus) {
        // The product can only be located when product code, catalog id and catalog version are
        // all stored; otherwise findAndSetProduct throws before anything is saved.
        if (assignmentStatus.getOtmmItem() == null) {
            findAndSetProduct(assignmentStatus);
        }

        // Runs on every call, not just when fields are empty, so asset data is fetched from OTMM
        // each time and this call can fail even for an otherwise complete record.
        findAndSetAsset(assignmentStatus);
        // Must come after the product step, because findAndSetCatalogMnemonic reads otmmItem,
        // which findAndSetProduct may have just filled.
        if (assignmentStatus.getOtmmCatalogId() == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Mnemonic is not set for entry \"{0}\".", assignmentStatus.getPk()));
            }
            findAndSetCatalogMnemonic(assignmentStatus);
        }
    }

    private void findAndSetAsset(OtmmAssignmentStatusModel assignmentStatus) {
        String assetId = assignmentStatus.getOtmmAssetId();
        // Blank covers null, empty and whitespace-only ids; the record's PK goes into the error so
        // the message names the faulty entry.
        if (StringUtils.isBlank(assetId)) {
            ErrorKey errorKey = ErrorKey.RequiredAssetIdNotSet;
            String pk = assignmentStatus.getPk().getLongValueAsString();
            String message = errorKey.getDefaultMessage("otmmAssetId", "OtmmAssignmentStatus", pk);
            LOG.error(message);
            throw new OtmmApplicationException(errorKey, "otmmAssetId", "OtmmAssignmentStatus", pk);
        }
        OTAssetVO asset = null;
        try {
            AssetRequestDTO assetRequest = new AssetRequestDTO();
            assetRequest.setAssetId(assetId);
            AssetResponseDTO assetResponse = oTMMFacade.getAsset(assetRequest);
            asset = assetResponse.getAsset();
        }
        catch (Exception e) {
            ErrorKey errorKey = ErrorKey.AssetNotFound;
            String message = errorKey.getDefaultMessage(assetId);
            LOG.error(message, e);
            throw new OtmmApplicationException(errorKey, e, assetId);
        }
        // A response without an asset is treated like a failed lookup, but the exception carries
        // no cause.
        if (asset == null) {
            ErrorKey errorKey = ErrorKey.AssetNotFound;
            String message = errorKey.getDefaultMessage(assetId);
            LOG.error(message);
            throw new OtmmApplicationException(errorKey, assetId);
        }
        // The asset's master list must mark it as usable for HYB; otherwise the asset model id is
        // reported as not configured and nothing is copied onto the record.
        if (!OtmmMaster.isSuitableFor(asset.getMasterList(), OtmmMaster.HYB)) {
            ErrorKey errorKey = ErrorKey.AssetModelNotConfigured;
            String message = errorKey.getDefaultMessage(asset.getAssetModelId());
            LOG.error(message);
            throw new OtmmApplicationException(errorKey, asset.getAssetModelId());
        }
        // Copying and saving happen only after every check above has passed, so a rejected asset
        // leaves the record unchanged by this step.
        AssignmentStatusUtil.applyAssetRelatedData(assignmentStatus, asset);
        modelService.save(assignmentStatus);
    }

    private void findAndSetCatalogMnemonic(OtmmAssignmentStatusModel assignmentStatus) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(MessageFormat.format("Try to find Catalog Mnemonic for entry \"{0}\".", assignmentStatus.getPk()));
        }
        ItemModel item = assignmentStatus.getOtmmItem();
        // Items without a catalog version are only logged at debug level; otmmCatalogId stays
        // null, so the next call on this record tries again.
        if (ItemModelUtil.hasCatalogVersion(item)) {
            CatalogVersionModel catalog = ItemModelUtil.getCatalogVersion(item);
            assignmentStatus.setOtmmCatalogId(catalog.getMnemonic());
            modelService.save(assignmentStatus);
            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Catalog was found for entry \"{0}\" and Mnemonic was set and saved.", assignmentStatus.getPk()));
            }
        }
        else {
            if (LOG.isDebugEnabled()) {
                LOG.debug(MessageFormat.format("Item \"{0}\" has no catalog. Catalog Mnemonic not set for entry \"{1}\".", item.getPk(), assignmentStatus.getPk()));
            }
        }
    }

    /**
     * Finds and sets the product.
     */
    private void findAndSetProduct(OtmmAssignmentStatusModel assignmentStatus) {
        String productCode = assignmentStatus.getOtmmProductCode();
        String catalogId = assignmentStatus.getOtmmCatId();
        String catalogVersion = assignmentStatus.getOtmmCatVersion();

        // Only null is rejected here; an empty code or catalog value is passed on unchanged to the
        // catalog version and product lookups.
        if (productCode == null || catalogId == null || catalogVersion == null) {
            String assignmentStatusPk = assignmentStatus.getPk().getLongValueAsString();
            throw new OtmmApplicationException(ErrorKey.JobCannotIdentifyProduct, assignmentStatusPk, "OtmmAssignmentStatus", "otmmItem", "otmmProductCode", "otmmCatId", "otmmCatVersion");
        }
        CatalogVersionModel version = assignmentStatusService.findCatalogVersion(catalogId, catalogVersion);
        ProductModel product = findProduct(productCode, version);
        // The record is saved right away, so the product link persists even if the asset step that
        // follows throws.
        assignmentStatus.setOtmmItem(product);
        modelService.save(assignmentStatus);
    }

    /**
     * Finds the Product by the specified product code and catalog version
     * 
     * @param productCode
     *            a product code
     * @param version
     *            a catalog version
     * @return found Product
     * @throws OtmmApplicationException
     */
    private ProductModel findProduct(String productCode, CatalogVersionModel version) {
        ProductModel product = null;

        // The platform lookup throws rather than returning null, so each of its two failures is
        // mapped to its own ErrorKey, with the code and version passed along for the message.
        try {
            product = productService.getProductForCode(version, productCode);
        }
        catch (UnknownIdentifierException e) {
            ErrorKey errorKey = ErrorKey.ProductNotFoundByCodeVersion;
            String message = errorKey.getDefaultMessage(productCode, version);
            LOG.error(message, e);
            throw new OtmmApplicationException(errorKey, e, productCode, version);
        }
        catch (AmbiguousIdentifierException e) {
            ErrorKey errorKey = ErrorKey.ProductNotUnique;
            String message = errorKey.getDefaultMessage(productCode, version);
            LOG.error(message, e);
            throw new OtmmApplicationException(errorKey, e, productCode, version);
        }
        return product;
    }

    @SuppressWarnings("unused")
    private boolean isAssetDataMissing(OtmmAssignmentStatusModel assignmentStatus) {
        final String[] ASSET_FIELDS = { "otmmAssetName", "otmmContentType", "otmmMimeType", "otmmModelType",
                "otmmOriginalAssetId", "otmmSizeInBytes" };

        String attributeQualifier;
        Object value;
        boolean isNotSet;
        boolean isAssetDataMissing = false;

        for (String field : ASSET_FIELDS) {
            attributeQualifier = field;
            value = modelService.getAttributeValue(assignmentStatus, attributeQualifier);
            isNotSet = false;
            if (value == null) {
                isNotSet = true;
            }
            else if (value instanceof String) {
                isNotSet = StringUtils.isBlank((String) value);
            }
            if (isNotSet) {
                if (LOG.isTraceEnabled()) {
                    String messageTemplate = "Attribute \"{0}\" of OtmmAssignmentStatus \"{1}\" is not set. Additional data of asset \"{2}\" will be retrieved from OTMM.";
                    String message = MessageFormat.format(messageTemplate, attributeQualifier, assignmentStatus.getPk(), assignmentStatus.getOtmmAssetId());
                    LOG.trace(message);
                }
                isAssetDataMissing = true;
                break;
            }
        }
        return isAssetDataMissing;
    }
}
