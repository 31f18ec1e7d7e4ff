/*
 * Implements OtmmRiaService2 as a client of a media-management REST API reached through
 * OtmmRestServices: login and logout, URL signing, job status, FTP export with transformations,
 * asset import, metadata reads and edits, folder and asset listing, keyword search, thumbnails and
 * content types. Most public methods resolve a RestSecurityContext from the session or the service
 * default, fill a resource's OptionalParams, call the resource, compare the HTTP status, and then
 * either map the entity to VOs or DTOs or throw OtmmRuntimeException. Metadata edits run lock,
 * read, merge, write, then unlock in a finally block. The instance holds only injected
 * collaborators, so calls share no mutable state.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.imprt.FileData;
import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.ImportTemplateDataLoadRequest;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionConstants;
import com.eldanex.common.MetadataFieldConstants;
import com.eldanex.common.bulk.BulkProcessingConstants;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportContentRequest;
import com.eldanex.export.ExportLinkRequest;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.metadata.admin.LookupDomain;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchScalarCondition;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.transformer.TransformerArguments;
import com.eldanex.transformer.TransformerInstanceValue;
import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.AssetMetadataTabularGroup;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;
import com.weldero.hybris.otmmconnector.config.FtpConfig;
import com.weldero.hybris.otmmconnector.config.OtmmConfigHelper;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dto.OTAssetExportOptionsVO;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTContentTypeVO;
import com.weldero.hybris.otmmconnector.dto.OTFolderVO;
import com.weldero.hybris.otmmconnector.dto.OTScalarField;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExceptionUtil;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmTimeoutException;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.facade.impl.OtmmSessionImpl;
import com.weldero.hybris.otmmconnector.impl.api.filter.AssetPredicate;
import com.weldero.hybris.otmmconnector.impl.api.filter.FilterParams;
import com.weldero.hybris.otmmconnector.impl.api.filter.OtmmQueryFilterEvaluation;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.rest.representations.MyExportJobHandle;
import com.weldero.hybris.otmmconnector.rest.representations.MyJob;
import com.weldero.hybris.otmmconnector.rest.representations.MyJobContext;
import com.weldero.hybris.otmmconnector.rest.representations.MyJobRepresentation;
import com.weldero.hybris.otmmconnector.rest.representations.MyProcessDataEntry;
import com.weldero.hybris.otmmconnector.rest.representations.MyProcessInstance;
import com.weldero.hybris.otmmconnector.rest.representations.MyProcessInstanceContext;
import com.weldero.hybris.otmmconnector.rest.representations.MyStartExportProcessResponse;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.LoginProvider;
import com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.RIAMetadataElement;
import com.weldero.hybris.otmmconnector.service.impl.metadata.AssetMetadata;
import com.weldero.hybris.otmmconnector.service.impl.metadata.AssetMetadataLoader;
import com.weldero.hybris.otmmconnector.service.impl.metadata.AssetMetadataLoaderRest;
import com.weldero.hybris.otmmconnector.util.OtmmMetadataUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;
import com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation;
import com.weldero.mediamanager.restapi.importtemplates.representations.ImportTemplatesCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainRepresentation;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.ImportTemplateDataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPoliciesCollectionRepresentation;
import com.vignette.shared.security.http.client.VignetteHTTPClientUtil;
import com.vignette.shared.security.notary.SimpleUsernameLookup;
import com.vignette.shared.security.notary.UsernameLookup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.StreamDataBodyPart;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A session returned by login carries the per-user security context into the other calls. A null
 * session, or one without a context, falls back to the service-wide context from OtmmRestServices.
 */
public class OtmmRiaService2Impl implements OtmmRiaService2 {

    private static final Log LOG = LogFactory.getLog(OtmmRiaService2Impl.class);


    /**
     * Supplies the defaults used below: the configured login user, the default transformer id, the
     * FTP delivery settings, and free-form values such as the FTP template identifier.
     */
    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;

    /**
     * Gives access to every REST resource used here (jobs, assets, folders, search, renditions,
     * property templates, security policies, sessions, lookup domains). It also supplies the
     * default RestSecurityContext used when no session context is available.
     */
    @Autowired
    private OtmmRestServices otmmRestServices;

    /**
     * Turns each requested OtmmAssetDeliveryModel into a RenderingHandler. The handler decides
     * whether the master is exported or a transformer command is generated for that format.
     */
    @Autowired
    private RenderingHandlerFactory renderingHandlerFactory;

    /**
     * Generates an FTP target folder name when an export request names none.
     */
    @Autowired
    private OtmmConfigHelper otmmConfigHelper;

    /**
     * Builds predicates from the session and an optional filter condition, then tests each folder
     * or asset the server returned. Items that fail are dropped after paging, so pages can come
     * back shorter than requested.
     */
    @Autowired
    private OtmmQueryFilterEvaluation otmmQueryFilterEvaluation;



    /**
     * Maps a server Asset to the connector's OTAssetVO. Of the metadata, only plain scalar fields
     * reach the VO: tabular entries, non-MetadataField elements and multilingual fields are
     * skipped. No thumbnail data is set here; callers that need it use setThumbnailAtAssetVo.
     */
    private OTAssetVO makeAssetVO(Asset asset) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("makeAssetVO(Asset):ENTER");
        }

        OTAssetVO assetVO = new OTAssetVO();

        String assetId = asset.getAssetId().getId();
        assetVO.setAssetId(assetId);

        assetVO.setAssetName(asset.getName());
        assetVO.setContentType(asset.getContentType());

        // When master content info is present, both mime type and size are read from it and the
        // asset-level values are ignored. Otherwise a null asset-level size leaves the VO's size
        // unset.
        if (asset.getMasterContentInfo() != null) {
            assetVO.setMimeType(asset.getMasterContentInfo().getMimeType());
            assetVO.setSizeInBytes(asset.getMasterContentInfo().getContentSize());
        } else {
            assetVO.setMimeType(asset.getMimeType());

            if (asset.getContentSize() != null) {
                assetVO.setSizeInBytes(asset.getContentSize());
            }
        }

        // The model id is optional and stays unset when the asset has none.
        if (asset.getMetadataModelId() != null) {
            assetVO.setAssetModelId(asset.getMetadataModelId().getId());
        }

        // Unlike the model id, the original asset id is read without a null check, so the server
        // response must carry it.
        assetVO.setOriginalAssetId(asset.getOriginalAssetId().getId());

        // The master list is derived by OtmmMaster from the whole asset, independently of the
        // metadata handling below.
        assetVO.setMasterList(OtmmMaster.assetToMasterList(asset));

        MetadataCollection metadata = asset.getMetadata();
        if (metadata != null) {
            List<MetadataElement> scalarAndTabularFields = metadata.getScalarFieldsAndMetadataTablesList();
            if (scalarAndTabularFields != null) {
                for (MetadataElement element : scalarAndTabularFields) {
                    // Only non-tabular field elements pass. Metadata tables share this list with
                    // scalar fields but are not copied into the VO.
                    if (element.isField() && !element.isTabular()) {
                        if (element instanceof MetadataField) {
                            MetadataField scalarField = (MetadataField) element;

                            if (!scalarField.isMultilingual()) {
                                String id = scalarField.getId().getId();
                                // A field present without a value still produces an OTScalarField,
                                // holding null rather than an empty string. Only the trace line
                                // substitutes the empty string.
                                String value = scalarField.getValue() != null ? scalarField.getValue().getStringValue() : null;
                                if (LOG.isTraceEnabled()) {
                                    String logValue = scalarField.getValue() != null ? scalarField.getValue().getStringValue() : "";
                                    LOG.trace(id + " = " + logValue);
                                }
                                OTScalarField scalarVO = new OTScalarField(id, value);
                                assetVO.addScalarField(scalarVO);
                            }
                        }
                    }
                }
            } else {
                LOG.debug("No scalarAndTabularFields for asset " + assetId + ".");
            }
        } else {
            LOG.debug("No metadata for asset " + assetId + ".");
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("makeAssetVO(Asset):LEAVE: assetVO=" + assetVO);
        }

        return assetVO;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns the collected bytes, closing the
     * stream on success. A read failure propagates as IOException before that close, so the
     * caller's own handling must close it.
     */
    private byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int nRead;
        while ((nRead = is.read(data, 0, data.length)) != -1) {
            bos.write(data, 0, nRead);
        }
        is.close();
        bos.flush();
        return bos.toByteArray();
    }

    /**
     * Looks for a SocketTimeoutException inside e through ExceptionUtil and, if found, logs e and
     * throws OtmmTimeoutException with the OtmmTimeout key. Otherwise it returns normally, so
     * callers must still rethrow or wrap e themselves, as checkJobStatus and
     * exportAssetWithTransformation do.
     */
    private void handleTimeout(Exception e) {
        SocketTimeoutException ste = ExceptionUtil.searchExceptionByType(e, SocketTimeoutException.class);
        if (ste != null) {
            final ErrorKey errorKey = ErrorKey.OtmmTimeout;
            String message = errorKey.getDefaultMessage();
            LOG.error(message, e);
            throw new OtmmTimeoutException(errorKey, ste);
        }
    }


    /**
     * Walks the requested delivery formats and decides the export content. A format whose handler
     * asks for the master only sets the returned flag; a format delivered by export appends one
     * TransformerArguments; any other format contributes nothing. targs is an output list that the
     * caller puts into the content-type transformer map. Example: one master format plus one
     * export-delivered format yields true and a single entry in targs.
     */
    private boolean addTransformationsToExportRequest(ExportRequestDTO exportRequest, List<TransformerArguments> targs) {
        final String methodName = "addTransformationsToServiceRequest(ExportRequestDTO, List<TransformerArguments>): ";

        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName+"ENTER: ");
        }

        // A blank transformer id on the request falls back to the configured one, and that id is
        // used for every format of this request.
        String transformerId = exportRequest.getTransformerId();
        if (StringUtils.isBlank(transformerId)) {
            transformerId = otmmConnectorConfig.getTransformerId();
        }

        boolean exportMasterContent = false;

        for (OtmmAssetDeliveryModel exportFormat : exportRequest.getFormats()) {

            // A handler is created per format, so the formats of one request can follow different
            // rendering rules.
            RenderingHandler renderingHandler = renderingHandlerFactory.createHandler(exportFormat);

            if (renderingHandler.exportMaster(exportFormat)) {
                exportMasterContent = true;
            } else {
                if (renderingHandler.isDeliveredByExport(exportFormat)) {
                    String targetFormat = exportRequest.getTargetFileType();
                    // The command depends on both the format and the request's target file type,
                    // and it becomes the transformer's only argument.
                    final String imageMagickCommand = renderingHandler.calculateImageMagickCommand(exportFormat, targetFormat);
                    final TransformerArguments ta = new TransformerArguments();
                    ta.setTransformerId(new TeamsIdentifier(transformerId));
                    ta.setArguments(Arrays.asList(imageMagickCommand));
                    targs.add(ta);
                }
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName+"LEAVE: exportMasterContent="+exportMasterContent+"; targs="+targs);
        }

        return exportMasterContent;
    }

    /**
     * Wraps the stream in a single multipart body part whose content disposition carries the given
     * part name and file name. The stream is not read here but when the multipart request is sent,
     * so it must stay open until then.
     */
    private List<StreamDataBodyPart> getContentToUploadAsStream(String contentDispositionName, String fileName, InputStream is) throws Exception {

        final List<StreamDataBodyPart> streamBodyPartList = new ArrayList<>();
        StreamDataBodyPart streamBody = new StreamDataBodyPart(contentDispositionName, is);

        FormDataContentDisposition.FormDataContentDispositionBuilder builder = FormDataContentDisposition.name(contentDispositionName);
        builder.fileName(fileName);
        streamBody.setFormDataContentDisposition(builder.build());

        streamBodyPartList.add(streamBody);

        return streamBodyPartList;
    }


    /**
     * Builds the multipart body that attaches an asset description to an import job. The body
     * carries the template id, the folder id, a JSON asset representation with metadata, model id
     * and security policies, and a manifest naming the file. The file content is not part of this
     * body; importAsset uploads it as a rendition beforehand.
     */
    private FormDataMultiPart getFormDataMultiPart(ImportTemplate importTemplate, String parentFolderId, String assetName, List<SecurityPolicy> securityPolicies, List<AssetMetadataElement> fields, List<AssetMetadataTabularGroup> tabularGroups) {
        FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
        formDataMultiPart = formDataMultiPart.field("import_template_id", importTemplate.getId());
        // no_content is false because the file was already uploaded to the same import job as a
        // rendition.
        formDataMultiPart = formDataMultiPart.field("no_content", "false");
        formDataMultiPart = formDataMultiPart.field("parent_folder_id", parentFolderId);

        Asset asset = new Asset();

        MetadataCollection metadataCollection = new MetadataCollection();
        // Each scalar field becomes one single-valued MetadataField. A repeated id produces two
        // separate elements rather than one merged element.
        for (AssetMetadataElement f : fields) {
            MetadataField metadataField = new MetadataField(new TeamsIdentifier(f.getId()));
            MetadataValue metadataValue = new MetadataValue(f.getValue());
            metadataField.setValue(metadataValue);
            metadataCollection.addMetadataElement(metadataField);
        }

        // Tabular values are collected per field id across all groups, so group order sets row
        // order. Example: groups {A=a1,B=b1} and {A=a2,B=b2} give A=[a1,a2] and B=[b1,b2]. If a
        // group omits B, the later B values shift up one row.
        Map<String, MetadataTableField> fieldId2Field = new HashMap<String, MetadataTableField>();
        for (AssetMetadataTabularGroup tabularGroup : tabularGroups) {
            for (AssetMetadataElement tabularField : tabularGroup.getFields()) {
                String fieldId = tabularField.getId();
                MetadataTableField tableField = fieldId2Field.get(fieldId);
                if (tableField == null) {
                    tableField = new MetadataTableField(new TeamsIdentifier(tabularField.getId()));
                    fieldId2Field.put(fieldId, tableField);
                }
                MetadataValue metadataValue = new MetadataValue(tabularField.getValue());
                tableField.addValue(metadataValue);
            }
        }
        // Table fields are added in HashMap key order, not in the order their ids first appeared.
        for (String fieldId : fieldId2Field.keySet()) {
            MetadataTableField tableField = fieldId2Field.get(fieldId);
            metadataCollection.addMetadataElement(tableField);
        }
        asset.setMetadata(metadataCollection);

        // The metadata model is taken from the import template, not from the caller.
        asset.setMetadataModelId(new TeamsIdentifier(importTemplate.getMetadataModelId()));


        // Only policies that the template lists are applied, matched against the server's full
        // list by id or by name, ignoring case. The order follows the template's list, and a
        // server policy that matches two template entries is added twice.
        List<SecurityPolicy> securityPoliciesToBeUsed = new ArrayList<>();
        List<SecurityPolicy> securityPoliciesFromTemplate = importTemplate.getSecurityPolicyList();
        for (SecurityPolicy spt : securityPoliciesFromTemplate) {

            String id = spt.getId().asString();
            String name = spt.getName();
            for (SecurityPolicy sp : securityPolicies) {
                if (id.equalsIgnoreCase(sp.getId().asString()) || name.equalsIgnoreCase(sp.getName())) {
                    securityPoliciesToBeUsed.add(sp);
                }
            }
        }

        asset.setSecurityPolicies(securityPoliciesToBeUsed.toArray(new SecurityPolicy[securityPoliciesToBeUsed.size()]));

        AssetRepresentation assetRepresentation = new AssetRepresentation();
        assetRepresentation.setAsset(asset);

        // The asset travels as a JSON form field named asset_representation, next to the plain
        // text fields set above.
        formDataMultiPart.field("asset_representation", assetRepresentation, MediaType.APPLICATION_JSON_TYPE);

        // The manifest lists one master file named after the asset, the same name given to the
        // part uploaded as the rendition.
        UploadManifest manifest = new UploadManifest();
        MasterFile masterFile = new MasterFile();
        FileData fileData = new FileData();
        fileData.setFileName(assetName);
        masterFile.setFile(fileData);
        manifest.setMasterFiles(new MasterFile[] { masterFile });
        formDataMultiPart = formDataMultiPart.field("manifest", manifest, MediaType.APPLICATION_JSON_TYPE);

        return formDataMultiPart;
    }


    /**
     * Renders rows as [{key;elements}...] for trace logging only. Example: a single row keyed
     * color1 gives [{color1;[...]}].
     */
    private String dump2String(Map<String, List<RIAMetadataElement>> otmmRows) {
        List<String> keys = Arrays.asList(otmmRows.keySet().toArray(new String[]{}));
        StringBuilder sb = new StringBuilder("[");
        for (String key : keys) {
            List<RIAMetadataElement> mes  = otmmRows.get(key);
            sb.append("{");
            sb.append(key).append(";").append(mes.toString());
            sb.append("}");
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Renders table fields as [{id;[v1, v2]}...] for trace logging, showing each value through
     * getStringValue.
     */
    private String dump2String(List<MetadataTableField> mtfs) {
        StringBuilder sb = new StringBuilder("[");
        for (MetadataTableField mtf : mtfs) {
            sb.append("{");
            sb.append(mtf.getId().getId()+";");
            MetadataValue[] vs = mtf.getValues();
            List<String> values = new ArrayList<>();
            for (MetadataValue v : vs) {
                values.add(v.getStringValue());
            }
            sb.append(values);
            sb.append("}");
        }
        sb.append("]");

        return sb.toString();
    }


    // The row key is built from the product attribute name and the product PK.
    private String getUniqueKey(List<RIAMetadataElement> row) {
        // The two parts are joined with no separator, and null values count as empty. Catalog
        // name, product id and any other id contribute nothing. Example: attribute name weight and
        // PK 8796 give weight8796. If a row repeats an id, the last value wins; a row with neither
        // part yields the empty string.
        String attributeName = "";
        String productPk = "";

        for (RIAMetadataElement element : row) {
            String id = element.getId();
            String value = element.getValue() != null ? element.getValue() : "";
            switch (id) {
                case "HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME":
                    // skip it
                    break;

                case "HYBRIS.FIELD.PRODUCT.PRODUCT PK":
                    productPk = value;
                    break;

                case "HYBRIS.FIELD.PRODUCT.PRODUCT ID":
                    // skip it
                    break;

                case "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME":
                    attributeName = value;
                    break;
            }
        }

        return attributeName+productPk;
    }


    /**
     * Turns column-shaped table fields into rows: the r-th value of every accepted field goes into
     * row r. Example: A=[a1,a2] and B=[b1,b2] give rows [A=a1,B=b1] and [A=a2,B=b2]. Rows are
     * keyed by getUniqueKey. A row with an empty key is dropped, and a later row with the same key
     * replaces an earlier one. An empty input returns an empty map.
     */
    private Map<String, List<RIAMetadataElement>> metadataFields2HybrisRows(List<MetadataTableField> metadataFields) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("metadataFields2HybrisRows(List<MetadataTableField>):ENTER: metadataFields="+dump2String(metadataFields));
        }
        Map<String, List<RIAMetadataElement>> otmmRows = new HashMap<>();

        if (!metadataFields.isEmpty()) {

            List<MetadataTableField> hybrisMetadataTableFields = new ArrayList<>();
            // Only tabular fields whose id OtmmMetadataUtil accepts as Hybris tabular take part;
            // other tables stay out of the row model.
            for (MetadataField mf : metadataFields) {
                if (mf.isTabular()) {
                    MetadataTableField mtf = (MetadataTableField) mf;
                    String id = mf.getId().asString();
                    if (OtmmMetadataUtil.isHybrisTabularFieldId(id)) {
                        hybrisMetadataTableFields.add(mtf);
                    }
                }
            }

            List<List<RIAMetadataElement>> hybrisRows = new ArrayList<>();
            for (int c=0; c<hybrisMetadataTableFields.size(); c++) {
                MetadataTableField mtf = hybrisMetadataTableFields.get(c);
                String id = mtf.getId().asString();
                MetadataValue[] vs = mtf.getValues();
                for (int r=0; r<vs.length; r++) {
                    List<RIAMetadataElement> hybrisRow;
                    // The first column that reaches index r creates row r, and later columns
                    // append to it. Columns of unequal length therefore yield rows of unequal
                    // size, with each row's elements in column order.
                    if (hybrisRows.size() <= r) {
                        hybrisRow = new ArrayList<>();
                        String value = vs[r].getStringValue();
                        hybrisRow.add(new RIAMetadataElement(id, value));
                        hybrisRows.add(hybrisRow);
                    } else {
                        hybrisRow = hybrisRows.get(r);
                        String riaValue = vs[r].getStringValue();
                        hybrisRow.add(new RIAMetadataElement(id,riaValue));
                    }
                }
            }

            // Rows are keyed only after all columns are merged, because the key needs the
            // attribute name and PK values, which come from different columns.
            for (List<RIAMetadataElement> row : hybrisRows) {
                String uniqueKey = getUniqueKey(row);
                if (!uniqueKey.isEmpty()) {
                    otmmRows.put(uniqueKey,row);
                }
            }
        } else {
            LOG.debug("metadataFields2HybrisRows(List<MetadataTableField>):No Hybris metadata fields found in asset.");
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("metadataFields2HybrisRows(List<MetadataTableField>):LEAVE: metadata rows = "+dump2String(otmmRows));
        }

        return otmmRows;
    }


    /**
     * Inverse of metadataFields2HybrisRows: each element's value is appended to the table field of
     * its id, row after row. Every field is filled while walking the same values() sequence, so
     * the i-th value of each field comes from the same row as long as every row carries every id.
     * Row order follows the map passed in (a HashMap in updateMetadataFieldValue), and field order
     * follows tabularFieldsMap.
     */
    private List<MetadataTableField> hybrisRows2MetadataFields(Map<String, List<RIAMetadataElement>> hybrisRows) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("hybrisRows2MetadataFields((Map<String, List<RIAMetadataElement>>):ENTER: hybrisRows="+dump2String(hybrisRows));
        }

        List<MetadataTableField> hybrisTabularFields = new ArrayList<MetadataTableField>();
        Map<String, MetadataTableField> tabularFieldsMap = new HashMap<String, MetadataTableField>();

        for (List<RIAMetadataElement> row : hybrisRows.values()) {
            for (RIAMetadataElement rme : row) {
                String id = rme.getId();
                if (tabularFieldsMap.containsKey(id)) {
                    tabularFieldsMap.get(id).addValue(new MetadataValue(rme.getValue()));
                } else {
                    MetadataTableField metadataTableField = new MetadataTableField(new TeamsIdentifier(id));
                    metadataTableField.addValue(new MetadataValue(rme.getValue()));
                    tabularFieldsMap.put(id, metadataTableField);
                }
            }
        }

        hybrisTabularFields.addAll(tabularFieldsMap.values());

        if (LOG.isTraceEnabled()) {
            LOG.trace("hybrisRows2MetadataFields((Map<String, List<RIAMetadataElement>>):LEAVE: hybrisTabularFields= "+dump2String(hybrisTabularFields));
        }

        return hybrisTabularFields;
    }



    /**
     * Prefers the context carried by the session. A null session, or one without a context, falls
     * back to the default context from OtmmRestServices, so such calls run under that default
     * identity.
     */
    private RestSecurityContext getSecurityContext(final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getSecurityContext(OtmmSession):ENTER: otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = (otmmSession == null || otmmSession.getRestSecurityContext() == null)? otmmRestServices.getRestSecurityContext(): otmmSession.getRestSecurityContext();

        if (LOG.isTraceEnabled()) {
            LOG.trace("getSecurityContext(OtmmSession):LEAVE: secCtx="+secCtx);
        }

        return secCtx;
    }

    /**
     * Logs a user in and returns a session carrying its security context. A null or empty user is
     * replaced by the configured login user when the REST context is requested.
     */
    @Override
    public OtmmSession login(final String user) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("login(String):ENTER: user="+user);
        }

        String userId = (user == null || user.isEmpty())? otmmConnectorConfig.getOtmmLogin().getUser() : user;

        RestSecurityContext secCtx = otmmRestServices.getRestSecurityContext(userId);

        LoginProvider loginProvider = secCtx.getLoginProvider();
        // The context's own login provider performs the login before any session object exists, so
        // a failed login throws and no session is returned.
        loginProvider.login(secCtx);

        OtmmSession otmmSession = new OtmmSessionImpl(user, secCtx);

        if (LOG.isInfoEnabled()) {
            LOG.info("login(String):Login done for otmmSession="+otmmSession);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("login(String):LEAVE: otmmSession="+((OtmmSessionImpl)otmmSession).dump2String());
        }

        return otmmSession;
    }

    /**
     * Ends the server session by deleting it through the sessions resource. Only 204 No Content
     * counts as success; any other status throws with the response and its body. A session without
     * a security context skips the remote call but is still logged as logged out. When trace is
     * enabled the session must be an OtmmSessionImpl, because of the cast.
     */
    @Override
    public void logout(final OtmmSession otmmSession) {
        final String methodName = "logout(OtmmSession): ";
        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName+"ENTER: otmmSession=" + ((OtmmSessionImpl)otmmSession).dump2String());
        }

        RestSecurityContext secCtx = otmmSession.getRestSecurityContext();
        if (secCtx != null) {

            Response resp = otmmRestServices.getSessionsResource().deleteSession(secCtx);
            if (resp.getStatus() != Response.Status.NO_CONTENT.getStatusCode()) {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error(methodName+msg);
                throw new OtmmRuntimeException(msg);
            }
        }

        if (LOG.isInfoEnabled()) {
            LOG.info(methodName+"Logout done for otmmSession=" + otmmSession);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName+"LEAVE");
        }
    }


    /**
     * Returns the URL signed for the session's user, keeping only part of the signature
     * parameters. The signed URL's query pairs are decoded, the license and algorithm pairs are
     * dropped, and the rest are re-encoded and appended in order to the caller's URL without its
     * query. Any failure, including a pair without '=' or a signed URL without a query, is wrapped
     * in OtmmRuntimeException.
     */
    @Override
    public URL signUrl(final URL url, final OtmmSession otmmSession) {
        final String methodName = "signUrl(URL,OtmmSession): ";

        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName + "ENTER: url=" + url + "; otmmSession=" + otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);
        String userId = secCtx.getUserId();

        URL ret = null;
        try {
            final UsernameLookup uname = new SimpleUsernameLookup(userId);

            final URL signedUrl = VignetteHTTPClientUtil.notariseURL(url, uname, null);
            // LinkedHashMap keeps the signed URL's parameter order. A repeated key keeps its first
            // position but takes its last value.
            final Map<String, String> queryPairs = new LinkedHashMap<String, String>();
            final String[] pairs = signedUrl.getQuery().split("&");
            for (final String pair : pairs) {
                final int idx = pair.indexOf("=");
                final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                final String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                // The license key is compared case-sensitively and the algorithm key ignoring
                // case.
                if (!(key.equals("vign-security-license")) && !(key.equalsIgnoreCase("vign-security-algorithm"))) {
                    // Decoding then re-encoding with UTF-8 normalises the encoding. Example: a
                    // value that decodes to "a b" is written back as a+b.
                    queryPairs.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                }
            }

            String originalUrl = url.toString();
            int queryPosition = originalUrl.indexOf("?");
            String baseUrl = (queryPosition != -1)? originalUrl.substring(0, queryPosition): originalUrl;
            final StringBuilder surl = new StringBuilder(baseUrl);
            surl.append("?");

            for (final Map.Entry<String, String> entry : queryPairs.entrySet()) {

                surl.append(entry.getKey()).append("=").append(entry.getValue()).append("&");

            }

            // Removes the trailing '&'. If no pair survived the filter, it removes the '?'
            // instead, leaving the bare base URL.
            surl.deleteCharAt(surl.length() - 1);

            ret = new URL(surl.toString());
        } catch (final Exception e) {
            final OtmmRuntimeException ore = new OtmmRuntimeException(methodName, e);
            LOG.error(methodName, ore);
            throw ore;
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(methodName + "LEAVE: ret=" + ret);
        }

        return ret;
    }


    /**
     * Returns the status string for a job id. A process instance status takes precedence over a
     * plain job status; if the response carries neither, the initial COMPLETED is returned. A
     * non-200 response is logged and reported as ERROR rather than thrown. Runtime failures are
     * rethrown, as OtmmTimeoutException when a socket timeout is inside.
     */
    @Override
    public String checkJobStatus(final String jobId, final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("checkJobStatus(String, OtmmSession):ENTER: jobId="+jobId+"; otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        String jobStatus = "COMPLETED";

        final StopWatch jobStatusWatch = StopWatch.start("checkJobStatus");
        try {
            Response resp = otmmRestServices.getJobsResource().getJob(jobId, "false", secCtx);
            if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
                final MyJobRepresentation mjr = resp.readEntity(MyJobRepresentation.class);
                final MyProcessInstance pi = mjr.getProcessInstance();
                final MyJob jb = mjr.getMyJob();

                if (pi != null) {

                    if (LOG.isDebugEnabled()) {
                        LOG.debug("checkJobStatus(String, OtmmSession):" + "process id=" + pi.getId() + "; " + "process status=" + pi.getStatus());
                    }

                    jobStatus = pi.getStatus();
                } else if (jb != null) {

                    if (LOG.isDebugEnabled()) {
                        LOG.debug("checkJobStatus(String, OtmmSession):" + "job id=" + jb.getJobId() + "; " + "job status=" + jb.getStatus());
                    }

                    jobStatus = jb.getStatus();
                } else {
                    LOG.debug("neither process instance nor job are set");
                }
            } else {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("checkJobStatus(String, OtmmSession):" + msg);
                jobStatus = "ERROR";
            }
        } catch (RuntimeException re) {
            handleTimeout(re);
            throw re;
        } finally {
            // The stopwatch is stopped in finally, so the timing is logged on success and on
            // failure.
            jobStatusWatch.stopAndLog();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("checkJobStatus(String, OtmmSession):LEAVE: jobStatus="+jobStatus);
        }

        return jobStatus;
    }


    /**
     * Returns a detailed status map for a job; any non-200 response throws instead. On success the
     * map holds HTTP_STATUS as "200". It also holds PROCESS_STATUS from the process instance, or
     * from the job when there is no process instance. With neither, only HTTP_STATUS is present.
     * For a process instance, context entries are copied key to value; for a plain job, the job
     * context data goes under res.
     */
    @Override
    public Map<String, String> getOtmmJobStatusEx(final String jobId, final OtmmSession otmmSession) {

        if (LOG.isTraceEnabled()) {
            LOG.trace("getOtmmJobStatusEx(String): ENTER: jobId=" + jobId+"; otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        Map<String, String> ret = new HashMap<String, String>();

        Response resp = otmmRestServices.getJobsResource().getJob(jobId, "true", secCtx);

        ret.put("HTTP_STATUS", String.valueOf(resp.getStatus()));

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            final MyJobRepresentation jobRepr = resp.readEntity(MyJobRepresentation.class);

            final MyProcessInstance pi = jobRepr.getProcessInstance();
            final MyJob jb = jobRepr.getMyJob();

            if (pi != null) {

                if (LOG.isDebugEnabled()) {
                    LOG.debug("getOtmmJobStatusEx(String): " + "process id=" + pi.getId() + "; " + "process status=" + pi.getStatus());
                }

                ret.put("PROCESS_STATUS", pi.getStatus());

                final MyProcessInstanceContext ctx = pi.getProcessInstanceContext();

                if (ctx != null) {
                    List<MyProcessDataEntry> entries = ctx.getProcessData().getEntries();
                    for (final MyProcessDataEntry entry : entries) {

                        if (LOG.isDebugEnabled()) {
                            LOG.debug("getOtmmJobStatusEx(String): " + "status detail entry=" + entry);
                        }

                        final String key = entry.getKey();
                        // Keys starting with MediaManager are kept only for the four listed status
                        // keys. Example: MediaManager.status=x, MediaManager.other=y and
                        // customKey=z yield MediaManager.status and customKey.
                        if (key.startsWith("MediaManager")) {
                            switch (key) {
                                case "MediaManager.statusDetail":
                                case "MediaManager.status":
                                case "MediaManager.statusMessage":
                                case "MediaManager.statusMessageId":
                                    ret.put(entry.getKey(), entry.getValuet());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ret.put(entry.getKey(), entry.getValuet());
                        }
                    }
                } else {
                    LOG.error("getOtmmJobStatusEx(String): " + "ProcessInstanceContext object returned is empty, ignore it.");
                }
            } else if (jb != null) {

                if (LOG.isDebugEnabled()) {
                    LOG.debug("getOtmmJobStatusEx(String): " + "job id=" + jb.getJobId() + "; " + "job status=" + jb.getStatus());
                }

                ret.put("PROCESS_STATUS", jb.getStatus());

                MyJobContext ctx = jb.getJobContext();

                if (ctx != null) {
                    ret.put("res", ctx.getData());
                } else {
                    LOG.error("getOtmmJobStatusEx(String): " + "JobContext object returned is empty, ignore it.");
                }
            }

            if (LOG.isTraceEnabled()) {
                LOG.trace("getOtmmJobStatusEx(String): " + "LEAVE: ret=" + ret);
            }

            return ret;
        } else {
            String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("getOtmmJobStatusEx(String): " + msg);
            throw new OtmmRuntimeException(msg);
        }
    }


    /**
     * Starts an asynchronous export of one asset to FTP and returns the job id accepted by
     * checkJobStatus and getOtmmJobStatusEx. The request writes XML, replaces the export directory
     * and removes the working directory. The rendering formats decide whether the original is
     * included and which transformer arguments run for the request's content type.
     */
    @Override
    public String exportAssetWithTransformation(final ExportRequestDTO exportRequest,final OTAssetExportOptionsVO optionsVO, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):ENTER: exportRequest="+exportRequest+
                    "; optionsVO="+optionsVO+
                    "; otmmSession="+otmmSession);
        }

        String jobId = "";
        try {
            RestSecurityContext secCtx = getSecurityContext(otmmSession);

            String assetId = exportRequest.getAssetId();

            SelectionContextParam selectionContextParam = new SelectionContextParam();

            // One asset id with no descendants and no deleted assets, so the export covers exactly
            // this asset.
            AssetIdsSelectionContext sc = new AssetIdsSelectionContext();
            selectionContextParam.setSelectionContext(sc);
            sc.setAssetIds(Arrays.asList(new TeamsIdentifier(assetId)));
            sc.setIncludeDescendants(SelectionConstants.Descendants.NONE);
            sc.setExclusionAssetIdList(null);
            sc.setIncludeDeletedAssets(false);

            ExportRequestParam exportRequestParam = new ExportRequestParam();
            ExportRequest er = new ExportRequest();
            exportRequestParam.setExportRequest(er);

            er.setCreateCollectionFolders(false);
            er.setErrorHandlingAction(BulkProcessingConstants.ErrorHandlingActions.DEFAULT_HANDLING);
            er.setProcessAsynchronously(true);
            er.setRemoveWorkingDirectory(true);
            er.setReplaceExportDir(true);
            er.setWriteXml(true);
            // Links are exported only when explicitly requested, and a missing link level defaults
            // to 1.
            if (optionsVO.getExportLinks() != null && optionsVO.getExportLinks()) {
                Integer ll = (optionsVO.getExportLinkLevel() != null)? optionsVO.getExportLinkLevel(): 1;
                er.setLinkRequest(new ExportLinkRequest(null, ll));
            }

            ExportContentRequest ecr = new ExportContentRequest();
            er.setContentRequest(ecr);
            ecr.setExportSupportingContent(false);

            DeliveryTemplate dt = new DeliveryTemplate();
            er.setDeliveryTemplate(dt);

            // The delivery template id comes from the key otmm.template.identifier.ftp and falls
            // back to the built-in default when it is missing or empty. The transformer profile id
            // is fixed.
            String templateIdentifierString = otmmConnectorConfig.getConfigValue("otmm.template.identifier.ftp");
            if (templateIdentifierString == null || templateIdentifierString.isEmpty()) {
                templateIdentifierString = "ELDANEX.DELIVERY.FTP.DEFAULT";
            }

            dt.setId(new TeamsIdentifier(templateIdentifierString));

            dt.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.PROFILE.FTP"));

            FtpConfig ftpConfig = otmmConnectorConfig.getFtpConfiguration();

            // FTP delivery attributes: 3 host, 4 user, 5 password, 6 path, 7 port
            List<TransformerInstanceValue> attributeValues = new ArrayList<>();
            dt.setAttributeValues(attributeValues);
            attributeValues.add(new TransformerInstanceValue(Integer.valueOf(3),                       ftpConfig.getHost()));
            attributeValues.add(new TransformerInstanceValue(Integer.valueOf(4),                       ftpConfig.getUserName()));
            attributeValues.add(new TransformerInstanceValue(Integer.valueOf(5),                       ftpConfig.getPassword()));

            // A null export folder gets a fresh name from OtmmConfigHelper; an empty string is
            // passed through unchanged.
            String exportFolderName = exportRequest.getExportFolder();
            if (exportFolderName == null) {
                String destFolderName = otmmConfigHelper.createExportFolderName();
                attributeValues.add(new TransformerInstanceValue(Integer.valueOf(6), destFolderName));
            } else {
                attributeValues.add(new TransformerInstanceValue(Integer.valueOf(6), exportFolderName));
            }
            // The port is sent as text. A null export port fails here and ends in the generic
            // export failure below.
            attributeValues.add(new TransformerInstanceValue(Integer.valueOf(7),                       ftpConfig.getExportPort().toString()));

            List<TransformerArguments> targs = new ArrayList<>();
            // Fills targs as a side effect. The returned flag later becomes includeOriginal in the
            // content-type map.
            boolean exportOriginal = addTransformationsToExportRequest(exportRequest, targs);

            if (LOG.isDebugEnabled()) {
                LOG.debug("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):"+
                        "assetId="+assetId+
                        "; exportOriginal="+exportOriginal);
                        for (TransformerArguments ta : targs) {
                            LOG.debug("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):"+
                                    "; transformerId="+ta.getTransformerId().getId()+
                                    "; arguments="+ta.getArguments());
                        }
            }

            // Master content is exported unless the options explicitly say false. This setting is
            // separate from includeOriginal, which the rendering formats decide.
            if (optionsVO.getExportContent() != null) {
                ecr.setExportMasterContent(optionsVO.getExportContent());
            } else {
                ecr.setExportMasterContent(true);
            }

            // The map holds a single entry keyed by the request's content type, carrying the
            // transformations and the include-original flag, with sub files excluded.
            ContentTypeTransformerMapParam cttmp = new ContentTypeTransformerMapParam();
            List<ContentTypeTransformerMap> cttml = new ArrayList<ContentTypeTransformerMap>();
            cttmp.setContentTypeTransformerMap(cttml);
            ContentTypeTransformerMap cttm = new ContentTypeTransformerMap();
            cttml.add(cttm);
            cttm.setContentType(exportRequest.getContentType());
            cttm.setIncludeOriginal(exportOriginal);
            cttm.setIncludeSubFiles(false);
            cttm.setTransArguments(targs);

            OtmmResource.OptionalParams optionalParams = otmmRestServices.getJobsResource().getOptionalParams();
            optionalParams.put("load_type", "metadata");
            optionalParams.put("content_type_to_transformers_map", cttmp);

            // Only the job-creation call is timed. The export itself was requested to run
            // asynchronously, so the call returns a job handle rather than the result.
            final StopWatch runSimpleExportWatch = StopWatch.start("runSimpleExport");
            Response resp = otmmRestServices.getJobsResource().createExportJob(selectionContextParam, exportRequestParam, optionalParams, secCtx);
            runSimpleExportWatch.stopAndLog();

            // The process instance id is preferred. Only when it is null or empty is the job id
            // converted with toString and returned.
            if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
                final MyExportJobHandle jh = resp.readEntity(MyExportJobHandle.class);
                final MyStartExportProcessResponse sepr = jh.getExportResponse();
                jobId = sepr.getPIid();
                if (jobId == null || jobId.isEmpty()) {
                    jobId = sepr.getJobId().toString();
                }
            } else {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):"+msg);
                throw new OtmmRuntimeException(msg);
            }

        } catch (Exception exp) {
            // A socket timeout anywhere in the chain becomes OtmmTimeoutException. Otherwise an
            // OtmmApplicationException found in the chain is rethrown as it is, and any other
            // failure is wrapped with an "Export failed for asset" message.
            handleTimeout(exp);
            OtmmApplicationException appException = ExceptionUtil.searchExceptionByType(exp, OtmmApplicationException.class);
            if(appException == null) {
                String message = MessageFormat.format(
                        "Export failed for asset {0}", exportRequest.getAssetId());
                LOG.error("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):"+message, exp);

                throw new OtmmRuntimeException(message, exp);

            } else {
                throw appException;
            }

        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("exportAssetWithTransformation(ExportRequestDTO, String, OTAssetExportCommonOptionsVO, OtmmSession):LEAVE: ="+jobId);
        }

        return jobId;
    }



    /**
     * Imports one file with metadata into a folder and returns the job id. The steps run in a
     * fixed order, and each aborts with OtmmRuntimeException on an unexpected status. First an
     * import job is created and the content uploaded as its rendition. Then all import templates
     * are loaded with their security policies and the one whose id equals the preset id (ignoring
     * case) is picked. Finally all security policies are loaded and the asset description is
     * attached to the job.
     */
    @Override
    public String importAsset(final String assetName, final InputStream assetInputStream, final String otmmFolderId, final PropertyPresetsResponseDTO.PropertyPreset propertyPreset, final List<AssetMetadataElement> fields, final List<AssetMetadataTabularGroup> tabularGroups, OtmmSession otmmSession) {

        if (LOG.isTraceEnabled()) {
            LOG.trace("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):ENTER: assetName=" + assetName +
                    "; otmmFolderId="+otmmFolderId+
                    "; peopertyPreset=" + propertyPreset+
                    "; fields="+fields+
                    "; tabularGroups="+tabularGroups+
                    "; otmmSession="+otmmSession);
        }


        String jobId = "";

        try {
            RestSecurityContext secCtx = getSecurityContext(otmmSession);

            Response resp = otmmRestServices.getJobsResource().createImportJob(secCtx);
            if (resp.getStatus() != Response.Status.OK.getStatusCode()) {
                final String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + msg);
                throw new OtmmRuntimeException(msg);
            }

            // This import job id ties the rendition upload and the final attach call together;
            // both send it.
            final String importJobId = resp.readEntity(JobHandle.class).getJobId();

            if (LOG.isDebugEnabled()) {
                LOG.debug("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):importJobId=" + importJobId);
            }

            // Only the single body part is used. The caller's input stream is read when the
            // rendition request is sent.
            final List<StreamDataBodyPart> fileBodyPartList = getContentToUploadAsStream("file", assetName, assetInputStream);

            FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
            formDataMultiPart.bodyPart(fileBodyPartList.get(0));
            formDataMultiPart.field("import_job_id", importJobId);

            resp = otmmRestServices.getRenditionsResource().createRendition(importJobId, formDataMultiPart, secCtx);
            if (resp.getStatus() != Response.Status.OK.getStatusCode()) {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + msg);
                throw new OtmmRuntimeException(msg);
            }

            OtmmResource.OptionalParams optionalParams = otmmRestServices.getPropertyTemplatesResource().getOptionalParams();

            ImportTemplateDataLoadRequestParam dlp = new ImportTemplateDataLoadRequestParam();
            ImportTemplateDataLoadRequest dl = new ImportTemplateDataLoadRequest();
            dlp.setDataLoadRequest(dl);

            // Security policies are loaded with the templates because getFormDataMultiPart matches
            // against each template's policy list.
            dl.setLoadSecurityPolicies(true);
            optionalParams.put("data_load_request", dlp);

            resp = otmmRestServices.getPropertyTemplatesResource().getAllPropertyTemplates(optionalParams, secCtx);
            if (resp.getStatus() != Response.Status.OK.getStatusCode()) {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + msg);
                throw new OtmmRuntimeException(msg);
            }

            ImportTemplate importTemplate = null;
            final List<ImportTemplate> lt = resp.readEntity(ImportTemplatesCollectionRepresentation.class).getImportTemplateList();
            // Every template is checked, so if two ids match ignoring case, the last one wins. No
            // match throws with the preset id.
            for (ImportTemplate t : lt) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + "found ImportTemplate=" + t.getId());
                }

                if (propertyPreset.getId().equalsIgnoreCase(t.getId())) {
                    importTemplate = t;
                }
            }
            if (importTemplate == null) {
                String msg = "Cannot find import template with Id=" + propertyPreset.getId();
                throw new OtmmRuntimeException(msg);
            }


            // The server's full policy list supplies the policy objects that are sent; the
            // template only decides which of them are chosen.
            resp = otmmRestServices.getSecurityPoliciesResource().getAllSecurityPolicies("false", secCtx);
            if (resp.getStatus() != Response.Status.OK.getStatusCode()) {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + msg);
                throw new OtmmRuntimeException(msg);
            }

            List<SecurityPolicy> securityPolicies = resp.readEntity(SecurityPoliciesCollectionRepresentation.class).getSecurityPolicyList();

            formDataMultiPart = getFormDataMultiPart(importTemplate, otmmFolderId, assetName, securityPolicies, fields, tabularGroups);

            resp = otmmRestServices.getJobsResource().attachAssetsToImportJob(importJobId, formDataMultiPart, secCtx);
            // Attaching answers 202 Accepted, unlike the 200 expected from the earlier calls. The
            // process instance id is preferred over the job id.
            if (resp.getStatus() == Response.Status.ACCEPTED.getStatusCode()) {
                JobHandle jh = resp.readEntity(JobHandle.class);
                jobId = jh.getProcessInstanceId();
                if (jobId == null) {
                    jobId = jh.getJobId();
                }
            } else {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):" + msg);

                throw new OtmmRuntimeException(msg);
            }
        } catch (Exception exp) {
            // OtmmRuntimeExceptions from the status checks pass through unchanged, and any other
            // exception is wrapped. Unlike export, this method does not map socket timeouts to
            // OtmmTimeoutException.
            if (exp instanceof OtmmRuntimeException) {
                throw (OtmmRuntimeException)exp;
            }

            throw new OtmmRuntimeException(exp);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("importAsset(String, InputStream, PropertyPresetsResponseDTO.PropertyPreset, OtmmSession):LEAVE: jobId=" + jobId);
        }

        return jobId;

    }


    /**
     * Lists the assets a job produced, loaded with metadata, and maps each one with makeAssetVO in
     * response order. Any non-200 response throws.
     */
    @Override
    public List<OTAssetVO> retrieveAssetsFromJob(final String jobId, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssetsFromJob(String, OtmmSession):ENTER: jobId="+jobId+"; otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        List<OTAssetVO> assetVOList = new ArrayList<>();

        final OtmmResource.OptionalParams optionalParams = otmmRestServices.getJobsResource().getOptionalParams();

        final StopWatch retrieveAllObjeectsWatch = StopWatch.start("callRetrieveAllObjects");
        Response resp = otmmRestServices.getJobsResource().getAssets(jobId, "metadata", optionalParams, secCtx);
        retrieveAllObjeectsWatch.stopAndLog();

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            final List<Asset> la = resp.readEntity(AssetCollectionRepresentation.class).getAssetList();
            for (Asset a : la) {
                assetVOList.add(makeAssetVO(a));
            }


        } else {
            String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveAssetsFromJob(String, OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssetsFromJob(String, OtmmSession):LEAVE: assetVOList="+assetVOList);
        }

        return assetVOList;
    }

    /**
     * Reads one asset with the caller's load type and level of detail, always under the default
     * security context; the session argument is only logged. Instead of throwing, it reports the
     * outcome in the map. HTTP_STATUS is always set; ASSET holds the raw Asset on 200, and
     * HTTP_STATUS_INFO is set otherwise.
     */
    @Override
    public Map<String, Object> getAssetMetadata(final String assetId, final String load_type, final String level_of_detail, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getAssetMetadata(String, String, String): ENTER: assetId=" + assetId + "; load_type=" + load_type + "; level_of_detail=" + level_of_detail+"; otmmSession="+otmmSession);
        }

        RestSecurityContext techSecCtx = otmmRestServices.getRestSecurityContext();

        final OtmmResource.OptionalParams optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
        optionalParams.put("load_type", load_type);
        optionalParams.put("level_of_detail", level_of_detail);

        final StopWatch methodWatch = StopWatch.start("RESTServices.getAssetMetadata");
        Response resp = otmmRestServices.getAssetsResource().getAsset(assetId, optionalParams, techSecCtx);
        methodWatch.stopAndLog();

        Map<String, Object> ret = new HashMap<String, Object>();

        ret.put("HTTP_STATUS", String.valueOf(resp.getStatus()));

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            final Asset asset = resp.readEntity(AssetRepresentation.class).getAsset();
            ret.put("ASSET", asset);
        } else {
            String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("getAssetMetadata(String, String, String): " + msg);

            ret.put("HTTP_STATUS_INFO", resp.getStatusInfo().toString());
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("getAssetMetadata(String, String, String): "+"LEAVE: ret="+ret);
        }

        return ret;
    }
    
    /**
     * Writes id/value elements to an asset and returns true or throws. Elements with Hybris
     * tabular ids form one new row, merged into the asset's existing rows by getUniqueKey. Every
     * other id must already exist on the asset and becomes a scalar field or, for a tabular id, a
     * table field with one value per element. The asset is locked before reading and unlocked in
     * finally, so the unlock also runs when reading, merging or writing fails.
     */
    @Override
    public boolean updateMetadataFieldValue(final String assetId, final List<RIAMetadataElement> riaMetadataElemetList, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):ENTER: assetId="+assetId+"; riaMetadataElemetList="+riaMetadataElemetList+"; otmmSession="+otmmSession);
        }

        // ret never changes; failures are reported only by exceptions.
        boolean ret = true;

        try {
            RestSecurityContext secCtx = getSecurityContext(otmmSession);

            OtmmResource.OptionalParams optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
            final StopWatch lockWatch = StopWatch.start("updateMetaData.callLockObject");
            // If locking fails, nothing is read or written, and no unlock is attempted because the
            // inner try is never entered.
            Response resp = otmmRestServices.getAssetsResource().updateState(assetId, "lock", optionalParams, secCtx );
            lockWatch.stopAndLog();
            if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                try {
                    optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                    optionalParams.put("load_type", "metadata");
                    final StopWatch retrieveWatch = StopWatch.start("updateMetaData.callRetrieveObjects");
                    resp = otmmRestServices.getAssetsResource().getAsset(assetId, optionalParams, secCtx);
                    retrieveWatch.stopAndLog();
                    if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                        final Asset asset = resp.readEntity(AssetRepresentation.class).getAsset();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+"asset to update="+asset.getAssetId().asString());
                        }

                        // The current Hybris table fields are read from the asset, so rows the
                        // request does not mention are written back unchanged.
                        List<MetadataTableField> oldHybrisMetadataTableFields = new ArrayList<>();
                        for (MetadataField mf : asset.getMetadata().getAllMetadataFields()) {
                            if (mf.isTabular()) {
                                MetadataTableField mtf = (MetadataTableField) mf;
                                if (OtmmMetadataUtil.isHybrisTabularFieldId(mtf.getId().asString())) {
                                    oldHybrisMetadataTableFields.add(mtf);
                                }
                            }
                        }

                        Map<String, List<RIAMetadataElement>> oldHybrisRows = metadataFields2HybrisRows(oldHybrisMetadataTableFields);

                        List<MetadataTableField> hybrisMergedMetadataFields = new ArrayList<>();
                        List <MetadataField> nonHybrisMetadataFields = new ArrayList<>();
                        Map <String, MetadataTableField> nonHybrisTabularMetadataFields = new HashMap<>();
                        List<RIAMetadataElement> hybrisRiaMetadataElements = new ArrayList<>();
                        // Example: elements for PRODUCT PK and PRODUCT ATTRIBUTE NAME go into the
                        // new row when OtmmMetadataUtil treats their ids as Hybris tabular. An
                        // element for another existing scalar field becomes a MetadataField of its
                        // own.
                        for (RIAMetadataElement rme : riaMetadataElemetList) {
                            if (OtmmMetadataUtil.isHybrisTabularFieldId(rme.getId())) {
                                hybrisRiaMetadataElements.add(rme);
                            } else {
                                String rId = rme.getId();
                                // Non-Hybris ids are looked up in the asset's current metadata to
                                // learn whether they are tabular. An unknown id throws, and the
                                // finally block still unlocks.
                                MetadataElement metadataElement = asset.getMetadata().findElementById(new TeamsIdentifier(rId));
                                if (metadataElement == null) {
                                    String msg = "updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):Metadata element not found for id="+rId;
                                    LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+msg);
                                    throw new OtmmRuntimeException(msg);
                                }

                                if (metadataElement.isTabular()) {
                                    // Repeated elements with the same tabular id accumulate as
                                    // successive values; for example, two elements for id T give
                                    // T=[v1,v2]. Repeated scalar ids instead yield separate
                                    // fields.
                                    if (nonHybrisTabularMetadataFields.containsKey(rId)) {
                                        MetadataTableField metadataTableField = nonHybrisTabularMetadataFields.get(rId);
                                        metadataTableField.addValue(new MetadataValue(rme.getValue()));
                                    } else {
                                        MetadataTableField metadataTableField = new MetadataTableField(new TeamsIdentifier(rId));
                                        metadataTableField.addValue(new MetadataValue(rme.getValue()));
                                        nonHybrisTabularMetadataFields.put(rId, metadataTableField);
                                    }
                                } else {
                                    MetadataField metadataField = new MetadataField(new TeamsIdentifier(rId));
                                    metadataField.setValue(new MetadataValue(rme.getValue()));
                                    nonHybrisMetadataFields.add(metadataField);
                                }
                            }
                        }

                        // The new row replaces an old row with the same key or is added beside the
                        // others. Example: old rows color1 and size1 plus a new row keyed size1
                        // leave color1 untouched and replace size1. When the request has no Hybris
                        // elements, no Hybris table field is sent at all.
                        if (!hybrisRiaMetadataElements.isEmpty()) {
                            final String uniqueKey = getUniqueKey(hybrisRiaMetadataElements);
                            oldHybrisRows.put(uniqueKey, hybrisRiaMetadataElements);
                            hybrisMergedMetadataFields.addAll(hybrisRows2MetadataFields(oldHybrisRows));
                        }

                        final EditedAsset editedAsset = new EditedAsset();

                        AssetEditDataSet data = new AssetEditDataSet();
                        editedAsset.setData(data);

                        data.setAssetIdentifier(new AssetIdentifier(assetId));

                        // The edit carries the Hybris tables first, then the scalar fields, then
                        // the other tables.
                        List<MetadataField> newMetadataFields = new ArrayList<MetadataField>();
                        newMetadataFields.addAll(hybrisMergedMetadataFields);
                        newMetadataFields.addAll(nonHybrisMetadataFields);
                        if (!nonHybrisTabularMetadataFields.isEmpty()) {
                            newMetadataFields.addAll(nonHybrisTabularMetadataFields.values());
                        }
                        data.setMetadata(newMetadataFields.toArray(new MetadataField[newMetadataFields.size()]));

                        optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                        final StopWatch editWatch = StopWatch.start("updateMetaData.callEditObjects");
                        resp = otmmRestServices.getAssetsResource().updateMetadata(assetId, editedAsset, secCtx);
                        editWatch.stopAndLog();
                        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                        } else {
                            String msg = resp + "; " + resp.readEntity(String.class);
                            LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+msg);
                            throw new OtmmRuntimeException(msg);
                        }
                    } else {
                        String msg = resp + "; " + resp.readEntity(String.class);
                        LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+msg);
                        throw new OtmmRuntimeException(msg);
                    }
                } finally {
                    // Unlock runs on every path after a successful lock. An unlock status other
                    // than 200 throws OtmmRuntimeException from this finally block.
                    optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                    final StopWatch unlockWatch = StopWatch.start("updateMetaData.callUnlockObject");
                    resp = otmmRestServices.getAssetsResource().updateState(assetId, "unlock", optionalParams, secCtx);
                    unlockWatch.stopAndLog();
                    if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                    } else {
                        String msg = resp + "; " + resp.readEntity(String.class);
                        LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+msg);
                        throw new OtmmRuntimeException(msg);
                    }
                }
            } else {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):" + msg);

                throw new OtmmRuntimeException(msg);
            }
        } catch (Exception exp) {
            // Status failures pass through as they are. Other exceptions are logged and wrapped
            // with the asset id and the element list.
            if (exp instanceof OtmmRuntimeException) {
                throw (OtmmRuntimeException) exp;
            }

            String message = "Exception occured while updating Asset ID=" + assetId + "; metadataElementList=" + riaMetadataElemetList;
            LOG.error("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):"+message, exp);
            throw new OtmmRuntimeException(message, exp);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("updateMetadataFieldValue(String,List<RIAMetadataElement>, OtmmSession):LEAVE: ret="+ret);
        }

        return ret;
    }

    /**
     * Uses the same lock, read, write and unlock sequence as the element-list variant, but
     * delegates the merge. An AssetMetadata is built from a loader over the fetched asset plus the
     * given scalar and tabular groups. remove(removeDefinitions) is called on it, and
     * toMetadataFields then yields the complete field list that is sent.
     */
    @Override
    public boolean updateMetadataFieldValue(String assetId, 
                                            List<AssetMetadataElement> scalarFields,
                                            List<AssetMetadataTabularFieldGroup> tabularFields,
                                            List<RemoveDefinition> removeDefinitions,
                                            OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):ENTER: " +
                         "assetId="+assetId+
                         "; scalarFields="+scalarFields+
                         "; tabularFields="+tabularFields+
                         "; removeDefinitions="+removeDefinitions+
                         "; otmmSession="+otmmSession);
        }

        boolean ret = true;

        try {
            RestSecurityContext secCtx = getSecurityContext(otmmSession);

            OtmmResource.OptionalParams optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
            final StopWatch lockWatch = StopWatch.start("updateMetaData.callLockObject");
            // A lock failure throws before the inner try, so no unlock call is made in that case.
            Response resp = otmmRestServices.getAssetsResource().updateState(assetId, "lock", optionalParams, secCtx );
            lockWatch.stopAndLog();
            if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                try {
                    optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                    optionalParams.put("load_type", "metadata");
                    final StopWatch retrieveWatch = StopWatch.start("updateMetaData.callRetrieveObjects");
                    resp = otmmRestServices.getAssetsResource().getAsset(assetId, optionalParams, secCtx);
                    retrieveWatch.stopAndLog();
                    if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                        Asset asset = resp.readEntity(AssetRepresentation.class).getAsset();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):"+
                                         "asset to update="+asset.getAssetId().asString());
                        }
                        
                        AssetMetadataLoader loader = new AssetMetadataLoaderRest(asset);
                        AssetMetadata assetMetadata = new AssetMetadata(loader,scalarFields,tabularFields);
                        assetMetadata.remove(removeDefinitions);
                        List<MetadataField> newMetadataFields = assetMetadata.toMetadataFields();

                        final EditedAsset editedAsset = new EditedAsset();

                        AssetEditDataSet data = new AssetEditDataSet();
                        editedAsset.setData(data);

                        data.setAssetIdentifier(new AssetIdentifier(assetId));
                        data.setMetadata(newMetadataFields.toArray(new MetadataField[newMetadataFields.size()]));

                        optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                        final StopWatch editWatch = StopWatch.start("updateMetaData.callEditObjects");
                        resp = otmmRestServices.getAssetsResource().updateMetadata(assetId, editedAsset, secCtx);
                        editWatch.stopAndLog();
                        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                        } else {
                            String msg = resp + "; " + resp.readEntity(String.class);
                            LOG.error("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):"+msg);
                            throw new OtmmRuntimeException(msg);
                        }
                    } else {
                        String msg = resp + "; " + resp.readEntity(String.class);
                        LOG.error("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):"+msg);
                        throw new OtmmRuntimeException(msg);
                    }
                } finally {
                    optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
                    final StopWatch unlockWatch = StopWatch.start("updateMetaData.callUnlockObject");
                    resp = otmmRestServices.getAssetsResource().updateState(assetId, "unlock", optionalParams, secCtx);
                    unlockWatch.stopAndLog();
                    if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

                    } else {
                        String msg = resp + "; " + resp.readEntity(String.class);
                        LOG.error("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):"+msg);
                        throw new OtmmRuntimeException(msg);
                    }
                }
            } else {
                String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):" + msg);

                throw new OtmmRuntimeException(msg);
            }
        } catch (Exception exp) {
            // Same error mapping as the element-list variant, except that the wrapped message
            // carries only the asset id.
            if (exp instanceof OtmmRuntimeException) {
                throw (OtmmRuntimeException) exp;
            }

            String message = "Exception occured while updating Asset ID=" + assetId;
            LOG.error("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):"+message, exp);
            throw new OtmmRuntimeException(message, exp);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("updateMetadataFieldValue(String,List<AssetMetadataElement>,List<AssetMetadataTabularFieldGroup>,List<RemoveDefinition>,OtmmSession):LEAVE: ret="+ret);
        }

        return ret;
    }
    
    /**
     * Lists every import template as a preset of id and name, always under the default security
     * context; the session is only logged. importAsset later matches a preset's id against these
     * template ids.
     */
    @Override
    public PropertyPresetsResponseDTO retrievePropertyPresets(OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrievePropertyPresets(OtmmSession):ENTER: otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = otmmRestServices.getRestSecurityContext();
        PropertyPresetsResponseDTO ppDTO = new PropertyPresetsResponseDTO();

        final OtmmResource.OptionalParams optionalParams = otmmRestServices.getPropertyTemplatesResource().getOptionalParams();

        final StopWatch propertyPresetsWatch = StopWatch.start("callPropertyPresets");
        Response resp = otmmRestServices.getPropertyTemplatesResource().getAllPropertyTemplates(optionalParams, secCtx);
        propertyPresetsWatch.stopAndLog();

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            List<ImportTemplate> lt = resp.readEntity(ImportTemplatesCollectionRepresentation.class).getImportTemplateList();
            for (ImportTemplate t : lt) {
                ppDTO.getPresets().add(new PropertyPresetsResponseDTO.PropertyPreset(t.getId(), t.getName()));
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("retrievePropertyPresets(OtmmSession):LEAVE: "+ppDTO);
            }

        } else {
            String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrievePropertyPresets(OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

        return ppDTO;
    }

    /**
     * Fetches the given asset ids in one request with slim metadata, excluding deleted assets and
     * descendants. Each returned asset is mapped with makeAssetVO in response order, without
     * thumbnail data. Any non-200 response throws.
     */
    @Override
    public List<OTAssetVO> retrieveAssets(final List<String> assetIds, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssets(List<String>,OtmmSession):ENTER: assetIds="+assetIds+"; otmmSession="+otmmSession);
        }


        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        List<OTAssetVO> ret = new ArrayList<>();

        SelectionContextParam scp = new SelectionContextParam();

        AssetIdsSelectionContext sc = new AssetIdsSelectionContext();
        scp.setSelectionContext(sc);

        List<TeamsIdentifier> lti = new ArrayList<>();
        for (String aId : assetIds) {
            lti.add(new TeamsIdentifier(aId));
        }
        sc.setAssetIds(lti);
        sc.setIncludeDeletedAssets(false);
        sc.setIncludeDescendants(SelectionConstants.Descendants.NONE);
        sc.setExclusionAssetIdList(null);

        OtmmResource.OptionalParams optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
        optionalParams.put("load_type", "metadata");
        optionalParams.put("level_of_detail", "slim");

        Response resp = otmmRestServices.getAssetsResource().getAssets(scp, optionalParams, secCtx);
        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            final List<Asset> la = resp.readEntity(AssetCollectionRepresentation.class).getAssetList();
            for (Asset a : la) {
                ret.add(makeAssetVO(a));
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("retrieveAssets(List<String>,OtmmSession):LEAVE: "+ret);
            }


        } else {
            String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveAssets(List<String>,OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }


        return ret;
    }

    /**
     * Lists root folders as OTFolderVOs flagged as root. Child counts default to 0 when the server
     * sends none. Unlike retrieveFolders, no filter predicate is applied here.
     */
    @Override
    public List<OTFolderVO> retrieveRootFolders(OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveRootFolders(OtmmSession):ENTER: otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        final List<OTFolderVO> rootFolders = new ArrayList<>();
        final Response resp = otmmRestServices.getFoldersResource().getRootFolders("true", secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            final List<Container> lc = resp.readEntity(FolderCollectionRepresentation.class).getFolderList();

            for (Container c : lc) {
                final String id = c.getContainerId().asString();
                final String displayName = c.getName();
                final long assetCount = (c.getContainerChildCounts() != null) ? c.getContainerChildCounts().getAssetCount() : 0;
                final long containerCount = (c.getContainerChildCounts() != null) ? c.getContainerChildCounts().getContainerCount() : 0;

                final OTFolderVO rootFolder = new OTFolderVO(id, displayName, assetCount, containerCount, true);
                rootFolders.add(rootFolder);
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("retrieveRootFolders(OtmmSession):LEAVE: rootFolders=" + rootFolders);
            }
        } else {
            final String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveRootFolders(OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

        return rootFolders;
    }

    /**
     * Lists one page of child folders with both child counts and metadata, then drops the folders
     * the predicate rejects. The predicate comes only from the session and the Container search
     * type, with no filter condition. Filtering happens after paging, so with a page size of 10
     * and 3 folders rejected, 7 folders are returned.
     */
    @Override
    public List<OTFolderVO> retrieveFolders(final String folderParentId, final int startPage, final int pageSize, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveFolders(String,int,int,OtmmSession):ENTER: folderParentId=" + folderParentId + "; after=" + startPage + "; limit=" + pageSize+"; otmmSession="+otmmSession);
        }
        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        final List<OTFolderVO> folders = new ArrayList<>();

        OtmmResource.OptionalParams optionalParams = otmmRestServices.getFoldersResource().getOptionalParams();
        optionalParams.put("after", String.valueOf(startPage));
        optionalParams.put("limit", String.valueOf(pageSize));
        optionalParams.put("load_type", "custom");

        DataLoadRequestParam dlrp = new DataLoadRequestParam();
        dlrp.setChildCountLoadType("both");
        dlrp.setLoadMetadata(true);
        optionalParams.put("data_load_request", dlrp);

        final Response resp = otmmRestServices.getFoldersResource().getFolders(folderParentId, optionalParams, secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

            // The predicate is built only after a 200 response, so a failed listing never
            // evaluates filters.
            FilterParams params = new FilterParams(otmmSession,
                                                   FilterParams.CallingService.OtmmRiaService2,
                                                   FilterParams.SearchType.Container);
            AssetPredicate assetPredicate = otmmQueryFilterEvaluation.buildPredicate(params, Optional.empty());

            final List<Container> lc = resp.readEntity(FolderCollectionRepresentation.class).getFolderList();
            for (Container c : lc) {
                boolean isSelected = otmmQueryFilterEvaluation.isSelected(c, assetPredicate);

                if (isSelected) {
                    final String id = c.getContainerId().asString();
                    final String displayName = c.getName();
                    final long assetCount = (c.getContainerChildCounts() != null) ? c.getContainerChildCounts().getAssetCount() : 0;
                    final long containerCount = (c.getContainerChildCounts() != null) ? c.getContainerChildCounts().getContainerCount() : 0;

                    final OTFolderVO rootFolder = new OTFolderVO(id, displayName, assetCount, containerCount);
                    folders.add(rootFolder);
                }
            }

            if (LOG.isTraceEnabled()) {
                LOG.trace("retrieveFolders(String,int,int,OtmmSession):LEAVE: folders=" + folders);
            }
        } else {
            final String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveFolders(String,int,int,OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

        return folders;
    }

    /**
     * Lists one page of assets in a folder, keeping those that match the predicate built from the
     * session and the optional filter condition. Each match becomes a VO with its thumbnail URL
     * and, when requested, thumbnail bytes fetched by one extra call per asset. As with folders,
     * filtering after paging can return fewer than limit assets.
     */
    @Override
    public List<OTAssetVO> retrieveAssets(final String folderParentId, final int after, final int limit, boolean withThumbnailContentAsByteArray, Optional<FilterCondition> filterCondition, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssets(String,int,int,OtmmSession):ENTER: folderParentId="+folderParentId+
                    "; after="+after+
                    "; limit="+limit+
                    "; filterCondition="+filterCondition+
                    "; otmmSession="+otmmSession);
        }
        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        OtmmResource.OptionalParams optionalParams = otmmRestServices.getFoldersResource().getOptionalParams();
        optionalParams.put("after", String.valueOf(after));
        optionalParams.put("limit", String.valueOf(limit));
        optionalParams.put("load_type", "custom");

        DataLoadRequestParam dlrp = new DataLoadRequestParam();
        // Thumbnail info must be loaded because setThumbnailAtAssetVo reads the thumbnail URL from
        // the asset's rendition content.
        dlrp.setLoadThumbnailInfo(true);
        dlrp.setLoadMetadata(true);
        optionalParams.put("data_load_request", dlrp);

        final Response resp = otmmRestServices.getFoldersResource().getAssets(folderParentId, optionalParams, secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

            FilterParams params = new FilterParams(otmmSession,
                                                   FilterParams.CallingService.OtmmRiaService2,
                                                   FilterParams.SearchType.Asset);
            AssetPredicate assetPredicate = otmmQueryFilterEvaluation.buildPredicate(params, filterCondition);
            final List<Asset> la = resp.readEntity(AssetCollectionRepresentation.class).getAssetList();
            List<OTAssetVO> assets = createAssetVOs(la, assetPredicate, withThumbnailContentAsByteArray, secCtx);
            if (LOG.isTraceEnabled()) {
                LOG.trace("retrieveAssets(String,int,int,OtmmSession):LEAVE: assets=" + assets);
            }
            return assets;
        } else {
            final String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveAssets(String,int,int,OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

    }

    /**
     * Resolves the security context from the session and delegates. The result is null when the
     * server does not answer 200, and the caller owns and must close a returned stream.
     */
    @Override
    public InputStream retrieveThumbnail(final String assetId, final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveThumbnail(String,OtmmSession):ENTER: assetId="+assetId+"; otmmSession="+otmmSession);
        }
        RestSecurityContext secCtx = getSecurityContext(otmmSession);


        InputStream thumbnailStream = retrieveThumbnail(assetId, secCtx);

        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveThumbnail(String,OtmmSession):LEAVE: thumbnailStream="+ thumbnailStream);
        }

        return thumbnailStream;

    }

    /**
     * Requests the content of the thumbnail rendition and returns the response stream on 200. On
     * any other status it logs the status and body and returns null instead of throwing.
     */
    private InputStream retrieveThumbnail(final String assetId, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveThumbnail(String,RestSecurityContext):ENTER: assetId="+assetId+"; secCtx="+secCtx);
        }
        InputStream thumbnailStream = null;

        OtmmResource.OptionalParams optionalParams = otmmRestServices.getAssetsResource().getOptionalParams();
        optionalParams.put("rendition_type", "thumbnail");

        final Response resp = otmmRestServices.getAssetsResource().getContent(assetId, optionalParams, secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {

            thumbnailStream = resp.readEntity(InputStream.class);
        } else {
            String msg = "Read thumbnail failed: "+ resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveThumbnail(String,RestSecurityContext):"+msg);

        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveThumbnail(String,RestSecurityContext):LEAVE: thumbnailStream="+ thumbnailStream);
        }


        return thumbnailStream;
    }

    /**
     * Filters the assets with the predicate, keeping their order, and builds a VO with thumbnail
     * data for each match.
     */
    private List<OTAssetVO> createAssetVOs(final List<Asset> assets, AssetPredicate assetPredicate, boolean withThumbnailContentAsByteArray, RestSecurityContext secCtx) {
        List<OTAssetVO> assetVOs = new ArrayList<>();
        for (final Asset a : assets) {

            boolean isSelected = otmmQueryFilterEvaluation.isSelected(a, assetPredicate);
            if (isSelected) {
                final OTAssetVO assetVO = makeAssetVO(a);
                setThumbnailAtAssetVo(assetVO, a, withThumbnailContentAsByteArray, secCtx);

                assetVOs.add(assetVO);
            }
        }

        return assetVOs;
    }

    /**
     * Sets thumbnail data only when the asset carries rendition content with thumbnail content. An
     * empty or null URL is not set. With the byte flag, the thumbnail is fetched by asset id in a
     * separate request. A null stream leaves the image unset, and an IOException is only logged,
     * so the VO is still returned.
     */
    private void setThumbnailAtAssetVo(OTAssetVO assetVo, Asset asset, boolean withThumbnailContentAsByteArray, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("setThumbnailAtAssetVo(OTAssetVO,Asset,boolean,RestSecurityContext):ENTER: ");
        }

        if (asset.getRenditionContent() != null && asset.getRenditionContent().getThumbnailContent() != null) {


            // The thumbnail URL is set whether or not the image content is loaded
            final String url = asset.getRenditionContent().getThumbnailContent().getUrl();
            if (url != null && !url.isEmpty()) {
                assetVo.setThumbnailUrl(url);
            }

            if (withThumbnailContentAsByteArray) {
                String assetId = asset.getAssetId().getId();
                try (final InputStream thumbnailStream = retrieveThumbnail(assetId, secCtx)) {

                    if (thumbnailStream != null) {

                        assetVo.setThumbNailImage(getBytes(thumbnailStream));
                    }
                } catch (IOException e) {
                    LOG.error("setThumbnailAtAssetVo(OTAssetVO,Asset,boolean,RestSecurityContext):",e);
                }
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("setThumbnailAtAssetVo(OTAssetVO,Asset,boolean,RestSecurityContext):LEAVE: ");
        }
    }
    /**
     * Runs a keyword search, one page at a time, leaving out items whose data type contains
     * CONTAINER, then applies the local filter predicate. The total count is the server's hit
     * count before local filtering, so it can exceed the number of VOs returned. 204 No Content is
     * a successful empty search in which no asset list is set; any other non-200 status throws.
     */
    @Override
    public KeywordSearchResponseDTO searchAssets(final String keywords, final String folderId, final int after, final int limit, boolean withThumbnailContentAsByteArray, Optional<FilterCondition> filterCondition, OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssets(String,int,int,OtmmSession):ENTER: keywords="+keywords+
                                                                      "; folderId="+folderId+
                                                                      "; after="+after+
                                                                      "; limit="+limit+
                                                                      "; filterCondition="+filterCondition+
                                                                      "; otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);
        KeywordSearchResponseDTO keywordSearchResponseDTO = new KeywordSearchResponseDTO();

        OtmmResource.OptionalParams optionalParams = otmmRestServices.getFoldersResource().getOptionalParams();
        // The folder id is sent as folder_filter, together with paging and slim metadata loading.
        optionalParams.put("folder_filter", folderId);
        optionalParams.put("after", String.valueOf(after));
        optionalParams.put("limit", String.valueOf(limit));
        optionalParams.put("level_of_detail","slim");
        optionalParams.put("load_type","metadata");

        SearchConditionListParam searchConditionListParam = new SearchConditionListParam();
        List<SearchCondition> searchConditions = new ArrayList<SearchCondition>();
        searchConditionListParam.setSearchConditionList(searchConditions);
        TeamsIdentifier type = MetadataFieldConstants.METADATA_FIELD_ID__UOI_DATA_TYPE;
        // Excludes items whose UOI data type field contains CONTAINER, so container objects do not
        // reach createAssetVOs.
        SearchScalarCondition assetCondition = new SearchScalarCondition(type,
                                                                         SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN,
                                                                         "CONTAINER");

        searchConditions.add(assetCondition);
        optionalParams.put("search_condition_list", searchConditionListParam);

        final Response resp = otmmRestServices.getSearchResource().performTextSearchUsingGet(keywords, optionalParams, secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            SearchResultRepresentation searchResultRepresentation = resp.readEntity(SearchResultRepresentation.class);
            // The total hit count is taken from the server's search result, independent of the
            // page size and of the local filter.
            keywordSearchResponseDTO.setTotalResultCount(searchResultRepresentation.getSearchResult().getTotalHitCount());
            final List<Asset> la = searchResultRepresentation.getAssetList();

            FilterParams params = new FilterParams(otmmSession,
                                                   FilterParams.CallingService.OtmmRiaService2,
                                                   FilterParams.SearchType.Asset);
            AssetPredicate assetPredicate = otmmQueryFilterEvaluation.buildPredicate(params, filterCondition);
            List<OTAssetVO> assetVOs = createAssetVOs(la, assetPredicate, withThumbnailContentAsByteArray, secCtx);

            keywordSearchResponseDTO.setResponseAssetVOs(assetVOs);
            keywordSearchResponseDTO.setResult(StatusEnum.SUCCESS);
        } else if (resp.getStatus() == Response.Status.NO_CONTENT.getStatusCode()) {
            // No content counts as success, and the response keeps whatever asset list the new DTO
            // starts with.
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieveAssets(String,int,int,OtmmSession):" + "No content found for the search: keywords=" + keywords + "; folderId=" +folderId
                          + "; after="+after
                          + "; limit="+limit);
            }
            keywordSearchResponseDTO.setResult(StatusEnum.SUCCESS);
        } else {
                final String msg = resp + "; " + resp.readEntity(String.class);
                LOG.error("retrieveAssets(String,int,int,OtmmSession):" + msg);

                throw new OtmmRuntimeException(msg);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveAssets(String,int,int,OtmmSession):LEAVE: assets=" + keywordSearchResponseDTO);
        }

        return keywordSearchResponseDTO;
    }


    /**
     * Reads the content-type lookup domain and returns one VO per domain value. The name is the
     * field value's text and the label is the display value. A non-200 response throws.
     */
    @Override
    public List<OTContentTypeVO> retrieveContentTypes(OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveContentTypes(OtmmSession):ENTER: otmmSession="+otmmSession);
        }

        RestSecurityContext secCtx = getSecurityContext(otmmSession);

        final List<OTContentTypeVO> contentTypes = new ArrayList<>();
        final Response resp = otmmRestServices.getLookupDomainsResource().retrieveLookupDomain("ELDANEX.DOMAIN.CONTENT_TYPES", secCtx);

        if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
            LookupDomainRepresentation lookupDomainRepresentation = resp.readEntity(LookupDomainRepresentation.class);
            LookupDomain lookupDomain = lookupDomainRepresentation.getLookupDomain();
            for (DomainValue domainValue : lookupDomain.getDomainValues()) {
                String displayName = domainValue.getDisplayValue();
                // The field value is converted with toString, so non-text domain values arrive as
                // their string form.
                String name = domainValue.getFieldValue().toString();
                OTContentTypeVO contentType = new OTContentTypeVO(name, displayName);
                contentTypes.add(contentType);
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("retrieveContentTypes(OtmmSession):LEAVE: contentTypes=" + contentTypes);
            }
        } else {
            final String msg = resp + "; " + resp.readEntity(String.class);
            LOG.error("retrieveContentTypes(OtmmSession):" + msg);

            throw new OtmmRuntimeException(msg);
        }

        return contentTypes;
    }
}
