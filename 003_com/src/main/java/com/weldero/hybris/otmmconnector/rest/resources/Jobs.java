/*
 * Job operations: listing and reading jobs; creating generic, export and import jobs; attaching
 * assets and contents to an import job as Jersey multipart bodies; checking the job in; and
 * reading a job's assets, graph and export contents. createImportJob takes no job id, while the
 * attach and checkin calls address a job by its jobId string. Each call takes a
 * RestSecurityContext and returns a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.common.JobRequest;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;

public interface Jobs extends OtmmResource
{

    Response getJobs(final String _opFilter,
                     final RestSecurityContext restSecurityContext);

    /**
     * Takes a JobRequest body; the export and import variants below have their own entry points.
     */
    Response createJob(final JobRequest jobRequest,
                       final RestSecurityContext restSecurityContext);

    /**
     * Combines a SelectionContextParam with an ExportRequestParam and OptionalParams, and takes no
     * jobId, unlike the later calls.
     */
    Response createExportJob(final SelectionContextParam selectionContext,
                             final ExportRequestParam exportRequestParam,
                             final OptionalParams optionalParams,
                             final RestSecurityContext restSecurityContext);

    Response createImportJob(final RestSecurityContext restSecurityContext);

    Response attachAssetsToImportJob(final String jobId,
                                     final FormDataMultiPart formDataMultiPart,
                                     final RestSecurityContext restSecurityContext);

    /**
     * Same shape as attachAssetsToImportJob; only the method name separates the two uploads.
     */
    Response attachContentsToImportJob(final String jobId,
                                       final FormDataMultiPart formDataMultiPart,
                                       final RestSecurityContext restSecurityContext);

    Response checkinImportJob(String jobId, OptionalParams optionalParams, final RestSecurityContext restSecurityContext);

    Response getJob(final String jobId,
                    final String _opFilter,
                    final RestSecurityContext restSecurityContext);

    Response getAssets(final String jobId,
                       final String _opFilter,
                       final OptionalParams optionalParams,
                       final RestSecurityContext restSecurityContext);

    Response getGraph(final String jobId,
                      final RestSecurityContext restSecurityContext);

    Response getExportContents(String jobId, final RestSecurityContext restSecurityContext);
}
