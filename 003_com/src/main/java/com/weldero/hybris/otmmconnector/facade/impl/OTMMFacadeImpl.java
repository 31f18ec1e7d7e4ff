/*
 * Serves the connector's facade hooks by turning request DTOs into calls on OtmmRiaService2 and
 * wrapping the results in response DTOs that carry a StatusEnum and, in most cases, the request's
 * OtmmSession. Three optional extension handlers can change data on the way through. The metadata
 * handler adds to what doAssociate and doUpdateMetaData write. The transformation handler rewrites
 * the formats and transformer id before doExport decides whether to export. The upload validation
 * handler decides validateAssetBeforeUpload. Handler failures become OtmmExtensionException naming
 * the handler class, while service failures are wrapped or passed on in a way that differs per
 * method.
 */
package com.weldero.hybris.otmmconnector.facade.impl;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.TransformationArgument;
import com.weldero.hybris.otmmconnector.api.TransformationArgumentsHandler;
import com.weldero.hybris.otmmconnector.api.TransformationContext;
import com.weldero.hybris.otmmconnector.api.TransformationInfo;
import com.weldero.hybris.otmmconnector.api.TransformationOptions;
import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.UploadValidationContext;
import com.weldero.hybris.otmmconnector.api.UploadValidationHandler;
import com.weldero.hybris.otmmconnector.api.UploadValidationResult;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataContext;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataHandler;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;
import com.weldero.hybris.otmmconnector.config.ExportFormatUtils;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.dto.OTAssetExportOptionsVO;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTContentTypeVO;
import com.weldero.hybris.otmmconnector.dto.OTFolderVO;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExceptionUtil;
import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmExtensionException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmTimeoutException;
import com.weldero.hybris.otmmconnector.facade.AdditionalQueryFilter;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssociationResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ContentTypeRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ContentTypeResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ExportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ImportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ImportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.facade.UpdateMetaDataRequestDTO;
import com.weldero.hybris.otmmconnector.facade.UpdateMetaDataResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ValidateAssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ValidateAssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.VoidRequestDTO;
import com.weldero.hybris.otmmconnector.impl.api.APIObjectsConverter;
import com.weldero.hybris.otmmconnector.impl.api.AssetMetadataContextImpl2;
import com.weldero.hybris.otmmconnector.impl.api.CachingAssetRetriever;
import com.weldero.hybris.otmmconnector.impl.api.TransformationContextImpl;
import com.weldero.hybris.otmmconnector.impl.api.TransformationInfoImpl;
import com.weldero.hybris.otmmconnector.impl.api.TransformationOptionsImpl;
import com.weldero.hybris.otmmconnector.impl.api.UploadValidationContextImpl;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.util.OtmmLogUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.session.Session;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The fields are filled by Spring autowiring. The do-prefixed methods override protected hooks of
 * AbstractOTMMFacadeImpl, and most of them copy the session from their request onto their
 * response. The public URL, session and validation methods instead use the inherited
 * getCurrentOtmmSession or getCurrentHybrisSession.
 */
public class OTMMFacadeImpl extends AbstractOTMMFacadeImpl {
    private static final Log LOG = LogFactory.getLog(OTMMFacadeImpl.class);
    /**
     * Separate logger under a fixed name, used around the calls into the pluggable handlers and
     * for their failures, so extension traffic can be logged apart from this class's own LOG.
     */
    private static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");
    /**
     * Key under which createOtmmAssetInspectorUrl caches the configured base URL in the current
     * platform session, so the configuration is read once per session rather than on every link.
     */
    private static final String OTMM_FIRST_PART_OF_URL = "otmmFirstPartOfUrl";

    /**
     * Remote service that performs the actual work against the asset server; most do-methods hand
     * it the session taken from their request.
     */
    @Autowired
    private OtmmRiaService2 otmmRiaService2;
    @Autowired
    private IntgDao intgDao;
    /**
     * Supplies the system id written into association rows, the default-system and
     * export-mandatory switches, and the cockpit user's base and login URLs.
     */
    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;
    /**
     * Optional: the field stays null when no bean with this qualifier exists, and
     * callAssetMetadataHandler then leaves the metadata lists exactly as given.
     */
    @Autowired(required = false)
    @Qualifier("otmmAssetMetadataHandler")
    private AssetMetadataHandler assetMetadataHandler;
    /**
     * Optional: when null, callUpdateTransformationArgumentsHandler leaves the export request
     * unchanged and returns default options.
     */
    @Autowired(required = false)
    @Qualifier("otmmTransformationArgumentsHandler")
    private TransformationArgumentsHandler transformationArgumentsHandler;
    /**
     * Optional: when null, validateAssetBeforeUpload accepts every upload.
     */
    @Autowired(required = false)
    @Qualifier("otmmUploadValidationHandler")
    private UploadValidationHandler uploadValidationHandler;
    /**
     * Used only by mustBeExported to ask ExportFormatUtils whether the requested formats need an
     * export job.
     */
    @Autowired
    private RenderingHandlerFactory renderingHandlerFactory;

    /**
     * Lets the optional TransformationArgumentsHandler rewrite the export formats of req and
     * returns the export options to pass to the service. Without a handler the result wraps a
     * fresh TransformationOptionsImpl and req is untouched. With one, req is changed in place: its
     * transformer id and format list are replaced by what the handler left in the argument list.
     * For that reason doExport must call this before it reads req.getFormats().
     */
    private OTAssetExportOptionsVO callUpdateTransformationArgumentsHandler(ExportRequestDTO req, String exportFolder) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String):ENTER: req=").append(req)
                    .append("; exportFolder=").append(exportFolder).toString());
        }
        // Default result when no handler is registered; it is replaced below only after the
        // handler returns normally.
        OTAssetExportOptionsVO optionsVO = new OTAssetExportOptionsVO(new TransformationOptionsImpl());
        if (transformationArgumentsHandler != null) {
            StopWatch methodWatch = StopWatch.start("callUpdateTransformationArguments");
            String handlerClass = transformationArgumentsHandler.getClass().toString();
            if (LOG.isTraceEnabled()) {
                LOG.trace(
                        new StringBuilder().append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String): found TransformationArgumentsHandler class=")
                                .append(handlerClass).toString());
            }
            try {
                List<TransformationArgument> transArgs = new ArrayList<>();
                TransformationInfo transInfo = new TransformationInfoImpl(req);
                // One TransformationArgument per delivery format, each tagged with the transformer
                // id currently on the request. The handler may edit, add or remove entries in this
                // list, and the list as it stands afterwards becomes the new format list.
                for (OtmmAssetDeliveryModel f : req.getFormats()) {
                    String transformerId = req.getTransformerId();
                    TransformationArgument ta = APIObjectsConverter.toAPI(f, transformerId);
                    transArgs.add(ta);
                }
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String): call: ")
                            .append(handlerClass).append("; List<TransformationArgument>=").append(transArgs).toString());
                }
                // The handler's context gets the export folder, a TransformationInfoImpl built
                // from the request, and the session from getOtmmSession.
                TransformationContext transCtx = new TransformationContextImpl(exportFolder, transInfo, getOtmmSession());
                // Fresh options object the handler may fill. It becomes the returned VO at the
                // end, cast to TransformationOptionsImpl because that is the type the VO
                // constructor takes.
                TransformationOptions options = new TransformationOptionsImpl();
                StopWatch updateWatch = StopWatch.start("Api.updateTransformationArguments");
                transformationArgumentsHandler.updateTransformationArguments(transCtx, transArgs, options);
                updateWatch.stopAndLog();
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String):return from: ")
                            .append(handlerClass).append("; List<TransformationArgument>=").append(transArgs).toString());
                }
                // Only the first argument's transformer id is copied back to the request. Example:
                // if the handler leaves two arguments with ids t1 and t2, req gets t1. If it
                // leaves none, or the first has a null id, req keeps its old id.
                String newTransformerId = transArgs.size() > 0 ? transArgs.get(0).getTransformerId() : null;
                if (newTransformerId != null) {
                    req.setTransformerId(newTransformerId);
                }
                // The old formats are dropped and rebuilt from the arguments. Formats the handler
                // removed are therefore no longer on the request, formats it added are, and an
                // empty argument list leaves req with no formats at all.
                req.clearFormats();
                for (TransformationArgument ta : transArgs) {
                    OtmmAssetDeliveryModel format = APIObjectsConverter.fromAPI(ta);
                    req.addFormat(format);
                }
                optionsVO = new OTAssetExportOptionsVO((TransformationOptionsImpl) options);
            } catch (Exception e) {
                IErrorMsgKey errorKey = ErrorKey.TransformationArgumentsHandlerFailed;
                String msg = errorKey.getDefaultMessage(handlerClass);
                API_LOG.error(new StringBuilder()
                        .append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String):").append(msg)
                        .toString(), e);
                methodWatch.stopAndLog();
                throw new OtmmExtensionException(errorKey, e, new Object[] { handlerClass });
            }
            methodWatch.stopAndLog();
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("callUpdateTransformationArgumentsHandler(ExportRequestDTO, String):LEAVE: req=")
                    .append(req).append("; optionsVO=").append(optionsVO).toString());
        }
        return optionsVO;
    }

    /**
     * Opens a session for user through the RIA service. If ExceptionUtil.searchExceptionByType
     * finds an OtmmApplicationException for the failure, that exception is rethrown unchanged so
     * its specific error key reaches the caller. Any other failure becomes a LoginToOtmmFailed
     * OtmmApplicationException with the original as cause.
     */
    @Override
    protected OtmmSession doLogin(String user) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doLogin(String):ENTER: user=")
                    .append(user)
                    .toString());
        }
        OtmmSession otmmSession = null;
        try {
            otmmSession = otmmRiaService2.login(user);
        } catch (Exception exp) {
            OtmmApplicationException appException = ExceptionUtil.searchExceptionByType(exp, OtmmApplicationException.class);
            if (appException == null) {
                throw new OtmmApplicationException(ErrorKey.LoginToOtmmFailed, exp, new Object[0]);
            } else {
                throw appException;
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doLogin(String):LEAVE: otmmSession=")
                    .append(otmmSession)
                    .toString());
        }
        return otmmSession;
    }

    /**
     * Ends otmmSession through the RIA service; exceptions from the service are not caught here.
     */
    @Override
    protected void doLogout(OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doLogout(OtmmSession):ENTER: otmmSession=")
                    .append(otmmSession)
                    .toString());
        }
        otmmRiaService2.logout(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doLogout(OtmmSession):LEAVE: otmmSession=")
                    .append(otmmSession)
                    .toString());
        }
    }

	/**
	 * Records that the asset is used by a product attribute by writing one row into the
	 * HYBRIS.TABLE.PRODUCT.PRODUCT INFO table of the asset's metadata, plus anything the metadata
	 * handler adds. Every row of that table is validated before anything is written, and one
	 * failing row aborts the whole call. The result is SUCCESS or FAILURE according to the boolean
	 * returned by updateMetadataFieldValue. The response carries the plain attribute id, not the
	 * raw one from the request.
	 */
	@Override
    protected AssociationResponseDTO doAssociate(final AssociationRequestDTO req) {		
        if (LOG.isTraceEnabled()) {
            LOG.trace("doAssociate(AssociationRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
		final AssociationResponseDTO otAssociationResponseDTO = new AssociationResponseDTO();
		boolean assetValueUpdatedFlag = false;
        AssociationRequestDTO oTAssociationDTO = req;
		final String metadataModelIdStr = oTAssociationDTO.getAssetModelId();
		final String productID = oTAssociationDTO.getProductCode();
		final String customTagName = oTAssociationDTO.getAssociatedTagValue();
        final String rawAttributeID = oTAssociationDTO.getAttributeId();
        // The plain id from AssignmentStatusUtil.getPlainAttributeId is the one stored in the row,
        // matched by the remove definition and returned in the response, so all three agree.
        final String attributeID = AssignmentStatusUtil.getPlainAttributeId(rawAttributeID);
		final String catalogID = oTAssociationDTO.getCatalogId();
		final String pk = oTAssociationDTO.getPk();
		final String hybrisSystemId = otmmConnectorConfig.getHybrisSystemId();

        LOG.debug("doAssociate(AssociationRequestDTO):Invoking otmmRIAServiceFacade.updateMetadataFiledValue for association of tag name");

		// Timing is in whole seconds because both ends are divided by 1000 before subtracting. A
		// call from 10.9 s to 11.2 s logs 1, and one from 11.1 s to 11.8 s logs 0.
		long startTime = System.currentTimeMillis() / 1000;
		if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder()
                    .append("Invoking Otmm ria service from handler for Association Service for assetId = ")
                    .append(oTAssociationDTO.getAssetId())
                    .toString());
		}
        List<RemoveDefinition> allRemoveDefinitions = new ArrayList<>();
        // Single row describing this assignment: product id, tag name, plain attribute id, catalog
        // id, item PK and the configured system id.
        AssetMetadataTabularRow row = new AssetMetadataTabularRow();
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ID", productID));
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME", customTagName));
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", attributeID));
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME", catalogID));
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT PK", pk));
        row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.SYSTEM ID", hybrisSystemId));
        // Applies only when this instance is configured as the default system; otherwise existing
        // rows without a system id are left in place.
        if (otmmConnectorConfig.isDefaultSystem()) {
            // removes rows of the same item and attribute that carry no system id
            RemoveDefinition emptySystemRemoveDefinition = new RemoveDefinition("HYBRIS.TABLE.PRODUCT.PRODUCT INFO");
            emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.PRODUCT PK", pk);
            emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", attributeID);
            emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.SYSTEM ID", null);
            allRemoveDefinitions.add(emptySystemRemoveDefinition);
        }
        List<AssetMetadataTabularFieldGroup> allTabularFields = new ArrayList<>();
        // The group is created with the PK, attribute-name and system-id field ids as its second
        // argument. These are the same three fields the remove definition above matches on.
        AssetMetadataTabularFieldGroup hybrisItemReferences = new AssetMetadataTabularFieldGroup("HYBRIS.TABLE.PRODUCT.PRODUCT INFO", new String[] {
                "HYBRIS.FIELD.PRODUCT.PRODUCT PK",
                "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME",
                "HYBRIS.FIELD.PRODUCT.SYSTEM ID"
        });
        hybrisItemReferences.addRow(row);
        allTabularFields.add(hybrisItemReferences);
        List<AssetMetadataElement> allScalarFields = new ArrayList<>();
        // Stays empty: an association reports no changed item attributes to the metadata handler.
        Set<ItemAttribute> changedAttributes = new HashSet<>();
        String assetID = req.getAssetId();
        // The handler sees these lists through its context and may add scalar fields, further
        // tabular groups and remove definitions. Its additions are appended to these same lists
        // before the validation loop, so rows the handler adds are validated too.
        callAssetMetadataHandler(assetID, allTabularFields, allScalarFields, allRemoveDefinitions, changedAttributes,
                otmmSession);
        // Checks each row of every group whose id is the product-info table, including groups the
        // handler added; other groups are not checked. A non-empty list from
        // validateOtmmMetadataFields is thrown as MetaDataValidationFailed before
        // updateMetadataFieldValue runs, so nothing is written for the asset.
        for (AssetMetadataTabularFieldGroup fieldGroup : allTabularFields) {
            String fieldGroupId = fieldGroup.getId();
            if ("HYBRIS.TABLE.PRODUCT.PRODUCT INFO".equals(fieldGroupId)) {
                for (AssetMetadataTabularRow currentRow : fieldGroup.getRows()) {
                    List<String> results = AssignmentStatusUtil.validateOtmmMetadataFields(
                            currentRow.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT ID"),
                            currentRow.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME"),
                            currentRow.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME"),
                            currentRow.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT PK"));
                    if (!results.isEmpty()) {
                        ErrorKey errorKey = ErrorKey.MetaDataValidationFailed;
                        String msg = errorKey.getDefaultMessage(results);
                        LOG.error(new StringBuilder()
                                .append("doAssociate(AssociationRequestDTO):").append(msg)
                                .toString());
                        throw new OtmmApplicationException(errorKey, results);
                    }
                }
            }
        }
		
        // Scalar fields, tabular groups and remove definitions go to the service in one call, and
        // its boolean return decides the status set below.
        assetValueUpdatedFlag = otmmRiaService2.updateMetadataFieldValue(assetID, allScalarFields, allTabularFields,
                allRemoveDefinitions, otmmSession);
        OtmmLogUtil.traceMetadataUpdate(LOG, assetID, allScalarFields, allTabularFields, allRemoveDefinitions,
                changedAttributes);
		
		if (LOG.isDebugEnabled()) {
			long endTime = System.currentTimeMillis() / 1000;			
            LOG.debug(new StringBuilder()
                    .append("Time taken for ")
                    .append(" Invoking Otmm ria service from handler for Association Service for assetId = ")
                    .append(oTAssociationDTO.getAssetId())
                    .append(" is ")
                    .append(endTime - startTime)
                    .toString());
		}
		
		otAssociationResponseDTO.setAssetModelId(metadataModelIdStr);
		otAssociationResponseDTO.setAttributeId(attributeID);

        LOG.debug("doAssociate(AssociationRequestDTO):process()Completed otmmRIAServiceFacade.updateMetadataFiledValue for association of tag name");

		if (assetValueUpdatedFlag) {
			otAssociationResponseDTO.setResult(StatusEnum.SUCCESS);
		} else {
			StatusEnum err = StatusEnum.FAILURE;
			otAssociationResponseDTO.setResult(err);
		}
        otAssociationResponseDTO.setOtmmSession(otmmSession);
		if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doAssociate(AssociationRequestDTO):LEAVE: result=")
                    .append(otAssociationResponseDTO.getResult())
                    .toString());
		}
		return otAssociationResponseDTO;
		
	}

    /**
     * Writes caller-supplied scalar fields, tabular groups and remove definitions to the asset,
     * after letting the metadata handler add to them. Unlike doAssociate it validates no rows and
     * ignores the service's boolean return. The response gets no status or session here.
     */
    @Override
    protected UpdateMetaDataResponseDTO doUpdateMetaData(UpdateMetaDataRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doUpdateMetaData(UpdateMetaDataRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
        String assetID = req.getAssetId();
        req.getAssetModelId();
        List<AssetMetadataTabularFieldGroup> tabularFields = req.getTabularFields();
        // The request's lists are copied into new ones so that the appends made by
        // callAssetMetadataHandler go to these copies, not to the request's lists. A null list
        // from the request makes addAll throw NullPointerException.
        List<AssetMetadataTabularFieldGroup> allTabularFields = new ArrayList<>();
        allTabularFields.addAll(tabularFields);
        List<AssetMetadataElement> scalarFields = req.getScalarFields();
        List<AssetMetadataElement> allScalarFields = new ArrayList<>();
        allScalarFields.addAll(scalarFields);
        List<RemoveDefinition> removeDefinitions = req.getRemoveDefinitions();
        List<RemoveDefinition> allRemoveDefinitions = new ArrayList<>();
        allRemoveDefinitions.addAll(removeDefinitions);
        // Passed on uncopied, so the handler's context works on the request's own set.
        Set<ItemAttribute> changedAttributes = req.getChangedAttributes();
        callAssetMetadataHandler(assetID, allTabularFields, allScalarFields, allRemoveDefinitions, changedAttributes,
                otmmSession);
        otmmRiaService2.updateMetadataFieldValue(assetID, allScalarFields, allTabularFields, allRemoveDefinitions,
                otmmSession);
        OtmmLogUtil.traceMetadataUpdate(LOG, assetID, allScalarFields, allTabularFields, allRemoveDefinitions,
                changedAttributes);
        UpdateMetaDataResponseDTO resp = new UpdateMetaDataResponseDTO();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doUpdateMetaData(UpdateMetaDataRequestDTO):LEAVE: result=")
                    .append(resp)
                    .toString());
        }
        return resp;
    }

    /**
     * Runs the optional AssetMetadataHandler and appends what its context returns to the given
     * lists. Callers therefore pass mutable lists and read their final contents after this call.
     * Without a handler the lists are left as they are. The context also gets the configured
     * system id and a CachingAssetRetriever built from assetId and this facade.
     */
    private void callAssetMetadataHandler(String assetId, List<AssetMetadataTabularFieldGroup> allTabularFields,
            List<AssetMetadataElement> allScalarFields, List<RemoveDefinition> allRemoveDefinitions,
            Set<ItemAttribute> changedAttributes, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession):ENTER: assetId = ")
                    .append(assetId).append("; allTabularFields=")
                    .append(allTabularFields).append("; allScalarFields=")
                    .append(allScalarFields).append("; allRemoveDefinitions=")
                    .append(allRemoveDefinitions).append("; changedAttributes=")
                    .append(changedAttributes).append("; otmmSesion=")
                    .append(otmmSession).toString());
        }
        // Started before the null check, so the time is logged even when no handler is configured.
        StopWatch methodWatch = StopWatch.start("callUpdateAssetMetadata");
        if (assetMetadataHandler != null) {
            String handlerClass = assetMetadataHandler.getClass().toString();
            if (LOG.isTraceEnabled()) {
                LOG.trace(new StringBuilder()
                        .append("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession): found AssetMetadataHandler2 class=")
                        .append(handlerClass).toString());
            }
            try {
                String hybrisSytemId = otmmConnectorConfig.getHybrisSystemId();
                CachingAssetRetriever assetRetriever = new CachingAssetRetriever(assetId, this);
                AssetMetadataContext context = new AssetMetadataContextImpl2(assetId, allScalarFields, allTabularFields,
                        allRemoveDefinitions, changedAttributes, otmmSession, hybrisSytemId, assetRetriever);
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession): call: ")
                            .append(handlerClass).append("; assetId = ").append(assetId).append("; allTabularFields=")
                            .append(allTabularFields).append("; allScalarFields=").append(allScalarFields)
                            .append("; allRemoveDefinitions=").append(allRemoveDefinitions)
                            .append("; changedAttributes=").append(changedAttributes).toString());
                }
                StopWatch updateWatch = StopWatch.start("Api.updateAssetMetadata");
                assetMetadataHandler.updateAssetMetadata(context);
                updateWatch.stopAndLog();
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession): call: ")
                            .append(handlerClass).append("; assetId = ").append(assetId).append("; allTabularFields=")
                            .append(allTabularFields).append("; allScalarFields=").append(allScalarFields)
                            .append("; allRemoveDefinitions=").append(allRemoveDefinitions)
                            .append("; changedAttributes=").append(changedAttributes).toString());
                }
                // These appends to the caller's lists are how the handler's results reach the
                // later updateMetadataFieldValue call.
                allScalarFields.addAll(context.getFields());
                allTabularFields.addAll(context.getTabularFieldGroups());
                allRemoveDefinitions.addAll(context.getRemoveDefinitions());
            } catch (Exception e) {
                IErrorMsgKey errorKey = ErrorKey.AssetMetaDataHandlerFailed;
                String msg = errorKey.getDefaultMessage(handlerClass);
                API_LOG.error(new StringBuilder()
                        .append("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession):").append(msg)
                        .toString(), e);
                methodWatch.stopAndLog();
                throw new OtmmExtensionException(errorKey, e, new Object[] { handlerClass });
            }
        }
        methodWatch.stopAndLog();
        if (LOG.isTraceEnabled()) {
            LOG.trace("callAssetMetadataHandler(String, AssetMetadataTabularRow, List<AssetMetadataTabularGroup2>, List<AssetMetadataElement>, OtmmSession):LEAVE");
        }
    }

	/**
	 * Starts an export job for the asset unless mustBeExported says none is needed. The
	 * transformation handler runs first, because it can replace req's formats and transformer id
	 * and it supplies the options passed to the service. A job id gives SUCCESS with that id, and
	 * a null id gives FAILURE with a description. OtmmTimeoutException gives TIMEOUT, a skipped
	 * export gives SUCCESS with skipped set, and other exceptions propagate.
	 */
	@Override
    protected ExportResponseDTO doExport(ExportRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doExport(ExportRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
		final ExportResponseDTO oTExportResponseDTO = new ExportResponseDTO();
        ExportRequestDTO oTExportRequestDTO = req;
        OTAssetExportOptionsVO optionsVO = callUpdateTransformationArgumentsHandler(req,
                oTExportRequestDTO.getExportFolder());

        // Decided on the formats as the handler left them, not as the caller sent them.
        if (mustBeExported(req.getFormats(), optionsVO)) {

            long startTime = System.currentTimeMillis() / 1000;
            try {
                String jobId = otmmRiaService2.exportAssetWithTransformation(req, optionsVO, otmmSession);
                if (jobId != null) {
                    oTExportResponseDTO.setResult(StatusEnum.SUCCESS);
                    oTExportResponseDTO.setJobId(jobId);
                } else {
                    oTExportResponseDTO.setResult(StatusEnum.FAILURE);
                    oTExportResponseDTO.setResultDescription("JobId returned by OTMM is null");
                }
                if (LOG.isDebugEnabled()) {
                    long endTime = System.currentTimeMillis() / 1000;
                    LOG.debug(new StringBuilder()
                            .append("doExport(ExportRequestDTO):Invoking Otmm RIA service for export took ")
                            .append(endTime - startTime)
                            .append(" seconds")
                            .toString());
                }
            } catch (OtmmTimeoutException e) {
                // A timeout is reported in the response rather than thrown, logged only at debug
                // level, and its message becomes the result description.
                LOG.debug(new StringBuilder()
                        .append(e.getMessage())
                        .append(": ")
                        .append(e)
                        .toString());
                oTExportResponseDTO.setResult(StatusEnum.TIMEOUT);
                oTExportResponseDTO.setResultDescription(e.getMessage());
            }
        } else {
            if (LOG.isDebugEnabled()) {
                String message = MessageFormat.format(
                        "Export is skipped (asset Id = \"{0}\", asset name = \"{1}\")",
                        req.getAssetId(),
                        req.getAssetName());
                LOG.debug(message);
            }
            // Skipping is reported as SUCCESS with no job id; only the skipped flag tells it apart
            // from a started job.
            oTExportResponseDTO.setResult(StatusEnum.SUCCESS);
            oTExportResponseDTO.setSkipped(true);
        }
        oTExportResponseDTO.setOtmmSession(otmmSession);
		if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doExport(ExportRequestDTO):LEAVE: result=")
                    .append(oTExportResponseDTO.getResult())
                    .toString());
		}
		return oTExportResponseDTO;
		
	}
	
    /**
     * Returns true when the configuration makes export mandatory, or when ExportFormatUtils, using
     * the rendering handler factory, finds that the formats need an export. Example: export not
     * mandatory and formats needing none gives false, and doExport skips the job. Export mandatory
     * gives true whatever the formats.
     */
    private boolean mustBeExported(List<OtmmAssetDeliveryModel> formats, OTAssetExportOptionsVO optionsVO) {
        String mn = "mustBeExported(List<ExportFormat>, OTAssetExportCommonOptionsVO):";
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append(mn)
                    .append("ENTER: formats=")
                    .append(formats)
                    .append("; optionsVO=")
                    .append(optionsVO)
                    .toString());
        }
        boolean mustBeExported = ExportFormatUtils.mustBeExported(formats, renderingHandlerFactory);
        boolean isExportMandatory = otmmConnectorConfig.isExportMandatory();
        boolean ret = isExportMandatory || mustBeExported;
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append(mn)
                    .append("LEAVE: ret=")
                    .append(ret)
                    .toString());
        }
        return ret;
    }
	
    /**
     * Asks the service for the status string of req's job and returns it with SUCCESS. Only
     * OtmmRuntimeException is caught and turned into a RetrieveJobStatusFailed
     * OtmmApplicationException carrying its message; other exceptions pass through unchanged.
     */
    @Override
    protected JobStatusResponseDTO doRetrieveJobStatus(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveJobStatus(JobStatusRequestDTO):ENTER: jobId=")
                    .append(req.getJobId())
                    .toString());
        }
        OtmmSession otmmSession = req.getOtmmSession();
		final JobStatusResponseDTO otJobStatusResponseDTO = new JobStatusResponseDTO();
        try {
            String jobId = req.getJobId();
            String status = otmmRiaService2.checkJobStatus(jobId, otmmSession);
            otJobStatusResponseDTO.setStatus(status);
            otJobStatusResponseDTO.setResult(StatusEnum.SUCCESS);
        } catch (OtmmRuntimeException e) {
            LOG.error(
                    new StringBuilder()
                            .append("doRetrieveJobStatus(JobStatusRequestDTO): ")
                            .append(ErrorKey.RetrieveJobStatusFailed
                                    .getDefaultMessage(e.getMessage()))
                            .toString(),
                    e);
            throw new OtmmApplicationException(ErrorKey.RetrieveJobStatusFailed, e, new Object[] { e.getMessage() });
        }
        otJobStatusResponseDTO.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveJobStatus(JobStatusRequestDTO):LEAVE: result=")
                    .append(otJobStatusResponseDTO.getResult())
                    .append("; status=")
                    .append(otJobStatusResponseDTO.getStatus())
                    .toString());
        }
		return otJobStatusResponseDTO;
	}

    /**
     * Variant that reads a key-value map from the service. PROCESS_STATUS becomes the status, and
     * HTTP_STATUS decides the result: only the exact string 200 gives SUCCESS, and a missing key
     * gives FAILURE. Both keys are removed from the service's map in place, and the remaining
     * entries become the details. Example: {PROCESS_STATUS=p, HTTP_STATUS=500, k=v} yields status
     * p, FAILURE and details {k=v}. Any exception, including a NullPointerException from a null
     * map, becomes RetrieveJobStatusFailed.
     */
    @Override
    protected JobStatusResponseExDTO doRetrieveJobStatusEx(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveJobStatusEx(JobStatusRequestDTO):ENTER: jobId=")
                    .append(req.getJobId())
                    .toString());
        }
        OtmmSession otmmSession = req.getOtmmSession();
        final JobStatusResponseExDTO jobStatusEx = new JobStatusResponseExDTO();
        jobStatusEx.setDetails(new HashMap<>());
        try {
            String jobId = req.getJobId();
            Map<String, String> ret = otmmRiaService2.getOtmmJobStatusEx(jobId, otmmSession);
            jobStatusEx.setStatus(ret.get("PROCESS_STATUS"));
            ret.remove("PROCESS_STATUS");
            jobStatusEx.setResult("200".equals(ret.get("HTTP_STATUS")) ? StatusEnum.SUCCESS : StatusEnum.FAILURE);
            ret.remove("HTTP_STATUS");
            jobStatusEx.setDetails(ret);
        } catch (Exception e) {
            LOG.error(
                    new StringBuilder()
                            .append("doRetrieveJobStatusEx(JobStatusRequestDTO): ")
                            .append(ErrorKey.RetrieveJobStatusFailed
                                    .getDefaultMessage(e.getMessage()))
                            .toString(),
                    e);
            throw new OtmmApplicationException(ErrorKey.RetrieveJobStatusFailed, e, new Object[] { e.getMessage() });
        }
        jobStatusEx.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveJobStatusEx(JobStatusRequestDTO):LEAVE: result=")
                    .append(jobStatusEx.getResult())
                    .append("; status=")
                    .append(jobStatusEx.getStatus())
                    .append("; details=")
                    .append(jobStatusEx.getDetails())
                    .toString());
        }
        return jobStatusEx;
    }

    /**
     * Lists one folder level. With a null or empty parent id it returns the root folders and no
     * assets. With a parent id it returns a page of sub-folders and a page of assets of that
     * folder, the assets narrowed by the request's optional query filter. The total count is the
     * size of what was returned, not a count across all pages.
     */
    @Override
    protected FolderSearchResponseDTO doFolderSearch(FolderSearchRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doFolderSearch(FolderSearchRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
        final FolderSearchResponseDTO otFolderSearchResponseDTO = new FolderSearchResponseDTO();
        try {
            String parentContainerIdStr = req.getParentID();
            req.getParentName();
            int startPage = req.getCurrentPage();
            int pageSize = req.getPageSize();
            // equalsIgnoreCase with the empty string matches only the empty string, so this is a
            // null-or-empty test.
            if (parentContainerIdStr == null || parentContainerIdStr.equalsIgnoreCase("")) {
                long startTime = System.currentTimeMillis() / 1000;

                if (LOG.isDebugEnabled()) {
                    LOG.debug("doFolderSearch(FolderSearchRequestDTO):Invoking Otmm RIA folder Search for root folders");
                }

                List<OTFolderVO> rootFolders = otmmRiaService2.retrieveRootFolders(otmmSession);
                if (LOG.isDebugEnabled()) {
                    long endTime = System.currentTimeMillis() / 1000;
                    LOG.debug(new StringBuilder()
                            .append("Time taken in calling Otmm RIA folder Search for container = ")
                            .append(endTime - startTime)
                            .toString());
                }

				otFolderSearchResponseDTO.setSubFolders(rootFolders);
                otFolderSearchResponseDTO.setSubAssets(Collections.<OTAssetVO> emptyList());
				otFolderSearchResponseDTO.setTotalResultCount(rootFolders.size());
				otFolderSearchResponseDTO.setResult(StatusEnum.SUCCESS);

			} else {

                long startTime = System.currentTimeMillis() / 1000;

                if (LOG.isDebugEnabled()) {
                    LOG.debug(new StringBuilder()
                            .append("doFolderSearch(FolderSearchRequestDTO):Invoking Otmm ria service from handler for folder Search for container = ")
                            .append(parentContainerIdStr)
                            .toString());
				}

				// The same startPage and pageSize are passed to both the folder and the asset
				// call.
				List<OTFolderVO> folders = otmmRiaService2.retrieveFolders(parentContainerIdStr, startPage, pageSize, otmmSession);
                // A null query filter means no filter condition, and Optional.empty() is passed
                // instead.
                AdditionalQueryFilter queryFilter = req.getQueryFilter();
                Optional<FilterCondition> filterCondition;
                if (queryFilter != null) {
                    filterCondition = queryFilter.getFilterCondition();
                } else {
                    filterCondition = Optional.empty();
                }
                List<OTAssetVO> assets = otmmRiaService2.retrieveAssets(parentContainerIdStr, startPage, pageSize, true, filterCondition, otmmSession);

                if (LOG.isDebugEnabled()) {
                    long endTime = System.currentTimeMillis() / 1000;
                    LOG.debug(new StringBuilder()
                            .append("doFolderSearch(FolderSearchRequestDTO):Time Taken for ")
                            .append("Invoking Otmm ria service from handler for folder Search for container = ")
                            .append(parentContainerIdStr)
                            .append(" is ")
                            .append(endTime - startTime)
                            .toString());
                }

                otFolderSearchResponseDTO.setSubFolders(folders);
				otFolderSearchResponseDTO.setSubAssets(assets);
				// Example: a page with 3 folders and 7 assets reports a total of 10.
				otFolderSearchResponseDTO.setTotalResultCount(folders.size() + assets.size());
				otFolderSearchResponseDTO.setResult(StatusEnum.SUCCESS);
			}
        } catch (Exception exp) {
            // An OtmmApplicationException is rethrown as is so its error key survives; any other
            // exception is wrapped in OtmmRuntimeException. Both are logged here first. Only the
            // top-level exception's type is checked.
            LOG.error("doFolderSearch(FolderSearchRequestDTO):", exp);
            if (exp instanceof OtmmApplicationException) {
                throw exp;
            } else {
                throw new OtmmRuntimeException(exp);
			}
		}
        otFolderSearchResponseDTO.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doFolderSearch(FolderSearchRequestDTO):LEAVE: result=")
                    .append(otFolderSearchResponseDTO.getResult())
                    .toString());
        }
		return otFolderSearchResponseDTO;
	}

    /**
     * Searches assets by keyword, optionally inside folderId, paged and filtered like
     * doFolderSearch. The response object returned is the one built by searchAssets; this method
     * only sets SUCCESS and the session on it. A null or empty keyword is rejected with
     * EmptyKeyword before the service is called.
     */
    @Override
    protected KeywordSearchResponseDTO doKeywordSearch(KeywordSearchRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doKeywordSearch(KeywordSearchRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
        KeywordSearchResponseDTO otKeywordSearchResponseDTO = new KeywordSearchResponseDTO();
        try {
            KeywordSearchRequestDTO oTSimpleSearchDTO = req;
            String keyword = oTSimpleSearchDTO.getRequestKeyword();

			if (keyword == null || "".equalsIgnoreCase(keyword)) {
				String msg = ErrorKey.EmptyKeyword.getDefaultMessage();
                LOG.error(new StringBuilder()
                        .append("doKeywordSearch(KeywordSearchRequestDTO):").append(msg)
                        .toString());
				StatusEnum err = StatusEnum.FAILURE;
				otKeywordSearchResponseDTO.setResult(err);
				otKeywordSearchResponseDTO.setResultDescription(msg);
				throw new OtmmApplicationException(ErrorKey.EmptyKeyword);
			}

			int startPage = oTSimpleSearchDTO.getCurrentPage();
			int pageSize = oTSimpleSearchDTO.getPageSize();
			String folderId = oTSimpleSearchDTO.getFolderId();
			long startTime = System.currentTimeMillis() / 1000;

            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder()
                        .append(
                                "doKeywordSearch(KeywordSearchRequestDTO):Invoking Otmm ria service from handler for Keyword Search for keyword = \"")
                        .append(keyword)
                        .append("\"")
                        .toString());
			}
            AdditionalQueryFilter queryFilter = req.getQueryFilter();
            Optional<FilterCondition> filterCondition;
            if (queryFilter != null) {
                filterCondition = queryFilter.getFilterCondition();
            } else {
                filterCondition = Optional.empty();
            }
            otKeywordSearchResponseDTO = otmmRiaService2.searchAssets(keyword, folderId, startPage, pageSize, true,
                    filterCondition, otmmSession);

            if (LOG.isDebugEnabled()) {
                long endTime = System.currentTimeMillis() / 1000;
                LOG.debug(new StringBuilder()
                        .append("doKeywordSearch(KeywordSearchRequestDTO):Time Taken for ")
                        .append(
                                "Invoking Otmm ria service from handler for Keyword Search for keyword = \"")
                        .append(keyword)
                        .append("\"")
                        .append(" is ")
                        .append(endTime - startTime)
                        .toString());
			}
			otKeywordSearchResponseDTO.setResult(StatusEnum.SUCCESS);
        } catch (RuntimeException e) {
            LOG.error("doKeywordSearch(KeywordSearchRequestDTO):", e);
            OtmmApplicationException appException = ExceptionUtil.searchExceptionByType(e, OtmmApplicationException.class);
            if (appException == null) {
                throw new OtmmRuntimeException("doKeywordSearch(KeywordSearchRequestDTO):", e);
			} else {
				throw appException;
			}
        }
        otKeywordSearchResponseDTO.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doKeywordSearch(KeywordSearchRequestDTO):LEAVE: result=")
                    .append(otKeywordSearchResponseDTO.getResult())
                    .toString());
        }
		return otKeywordSearchResponseDTO;
	}

    /**
     * Returns the presets object built by the service, marked SUCCESS and given the session;
     * exceptions from the service are not caught.
     */
    @Override
    protected PropertyPresetsResponseDTO doGetPropertyPresets(VoidRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doGetPropertyPresets(VoidRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();

        PropertyPresetsResponseDTO ppDTO = otmmRiaService2.retrievePropertyPresets(otmmSession);
		ppDTO.setResult(StatusEnum.SUCCESS);
		ppDTO.setOtmmSession(otmmSession);
		
		if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetPropertyPresets(VoidRequestDTO):LEAVE: ")
                    .append(ppDTO)
                    .toString());
		}
		return ppDTO;
	}

    /**
     * Fetches a single asset through the list-based retrieveAssets. With at least one result the
     * first is returned with SUCCESS. With none, this method sets neither asset nor result, only
     * the session.
     */
    @Override
    protected AssetResponseDTO doGetAsset(AssetRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetAsset(AssetRequestDTO):ENTER req=")
                    .append(req)
                    .toString());
        }

        String assetId = req.getAssetId();
		List<String> assetIds = new ArrayList<>();
		assetIds.add(assetId);
        List<OTAssetVO> assets = otmmRiaService2.retrieveAssets(assetIds, req.getOtmmSession());

        final AssetResponseDTO result = new AssetResponseDTO();

		if (assets.size() != 0) {
			result.setAsset(assets.get(0));
			result.setResult(StatusEnum.SUCCESS);
		}
        result.setOtmmSession(req.getOtmmSession());
		
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetAsset(AssetRequestDTO):LEAVE: result=")
                    .append(result)
                    .toString());
        }
		return result;
	}

    /**
     * Reads the asset as a map from the service, passing the literal arguments metadata and slim.
     * ASSET is cast to Asset, and HTTP_STATUS equal to 200 gives SUCCESS while anything else gives
     * FAILURE. HTTP_STATUS_INFO becomes the description. Any exception, including a
     * ClassCastException from an unexpected value type, becomes RetrieveAssetFailed with the
     * original message.
     */
    @Override
    protected AssetResponseExDTO doGetAssetEx(AssetRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetAssetEx(AssetRequestDTO):ENTER req=")
                    .append(req)
                    .toString());
        }
        final AssetResponseExDTO result = new AssetResponseExDTO();
        OtmmSession otmmSession = req.getOtmmSession();
        try {
            String assetId = req.getAssetId();
            Map<String, Object> ret = otmmRiaService2.getAssetMetadata(assetId, "metadata", "slim", otmmSession);
            result.setAsset((Asset) ret.get("ASSET"));
            result.setResult("200".equals(ret.get("HTTP_STATUS")) ? StatusEnum.SUCCESS : StatusEnum.FAILURE);
            result.setResultDescription((String) ret.get("HTTP_STATUS_INFO"));
        } catch (Exception e) {
            LOG.error(
                    new StringBuilder().append("doGetAssetEx(AssetRequestDTO): ")
                            .append(ErrorKey.RetrieveAssetFailed.getDefaultMessage(e.getMessage())).toString(),
                    e);
            throw new OtmmApplicationException(ErrorKey.RetrieveAssetFailed, e, new Object[] { e.getMessage() });
        }
        result.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetAssetEx(AssetRequestDTO):LEAVE: result=")
                    .append(result)
                    .toString());
        }
        return result;
    }

    /**
     * Returns the first of the assets the service lists for req's job id, with SUCCESS; an empty
     * list gives FAILURE and no asset.
     */
    @Override
    protected AssetResponseDTO doRetrieveAssetFromJob(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveAssetFromJob(JobStatusRequestDTO):ENTER: jobId=")
                    .append(req.getJobId())
                    .toString());
        }
        OtmmSession otmmSession = req.getOtmmSession();

        List<OTAssetVO> assets = otmmRiaService2.retrieveAssetsFromJob(req.getJobId(), otmmSession);

        AssetResponseDTO result = new AssetResponseDTO();

		if (assets.size() != 0) {
			result.setAsset(assets.get(0));
			result.setResult(StatusEnum.SUCCESS);
        } else {
            result.setResult(StatusEnum.FAILURE);
        }
        result.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doRetrieveAssetFromJob(JobStatusRequestDTO):LEAVE: result=")
                    .append(result)
                    .toString());
        }
		return result;
	}

    /**
     * Uploads the request's stream as a new asset into the given folder, with property preset,
     * scalar fields and tabular groups, and reports the job id the service returns. A null id is
     * reported as FAILURE rather than thrown. Exceptions from the service propagate after the
     * stream is closed.
     */
    @Override
    protected ImportResponseDTO doImport(ImportRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doImport(ImportRequestDTO):ENTER");
        }
        OtmmSession otmmSession = req.getOtmmSession();
        String jobId = null;
        InputStream assetInputStream = null;
        try {
            assetInputStream = req.getAssetInputStream();
            jobId = otmmRiaService2.importAsset(req.getAssetName(), assetInputStream, req.getOtmmFolderId(),
                    req.getPropertyPreset(), req.getFields(), req.getTabularGroups(), otmmSession);
        } finally {
            // The stream is closed here whether or not importAsset succeeded, so this method takes
            // ownership of it once read from the request. A close failure is only logged, so it
            // neither hides an import exception nor changes the result.
            if (assetInputStream != null) {
                try {
                    assetInputStream.close();
                } catch (IOException ioe) {
                    LOG.error("doImport(ImportRequestDTO):", ioe);
                }
            }
        }
		ImportResponseDTO importResponseDTO = new ImportResponseDTO();

		if (jobId != null) {
			importResponseDTO.setResult(StatusEnum.SUCCESS);
			importResponseDTO.setJobId(jobId);
		} else {
			importResponseDTO.setResult(StatusEnum.FAILURE);
			importResponseDTO.setResultDescription("JobId returned by OTMM is null");
		}
        importResponseDTO.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doImport(ImportRequestDTO):LEAVE: result=")
                    .append(importResponseDTO.getResult())
                    .toString());
        }
		return importResponseDTO;
	}

    /**
     * Builds the link to the asset's metadata view from a base URL cached in the platform session.
     * On the first call in a session, or when the cached value is empty, the base is read from
     * getProductCockpitUserOtmmConfig and stored. Example: base B and asset id 42 give
     * B?p=asset/42@MetaDataView, with the id appended as given. With usePreauthorizationKeys the
     * URL is passed through signUrl with the current session.
     */
    @Override
    public URL createOtmmAssetInspectorUrl(String assetId, boolean usePreauthorizationKeys, boolean preserveSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("createOtmmAssetInspectorUrl():ENTER assetId=")
                    .append(assetId)
                    .append(", preserveSession=")
                    .append(preserveSession)
                    .toString());
        }
        Session session = getCurrentHybrisSession();
        String otmmFirstPartOfUrl = (String) session.getAttribute(OTMM_FIRST_PART_OF_URL);
        if ((otmmFirstPartOfUrl == null) || otmmFirstPartOfUrl.isEmpty()) {
            otmmFirstPartOfUrl = otmmConnectorConfig.getProductCockpitUserOtmmConfig().getCompleteUrl();
            session.setAttribute(OTMM_FIRST_PART_OF_URL, otmmFirstPartOfUrl);
        }
        final StringBuilder url = new StringBuilder();
        url.append(otmmFirstPartOfUrl);
        url.append("?p=asset/");
        url.append(assetId);
        url.append("@");
        url.append("MetaDataView");
        URL ret;
        try {
            // A malformed result, such as one from a bad configured base, is logged with the full
            // string and rethrown as OtmmRuntimeException.
            ret = new URL(url.toString());
            if (usePreauthorizationKeys) {
                ret = otmmRiaService2.signUrl(ret, getCurrentOtmmSession());
            }
        } catch (MalformedURLException e) {
            LOG.error(new StringBuilder()
                    .append("Wrong generated URL: ")
                    .append(url.toString())
                    .toString(), e);
            throw new OtmmRuntimeException(e);
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("createOtmmAssetInspectorUrl():LEAVE: ret=")
                    .append(ret)
                    .toString());
        }
        return ret;
    }

    /**
     * Returns the configured login URL signed with the current session. Unlike the inspector URL,
     * it is read from the configuration on each call and always signed. A malformed configured URL
     * becomes OtmmRuntimeException.
     */
    @Override
    public URL createOtmmLoginUrl() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("createOtmmLoginUrl(): ENTER");
        }
        URL ret = null;
        String loginUrl = otmmConnectorConfig.getProductCockpitUserOtmmConfig().getLoginUrl();
        StringBuilder url = new StringBuilder().append(loginUrl);
        try {
            OtmmSession otmmSession = getCurrentOtmmSession();
            ret = otmmRiaService2.signUrl(new URL(url.toString()), otmmSession);
        } catch (MalformedURLException e) {
            LOG.error(new StringBuilder()
                    .append("createOtmmLoginUrl(): Wrong generated URL: ")
                    .append(url.toString())
                    .toString(), e);
            throw new OtmmRuntimeException(e);
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("createOtmmLoginUrl(): LEAVE: ret=")
                    .append(ret)
                    .toString());
        }
        return ret;
    }

    /**
     * Public accessor that returns getCurrentOtmmSession. The transformation and upload validation
     * contexts get their session through this method.
     */
    @Override
    public OtmmSession getOtmmSession() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getOtmmSession():ENTER");
        }
        OtmmSession otmmSession = getCurrentOtmmSession();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("getOtmmSession():LEAVE: otmmSession=")
                    .append(otmmSession)
                    .toString());
        }
        return otmmSession;
    }

    /**
     * Asks the optional UploadValidationHandler whether the upload described by req may proceed.
     * Without a handler the response has only isValid true, with no status or description. With
     * one, a valid result gives SUCCESS and an empty error string, and an invalid one gives
     * FAILURE with the handler's validation error as both description and error. Handler
     * exceptions become OtmmExtensionException naming the handler class.
     */
    @Override
    public ValidateAssetResponseDTO validateAssetBeforeUpload(ValidateAssetRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("validateAssetBeforeUpload(ValidateAssetRequestDTO):ENTER: req=")
                    .append(req)
                    .toString());
        }
        ValidateAssetResponseDTO ret;
        if (uploadValidationHandler != null) {
            StopWatch methodWatch = StopWatch.start("Api.uploadValidation");
            String handlerClass = uploadValidationHandler.getClass().toString();
            if (LOG.isTraceEnabled()) {
                LOG.trace(new StringBuilder()
                        .append("validateAssetBeforeUpload(ValidateAssetRequestDTO): found UploadValidationHandler class=")
                        .append(handlerClass).toString());
            }
            try {
                UploadAndAssignData uploadAndAssignData = req.getUploadAndAssignData();
                UploadValidationContext ctx = new UploadValidationContextImpl(uploadAndAssignData, getOtmmSession());
                // The asset and item are read only for the debug log, but the calls run
                // regardless. A null from getItemToBeAssigned therefore throws here, inside the
                // try, and is reported as a handler failure.
                UploadAsset asset = uploadAndAssignData.getUploadAsset();
                ItemModel item = uploadAndAssignData.getItemToBeAssigned().getItemModel();
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("validateAssetBeforeUpload(ValidateAssetRequestDTO): call: ")
                            .append(handlerClass).append("; context=")
                            .append(ctx).append("; asset=")
                            .append(asset).append("; item=")
                            .append(item).toString());
                }
                UploadValidationResult result = uploadValidationHandler.validateAndUpdateAsset(ctx);
                if (API_LOG.isDebugEnabled()) {
                    API_LOG.debug(new StringBuilder()
                            .append("validateAssetBeforeUpload(ValidateAssetRequestDTO):return from: ")
                            .append(handlerClass).append("; result=").append(result).toString());
                }
                ret = new ValidateAssetResponseDTO();
                ret.setIsValid(result.isValid());
                // On success the description still gets whatever getValidationError returns, while
                // the error field is forced to the empty string.
                if (ret.isValid()) {
                    ret.setResult(StatusEnum.SUCCESS);
                    ret.setResultDescription(result.getValidationError());
                    ret.setError("");
                } else {
                    ret.setResult(StatusEnum.FAILURE);
                    ret.setResultDescription(result.getValidationError());
                    ret.setError(result.getValidationError());
                }
            } catch (Exception e) {
                IErrorMsgKey errorKey = ErrorKey.UploadValidationHandlerFailed;
                String msg = errorKey.getDefaultMessage(handlerClass);
                API_LOG.error(new StringBuilder()
                        .append("validateAssetBeforeUpload(ValidateAssetRequestDTO):").append(msg).toString(),
                        e);
                methodWatch.stopAndLog();
                throw new OtmmExtensionException(errorKey, e, new Object[] { handlerClass });
            }
            methodWatch.stopAndLog();
        } else {
            ret = new ValidateAssetResponseDTO();
            ret.setIsValid(true);
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("validateAssetBeforeUpload(ValidateAssetRequestDTO):LEAVE: ret=")
                    .append(ret)
                    .toString());
        }
        return ret;
    }

    /**
     * Returns the content types listed by the service with the session attached. No result status
     * is set here, and service exceptions propagate.
     */
    @Override
    protected ContentTypeResponseDTO doGetContentTypes(ContentTypeRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetContentTypes(ContentTypeRequestDTO):ENTER: req=")
                    .append(req)
                    .toString());
        }

        OtmmSession otmmSession = req.getOtmmSession();
        List<OTContentTypeVO> contentTypes = otmmRiaService2.retrieveContentTypes(otmmSession);

        ContentTypeResponseDTO result = new ContentTypeResponseDTO();
        result.setConentTypes(contentTypes);

        result.setOtmmSession(otmmSession);
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder()
                    .append("doGetContentTypes(ContentTypeRequestDTO):LEAVE: result=")
                    .append(result)
                    .toString());
        }
		return result;

    }
}
