/*
 * Drives a media-manager REST API from a standalone program: it opens a session, starts an export
 * job over FTP, reads back the assets that job produced, and closes the session. init must run
 * first because it fills the resource fields that every other method dereferences. login then
 * stores the session cookies in the shared security context, which each later call is handed. main
 * wraps the export and asset reading in try/finally, so logout runs even when those steps throw.
 * sampleExportJob and getTransformers follow the same request pattern but are not called from
 * main.
 */
package com.eldanex.resttest;

import com.eldanex.asset.Asset;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionConstants;
import com.eldanex.common.bulk.BulkProcessingConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportContentRequest;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.transformer.TransformerArguments;
import com.eldanex.transformer.TransformerInstance;
import com.eldanex.transformer.TransformerInstanceValue;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.rest.resources.Jobs;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.Transformers;
import com.weldero.hybris.otmmconnector.rest.resources.impl.JobsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.TransformersImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.ExportJobHandle;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.transformers.representations.TransformerRepresentation;
import com.weldero.mediamanager.restapi.transformers.representations.TransformersCollectionRepresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

public class ExportTest
{
	private Sessions _sessionsResource;
	private Jobs _jobsResource;
	private Transformers _transformersResource;
	/**
	 * Carries the user id given at construction and, after a successful login, the session
	 * cookies; every job, transformer and session-delete call receives this same object.
	 */
	private RestSecurityContext _secCtx;
	
	/**
	 * Creates one connection factory for a fixed base address and asks it for the session, job and
	 * transformer resource clients; the job and transformer clients are obtained by passing the
	 * interface together with its implementation class.
	 */
	private void init()
	{
		final String mn = "init";
		System.out.println(mn);
		_secCtx = new RestSecurityContextImpl("tsuper", null);
		ResourceConnectionFactory resourceFactory = new ResourceConnectionFactoryImpl("http://localhost:11090");
		_sessionsResource = resourceFactory.getOtmmSessionsResource();
		_jobsResource = resourceFactory.getOtmmResource(Jobs.class, JobsImpl.class);
		_transformersResource = resourceFactory.getOtmmResource(Transformers.class, TransformersImpl.class);
	}
	
	/**
	 * Prints a transformer's name, description and id, then walks its instances and, inside each
	 * instance, its attribute values, so the output nests values under the instance they belong
	 * to.
	 */
	private void dumpTransformer(TransformerRepresentation tr)
	{
		final String mn = "dumpTransformer() ";
		
		System.out.println(mn +
				"ENTER: TransformerRepresentation: name=" + 
				tr.getTransformerInfo().getName() + 
				"; description=" + 
				tr.getTransformerInfo().getDescription() + 
				"; id=" +
				tr.getTransformerInfo().getId().asString());
		
		List<TransformerInstance> lti = tr.getTransformerInstnaces();
		
		for (TransformerInstance ti: lti)
		{
			System.out.println(mn + 
					"TransformerInstance: name=" + ti.getName() + "; id=" + ti.getId());
			
			List<TransformerInstanceValue> ltiv = ti.getAttributeValues();
			
			for (TransformerInstanceValue tiv: ltiv)
			{
				System.out.println(mn + 
						"TransformerInstanceValue: argument number=" + tiv.getArgumentNumber() + "; value=" + tiv.getValue()); 
			}
		}
	}

	/**
	 * Opens a session for the context's user id; the returned JAX-RS Response carries the session
	 * cookies that the later calls need.
	 */
	private void login()
	{
		final String mn = "login() ";
		System.out.println(mn);
		javax.ws.rs.core.Response resp = _sessionsResource.createSession(_secCtx.getUserId(), "<password>");
		System.out.println(mn + "resp=" + resp);
		// Cookies are copied into the security context only on HTTP 200, so on any other status
		// the context keeps whatever cookies it already had, which after init is none.
		if (resp.getStatus() == Response.Status.OK.getStatusCode())
		{
			_secCtx.setCookies(resp.getCookies());
		}
	}
	
	/**
	 * Builds and submits a synchronous export of one asset and its immediate children through the
	 * download delivery template, with a zip step over the whole job and per-content-type
	 * rendering; the response is only printed.
	 */
	private void sampleExportJob() throws Exception
	{
		final String mn = "sampleExportJob() ";
		System.out.println(mn);
		SelectionContextParam scp = new SelectionContextParam();
		AssetIdsSelectionContext sc = new AssetIdsSelectionContext();
		// The selection context and export request are attached to their param wrappers before
		// being filled in; the wrappers hold the same objects, so the later setters still reach
		// the request.
		scp.setSelectionContext(sc);
		sc.setAssetIds(Arrays.asList(new TeamsIdentifier("25b76596ce7caf49936b31832484a25a0ac161fa")));
		sc.setIncludeDescendants(SelectionConstants.Descendants.IMMEDIATE);
		sc.setExclusionAssetIdList(null);
		ExportRequestParam erp = new ExportRequestParam();
		ExportRequest er = new ExportRequest();
		erp.setExportRequest(er);
		er.setCreateCollectionFolders(false);
		er.setErrorHandlingAction(BulkProcessingConstants.ErrorHandlingActions.DEFAULT_HANDLING);
		// With asynchronous processing off the job is requested to finish within the call, unlike
		// sampleExportJobFTP, which reads a process id from the reply.
		er.setProcessAsynchronously(false);
		er.setRemoveWorkingDirectory(true);
		er.setReplaceExportDir(true);
		er.setWriteXml(true);
		ExportContentRequest ecr = new ExportContentRequest();
		er.setContentRequest(ecr);
		ecr.setExportMasterContent(true);
		ecr.setExportSupportingContent(false);
		DeliveryTemplate dt = new DeliveryTemplate();
		er.setDeliveryTemplate(dt);
		dt.setId(new TeamsIdentifier("ELDANEX.TRANSFORMER.PROFILE.DOWNLOAD.DEFAULT"));
		dt.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.PROFILE.DOWNLOAD.DEFAULT"));
		List<TransformerInstanceValue> attributeValues = new ArrayList<TransformerInstanceValue>();
		dt.setAttributeValues(attributeValues);
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(1), "2"));
		List<TransformerArguments> transformers = new ArrayList<TransformerArguments>();
		er.setExportJobTransformers(transformers);
		TransformerArguments ta1 = new TransformerArguments();
		transformers.add(ta1);
		ta1.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.ZIP COMPRESSION.DEFAULT"));
		// Arrays.asList accepts a null element, so the first argument position is sent empty while
		// the second carries the archive file name.
		ta1.setArguments(Arrays.asList(null, "Download.zip"));
		// The content-type map is not part of ExportRequest; it travels as an optional query
		// parameter under content_type_to_transformers_map.
		ContentTypeTransformerMapParam cttmp = new ContentTypeTransformerMapParam();
		
		List<ContentTypeTransformerMap> cttml = new ArrayList<ContentTypeTransformerMap>();
		cttmp.setContentTypeTransformerMap(cttml);			
		ContentTypeTransformerMap cttm1 = new ContentTypeTransformerMap();
		cttml.add(cttm1);			
		// BITMAP assets skip their original and sub-files and are delivered only through the
		// transformer added to targs with its four positional arguments.
		cttm1.setContentType("BITMAP");			
		cttm1.setIncludeOriginal(false);
		cttm1.setIncludeSubFiles(false);
		List<TransformerArguments> targs = new ArrayList<TransformerArguments>();
		cttm1.setTransArguments(targs);									
		TransformerArguments ta3 = new TransformerArguments();
		targs.add(ta3);
		ta3.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.IMAGEMAGICK"));
		ta3.setArguments(Arrays.asList("format#jpg", "1600", "1600", "-colorspace#Gray"));
		
		ContentTypeTransformerMap cttm2 = new ContentTypeTransformerMap();
		cttml.add(cttm2);			
		// ACROBAT and TXT entries set no transformer arguments and include the original, so those
		// files go out as stored.
		cttm2.setContentType("ACROBAT");			
		cttm2.setIncludeOriginal(true);
		
		ContentTypeTransformerMap cttm3 = new ContentTypeTransformerMap();
		cttml.add(cttm3);			
		cttm3.setContentType("TXT");			
		cttm3.setIncludeOriginal(true);
		
		// load_type=metadata is set alongside the content-type map, the same pair
		// sampleExportJobFTP sends.
		OtmmResource.OptionalParams optionalParams = _jobsResource.getOptionalParams();
		optionalParams.put("load_type", "metadata");
		optionalParams.put("content_type_to_transformers_map", cttmp);
		
		javax.ws.rs.core.Response resp = _jobsResource.createExportJob(scp, erp, optionalParams, _secCtx);
		System.out.println(mn + "resp=" + resp);
	}
	
	/**
	 * Submits an asynchronous export of a single asset with no descendants through the FTP
	 * delivery template, then reads the job handle from the reply and returns the export's process
	 * instance id, which main passes on as the job id.
	 */
	private String sampleExportJobFTP() throws Exception
	{
		final String mn = "sampleExportJobFTP() ";
		System.out.println(mn);
		SelectionContextParam scp = new SelectionContextParam();
		AssetIdsSelectionContext sc = new AssetIdsSelectionContext();
		scp.setSelectionContext(sc);
		sc.setAssetIds(Arrays.asList(new TeamsIdentifier("25b76596ce7caf49936b31832484a25a0ac161fa"))); 
		sc.setIncludeDescendants(SelectionConstants.Descendants.NONE);
		sc.setExclusionAssetIdList(null);
		// Deleted assets are excluded from the selection here; sampleExportJob leaves this flag
		// unset.
		sc.setIncludeDeletedAssets(false);

		ExportRequestParam erp = new ExportRequestParam();
		ExportRequest er = new ExportRequest();
		erp.setExportRequest(er);
		er.setCreateCollectionFolders(false);
		er.setErrorHandlingAction(BulkProcessingConstants.ErrorHandlingActions.DEFAULT_HANDLING);
		er.setProcessAsynchronously(true);
		er.setRemoveWorkingDirectory(true);
		er.setReplaceExportDir(true);
		er.setWriteXml(true);
		ExportContentRequest ecr = new ExportContentRequest();
		er.setContentRequest(ecr);
		ecr.setExportMasterContent(true);
		ecr.setExportSupportingContent(false);
		DeliveryTemplate dt = new DeliveryTemplate();
		er.setDeliveryTemplate(dt);
		dt.setId(new TeamsIdentifier("ELDANEX.DELIVERY.FTP.DEFAULT"));
		dt.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.PROFILE.FTP"));
		List<TransformerInstanceValue> attributeValues = new ArrayList<TransformerInstanceValue>();
		dt.setAttributeValues(attributeValues);
		// Delivery-template arguments are sent as numbered positions; the numbers pair each value
		// with a transformer argument slot, and the order in the list does not set the position.
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(3), "10.145.24.28"));
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(4), "otmm"));
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(5), "<password>"));
		// The target folder name ends in whole seconds since the epoch, for example 5,999 ms gives
		// 5 after integer division, so each run in a different second gets its own folder.
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(6), "/ExportServiceTest_" + 
				System.currentTimeMillis()/1000));
		attributeValues.add(new TransformerInstanceValue(Integer.valueOf(7), "21"));
		
		ContentTypeTransformerMapParam cttmp = new ContentTypeTransformerMapParam();
		
		List<ContentTypeTransformerMap> cttml = new ArrayList<ContentTypeTransformerMap>();
		cttmp.setContentTypeTransformerMap(cttml);			
		ContentTypeTransformerMap cttm = new ContentTypeTransformerMap();
		cttml.add(cttm);			
		cttm.setContentType("BITMAP");			
		cttm.setIncludeOriginal(false);
		cttm.setIncludeSubFiles(false);
		List<TransformerArguments> targs = new ArrayList<TransformerArguments>();
		cttm.setTransArguments(targs);	
		// Both entries use the same transformer id with different resize arguments, so each BITMAP
		// asset is rendered twice at two sizes.
		TransformerArguments ta1 = new TransformerArguments();
		targs.add(ta1);
		ta1.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.EXPERT IMAGEMAGICK.DEFAULT"));
		ta1.setArguments(Arrays.asList("format#jpg -resize 1200x1200"));
		TransformerArguments ta2 = new TransformerArguments();
		targs.add(ta2);
		ta2.setTransformerId(new TeamsIdentifier("ELDANEX.TRANSFORMER.EXPERT IMAGEMAGICK.DEFAULT"));
		ta2.setArguments(Arrays.asList("format#jpg -resize 515x515"));
		
		OtmmResource.OptionalParams optionalParams = _jobsResource.getOptionalParams();
		optionalParams.put("load_type", "metadata");
		optionalParams.put("content_type_to_transformers_map", cttmp);
		
		javax.ws.rs.core.Response resp = _jobsResource.createExportJob(scp, erp, optionalParams, _secCtx);
		System.out.println(mn + "resp=" + resp);
		
		// readEntity deserialises the JSON body into ExportJobHandle; the process id is then
		// reached through the export response and its process instance id, and any null along that
		// chain throws a NullPointerException out to main.
		ExportJobHandle ejh = resp.readEntity(ExportJobHandle.class);
		System.out.println(mn + "ejh=" + ejh);
		StartExportProcessResponse sper = ejh.getExportResponse();
		String processId = sper.getProcessInstanceId().getId();
		System.out.println(mn + "processId=" + processId);
		
		return processId;
	}
	
	/**
	 * Fetches the assets of the given job with slim detail and model-filtered fields, maps each
	 * into an OTAssetVO and prints both the value object and every metadata element it finds.
	 */
	private void getAssetsfromJob(String jobId)
	{
		final String mn = "getAssetsfromJob() ";
		System.out.println(mn + " jobId=" + jobId);
		OtmmResource.OptionalParams optionalParams = _jobsResource.getOptionalParams();
		
		optionalParams.put("level_of_detail", "slim");
		optionalParams.put("filter_fields_by_model", "true");
		optionalParams.put("load_multilingual_values", "false"); 
		javax.ws.rs.core.Response resp = _jobsResource.getAssets(jobId, "metadata", optionalParams, _secCtx);
		System.out.println(mn + "resp=" + resp);
		// The whole asset collection is read in one call; an empty list simply skips the loop.
		List<Asset> la = resp.readEntity(AssetCollectionRepresentation.class).getAssetList();

		for(Asset a : la)
		{
			OTAssetVO assetVO = new OTAssetVO();
			assetVO.setAssetId(a.getAssetId().getId());
			assetVO.setAssetName(a.getName());
			assetVO.setContentType(a.getContentType());
			
			//To store masters information
			if (a.getMasterContentInfo() != null)
			{
				// MIME type and size come from the master content info and are set only when that
				// info exists, so the value object keeps its defaults otherwise.
				String mimeType = a.getMasterContentInfo().getMimeType();
				long size = a.getMasterContentInfo().getContentSize();
				assetVO.setMimeType(mimeType);
				assetVO.setSizeInBytes(size);
			}
			//To get assetModel ID if needed
			assetVO.setAssetModelId(a.getMetadataModelId().getId());
			// Unlike the master content info, the model id and original asset id are dereferenced
			// without a null check.
			assetVO.setOriginalAssetId(a.getOriginalAssetId().getId());
			
			// Every mapped asset is tagged with the single HYB master entry, sized 1 to match.
			List<OtmmMaster> masterList = new ArrayList<OtmmMaster>(1);
			masterList.add(OtmmMaster.HYB);
			assetVO.setMasterList(masterList);
			
			MetadataCollection mc = a.getMetadata();
			if (mc != null)
			{
			   List<MetadataElement> lme = mc.getMetadataElementList();
		      for (MetadataElement me: lme)
		      {
		    	  System.out.println(mn + "me=" + me.getName() + 
		    			  "; id=" + me.getId() + 
		    			  "; isField=" + me.isField() +
		    			  "; isTabular=" + me.isTabular() +
		    			  "; isContainer=" + me.isContainer());
		    	  // Elements are dispatched on their runtime class; an element that is neither a
		    	  // field nor a table field is reported by its class name.
		    	  if (me instanceof MetadataField)
		    	  {
		    		  MetadataField mf = (MetadataField)me;
		    		  System.out.println(mn + "mf=" + mf.getName() + "; value=" + mf.getValue());
		    	  }
		    	  else if (me instanceof MetadataTableField)
		    	  {
		    		  MetadataTableField tf = (MetadataTableField)me;
		    		  System.out.println(mn + "tf=" + tf.getName() + "; value=" + tf.getValue());
		    	  }
		    	  else
		    	  {
		    		  System.out.println(mn + "unknown class=" + me.getClass().getName());
		    	  }
		      }
		      
		      // getAllMetadataFields is walked as a second, separate listing that also prints each
		      // field's string value and, for tabular fields, every row value.
		      MetadataField[] mfs = mc.getAllMetadataFields();

		      if (mfs != null)
		      {
		    	  for (MetadataField mf: mfs)
		    	  {
			    	  System.out.println(mn + "mf.name=" + mf.getName() + ", id=" + mf.getId().getId() +
			    			  "; isField=" + mf.isField() + "; isTabular=" + mf.isTabular() +
			    			  "; value=" + mf.getValue().getStringValue());
			    	  if (mf.isTabular())
			    	  {
			    		  // isTabular is trusted as proof of the MetadataTableField subtype; the
			    		  // cast would fail if a field reported tabular under another class.
			    		  MetadataTableField tf = (MetadataTableField)mf;
			    		  MetadataValue[] mvs = tf.getValues();
			    		  System.out.println(mn + "tf=" + tf.getName() + "; values.length=" + (mvs == null ? "null" : String.valueOf(mvs.length)));

			    		  // A null values array prints "null" for its length and yields no row
			    		  // lines.
			    		  if (mvs != null)
			    		  {
			    			  for (MetadataValue mv: mvs)
			    			  {
			    				  System.out.println(mn + "                     mv=" + mv.getStringValue());
			    			  }
			    		  }
			    	  }
			      }
		      }	  
			}
			System.out.println(mn + "assetVO=" + assetVO);
		}
	}
	
	
	/**
	 * Lists transformers four times, first with no filter and then with one filter flag each
	 * (export, delivery, resolved template values), dumping every returned transformer after each
	 * call.
	 */
	public void getTransformers() throws Exception
	{
		final String mn = "getTransformers() ";
		OtmmResource.OptionalParams optionalParams = _transformersResource.getOptionalParams();
		javax.ws.rs.core.Response resp = _transformersResource.getTransformers(optionalParams, _secCtx);
		System.out.println(mn + "resp_1=" + resp);
		List<TransformerRepresentation> ltr = 
			resp.readEntity(TransformersCollectionRepresentation.class).getTransformerRepresentations();
		for (TransformerRepresentation tr: ltr)
		{
			dumpTransformer(tr);
		}
		// The optional params are fetched again before each query, and exactly one filter flag is
		// put on the set used for that query.
		optionalParams = _transformersResource.getOptionalParams();
		optionalParams.put("where_export_transformer", "true");
		resp = _transformersResource.getTransformers(optionalParams, _secCtx);
		System.out.println(mn + "resp_2=" + resp);
		ltr = 
			resp.readEntity(TransformersCollectionRepresentation.class).getTransformerRepresentations();
		for (TransformerRepresentation tr: ltr)
		{
			dumpTransformer(tr);
		}
		optionalParams = _transformersResource.getOptionalParams();
		optionalParams.put("where_delivery_transformer", "true");
		resp = _transformersResource.getTransformers(optionalParams, _secCtx);
		System.out.println(mn + "resp_3=" + resp);
		ltr = 
			resp.readEntity(TransformersCollectionRepresentation.class).getTransformerRepresentations();
		for (TransformerRepresentation tr: ltr)
		{
			dumpTransformer(tr);
		}
		optionalParams = _transformersResource.getOptionalParams();
		optionalParams.put("where_resolve_template_values", "true");
		resp = _transformersResource.getTransformers(optionalParams, _secCtx);
		System.out.println(mn + "resp_4=" + resp);
		ltr = 
			resp.readEntity(TransformersCollectionRepresentation.class).getTransformerRepresentations();
		for (TransformerRepresentation tr: ltr)
		{
			dumpTransformer(tr);
		}
	}
	
	private void logout()
	{
		final String mn = "logout() ";
		System.out.println(mn);
		// Deletes the session identified by the cookies in the security context; the reply is only
		// printed.
		javax.ws.rs.core.Response resp = _sessionsResource.deleteSession(_secCtx);
		System.out.println(mn + "resp=" + resp);
	}
	
	/**
	 * Runs init and login outside the try, so a failure there skips logout, while any exception
	 * from the export or asset reading still triggers logout through finally and is then rethrown
	 * from main.
	 */
	public static void main(String[] args) throws Exception
	{
		ExportTest exportTest = new ExportTest();
		exportTest.init();
		exportTest.login();
		
	   try {
		   String processId = exportTest.sampleExportJobFTP();
		   exportTest.getAssetsfromJob(processId);
	   } finally {
		   exportTest.logout();
	   }
	}
}
