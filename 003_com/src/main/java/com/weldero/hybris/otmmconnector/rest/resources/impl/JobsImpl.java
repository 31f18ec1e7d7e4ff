/*
 * Builds requests for the "jobs" resource of the OTMM REST API and sends them through the
 * inherited callGetResource, callPostResource and callPutResource helpers. Export and import jobs
 * are requested by POSTs to "exports" and "imports"; files can be attached to an import job by its
 * id with a multipart PUT to "imports/{id}", and jobs and their assets are read with GETs on
 * "{jobId}" and "{jobId}/assets". Parameters travel as two parallel name and value arrays, filled
 * mandatory arguments first and then the caller's OptionalParamsImpl. Every operation that builds
 * a request logs its entry at trace level and rethrows any failure wrapped in
 * OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.Jobs;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.common.JobRequest;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;

/**
 * This class is an implementation of
 * {@link com.weldero.hybris.otmmconnector.rest.resources.Jobs} OTMM Jobs REST
 * API Resource.
 * 
 */
public class JobsImpl extends OtmmResourceImpl implements Jobs {

  /**
   * Used for the guarded trace entry messages and for error logging before each failure is
   * wrapped.
   */
  private static final Log LOG = LogFactory.getLog( JobsImpl.class );

  /**
   * Handed to the superclass constructor; the sub-paths "exports", "imports" and the job ids below
   * are relative to it.
   */
  private static final String RESOURCE_PATH = "jobs";

  public JobsImpl( String baseUrl ) {
    super( baseUrl, RESOURCE_PATH );
  }

  @Override
  public Response getJobs( final String load_job_data,
      final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  @Override
  public Response createJob( final JobRequest job_request,
      final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  /**
   * Posts a form-url-encoded body to "exports" whose fields selection_context and export_request
   * each hold the JSON produced by otmmMarshall, followed by the caller's optional parameters.
   * Optional values are passed on as getValues returns them, with no data_load_request encoding
   * step.
   */
  @Override
  public Response createExportJob(
      final SelectionContextParam selection_context,
      final ExportRequestParam export_request,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "createExportJob(SelectionContextParam,ExportRequestParam):ENTER: userId=" + //
          secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", "exports" );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();
      // Each mandatory argument becomes one field whose value is its JSON text; the name is added
      // right before its value so the two lists stay aligned.
      allParamNames.add( "selection_context" );
      allParamValues.add( otmmMarshall( selection_context,
          MediaType.APPLICATION_JSON_TYPE ) );
      allParamNames.add( "export_request" );
      allParamValues.add( otmmMarshall( export_request,
          MediaType.APPLICATION_JSON_TYPE ) );

      // The cast requires an OptionalParamsImpl; a wrong type or a null argument fails here or at
      // getNames and is wrapped by the catch below.
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callPostResource( path,
          MediaType.APPLICATION_FORM_URLENCODED_TYPE,
          allParamNames.toArray( new String[ 0 ] ),
          allParamValues.toArray( new String[ 0 ] ), secCtx );
    } catch( Exception e ) {
      LOG.error( "createExportJob(SelectionContextParam,ExportRequestParam):",
          e );
      throw new OtmmRuntimeException( e );
    }

  }

  /**
   * Posts to "imports" with an empty form body: both arrays are zero-length, so the request
   * carries no fields.
   */
  @Override
  public Response createImportJob( final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "createImportJob():ENTER: userId=" + //
          secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", "imports" );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();

      return super.callPostResource( path,
          MediaType.APPLICATION_FORM_URLENCODED_TYPE,
          allParamNames.toArray( new String[ 0 ] ),
          allParamValues.toArray( new String[ 0 ] ), secCtx );
    } catch( Exception e ) {
      LOG.error( "createImportJob():", e );
      throw new OtmmRuntimeException( e );
    }

  }

  /**
   * Sends the caller's multipart body as a PUT to "imports/{import_job_id}". The content type is
   * taken from the body itself rather than fixed, so whatever media type the body declares is what
   * the request declares.
   */
  @Override
  public Response attachAssetsToImportJob( String import_job_id,
      final FormDataMultiPart body, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "attachAssetsToImportJob(String,String):ENTER: import_job_id=" + //
          import_job_id + "; userId=" + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "imports/{0}", import_job_id );

      // Read from body, so a null body fails here with NullPointerException, which is wrapped like
      // any other failure.
      MediaType mediaType = body.getMediaType();

      return super.callPutResource( path, mediaType, body, secCtx );
    } catch( Exception e ) {
      LOG.error( "attachAssetsToImportJob(String,String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  @Override
  public Response attachContentsToImportJob( final String import_job_id,
      final FormDataMultiPart body, final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  @Override
  public Response checkinImportJob( final String import_job_id,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  /**
   * Issues a GET on the job id path with load_job_data as the only query parameter, passed on
   * unchanged.
   */
  @Override
  public Response getJob( final String jobId, final String load_job_data,
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getJob(String,String):ENTER: jobId=" + jobId + //
          "; load_job_data=" + load_job_data + "; userId="
          + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", jobId );
      String[] queryParamNames = { "load_job_data" };
      String[] queryParamValues = { load_job_data };
      return super.callGetResource( path, queryParamNames, queryParamValues,
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getJob(String,String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Issues a GET on "{jobId}/assets" with load_type first and the optional parameters after it.
   * For jobId "j1" and load_type "full" the path is "j1/assets" and the arrays begin
   * ["load_type",...] and ["full",...].
   */
  @Override
  public Response getAssets( final String jobId, final String load_type,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getAssets(String,String):ENTER: jobId=" + jobId + //
          "; load_type=" + load_type + "; userId="
          + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}/assets", jobId );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();

      // mandatory parameter: load_type
      allParamNames.add( "load_type" );
      allParamValues.add( load_type );

      // Optional values are appended as getValues returns them, with no data_load_request encoding
      // step.
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callGetResource( path, //
          allParamNames.toArray( new String[ 0 ] ), //
          allParamValues.toArray( new String[ 0 ] ), //
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getAssets(String,String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  @Override
  public Response getGraph( final String jobId,
      final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  @Override
  public Response getExportContents( final String jobId,
      final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

}
