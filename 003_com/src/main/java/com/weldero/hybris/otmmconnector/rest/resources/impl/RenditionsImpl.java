/*
 * Client for the OTMM renditions resource. It uploads a rendition as multipart form data tagged
 * with an import job id, and it fetches one rendition by id with optional query parameters. Both
 * calls go through the base class helpers, log their entry at trace level, and wrap any failure in
 * OtmmRuntimeException after logging it.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Renditions;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.BodyPart;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;

public class RenditionsImpl extends OtmmResourceImpl implements Renditions {
    
    private static final Log LOG = LogFactory.getLog(RenditionsImpl.class);

    private static final String RESOURCE_PATH = "renditions";

    public RenditionsImpl(String baseUrl) {
        super(baseUrl, RESOURCE_PATH);
    }

    @Override
    public Response createRendition(String import_job_id, FormDataMultiPart body, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            // Only the first body part's file name is logged; a null first part logs an empty
            // name.
            String fileName = body.getBodyParts().get(0)!=null?body.getBodyParts().get(0).getContentDisposition().getFileName():"";
            LOG.trace(new StringBuilder("createRendition(String,FormDataMultiPart):ENTER: import_job_id=").append(import_job_id)
                                                                                                          .append("; file name=").append(fileName)
                                                                                                          .append("; userId=").append(secCtx.getUserId()).toString());
        }
        try {
            final MediaType mediaType = body.getMediaType();
            // Adds the import_job_id field to the caller's own multipart object. That object is
            // then posted, with its own media type, to the renditions root (the "" sub-path).
            final FormDataMultiPart formDataMultiPart = body.field("import_job_id", import_job_id);
            return super.callPostResource("", mediaType, formDataMultiPart, secCtx);
        } catch (Exception e) {
            LOG.error("createRendition(String,FormDataMultiPart):", e);
            throw new OtmmRuntimeException(e);
        }
    }

    @Override
    public Response getRendition(String id, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getRendition(String,OptionalParams):ENTER: id=").append(id).append("; userId=").append(secCtx.getUserId()).toString());
        }
        try {
            // The id alone forms the sub-path, so id "abc" targets renditions/abc.
            final String path = MessageFormat.format("{0}", id);
            final List<String> allParamNames = new ArrayList<String>();
            final List<String> allParamValues = new ArrayList<String>();
            // Requires the OptionalParamsImpl that getOptionalParams creates. Its names and values
            // are copied in order into the parallel arrays that callGetResource expects, and that
            // method drops null values.
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            allParamNames.addAll(ops.getNames());
            allParamValues.addAll(ops.getValues());
            return super.callGetResource(path, allParamNames.toArray(new String[0]), allParamValues.toArray(new String[0]), secCtx);
        } catch (Exception e) {
            LOG.error("getRendition(String,OptionalParams):", e);
            throw new OtmmRuntimeException(e);
        }
    }


}
