/*
 * Command-line client that uploads one local JPEG as a new asset through an import job and then
 * waits for that job to finish. main runs init and login, then sampleImportJob, and calls logout
 * in a finally block. sampleImportJob finds an import template by name and creates an import job.
 * It sends the file content as a rendition tagged with the job id, then attaches an asset
 * description built by getFormDataMultiPart to the same job: metadata, the template's model, the
 * selected security policies and a manifest naming the file. Finally it polls once a second until
 * the job status leaves ACTIVE. The security context built in init and given cookies by login is
 * passed on every call.
 */
package com.eldanex.resttest;

import com.eldanex.asset.Asset;
import com.eldanex.asset.imprt.FileData;
import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.ImportTemplateDataLoadRequest;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.security.SecurityPolicy;
import com.weldero.hybris.otmmconnector.rest.resources.ImportTemplates;
import com.weldero.hybris.otmmconnector.rest.resources.Jobs;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Renditions;
import com.weldero.hybris.otmmconnector.rest.resources.SecurityPolicies;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.ImportTemplatesImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.JobsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.RenditionsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.SecurityPoliciesImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.importtemplates.representations.ImportTemplatesCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobRepresentation;
import com.weldero.mediamanager.restapi.params.ImportTemplateDataLoadRequestParam;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPoliciesCollectionRepresentation;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.BodyPart;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;
import org.glassfish.jersey.media.multipart.file.StreamDataBodyPart;

public class ImportTest {
	
	/**
	 * Parent folder id sent in the asset form, so the new asset is placed under this folder.
	 */
	private final static String OTMM_FOLDER_ID = "10e3315f235dc4b60984520385f8a2f381eaa085";
	private final static String OTMM_MIME_TYPE = "image/jpeg";
	private final static String OTMM_MODEL = "OPENTEXT.PRODUCTS";
	private final static String UPLOAD_TEMPLATE = "Hybris_Upload_Asset_Template";
	/**
	 * Used as the name of the local file to read, as the file name in the upload's content
	 * disposition and as the master file name in the manifest, so changing it changes all three.
	 */
	private final static String FILE_TO_UPLOAD = "6-sigma-Toyota.jpg";
	private Sessions _sessionsResource;
	private Jobs _jobsResource;
	private ImportTemplates _templatesResource;
	private Renditions _renditionsResource;
	private SecurityPolicies _securityPoliciesResource;
	private RestSecurityContext _secCtx;
	
	
	private void init() {
		final String mn = "init";
		System.out.println(mn);
		
		_secCtx = new RestSecurityContextImpl("tsuper", null);
		ResourceConnectionFactory resourceFactory = new ResourceConnectionFactoryImpl("http://localhost:11090");
		_sessionsResource = resourceFactory.getOtmmSessionsResource();
		_jobsResource = resourceFactory.getOtmmResource(Jobs.class, JobsImpl.class);
		_templatesResource = resourceFactory.getOtmmResource(ImportTemplates.class, ImportTemplatesImpl.class);
		_renditionsResource=resourceFactory.getOtmmResource(Renditions.class, RenditionsImpl.class);
		_securityPoliciesResource = resourceFactory.getOtmmResource(SecurityPolicies.class, SecurityPoliciesImpl.class);
	}
	
	private void login() {
		final String mn = "login() ";
		System.out.println(mn);
		
		Response resp = _sessionsResource.createSession(_secCtx.getUserId(), "<password>");
		System.out.println(mn+"resp="+resp);
		if(resp.getStatus()==Response.Status.OK.getStatusCode()) {
			_secCtx.setCookies(resp.getCookies());
		}
	}

	/**
	 * Fetches every security policy, then returns only those named "Policy for Everyone" or
	 * "Policy_for_DAMLink", compared case-insensitively. The template's own policy list is only
	 * printed and does not affect the result. If no name matches, the result is empty, and the
	 * asset is then sent with an empty policy array.
	 */
	private List<SecurityPolicy> getSecurityPolicies(ImportTemplate importTemplate) {
		final String mn = "getSecurityPolicies() ";
		List<SecurityPolicy> ret = new ArrayList<SecurityPolicy>();
		Response resp = _securityPoliciesResource.getAllSecurityPolicies("false",_secCtx);
		System.out.println(mn+"resp="+resp);
		// This list is filled only because sampleImportJob asked for security policies in its data
		// load request.
		List<SecurityPolicy> lspt = importTemplate.getSecurityPolicyList();
		for(SecurityPolicy p: lspt) {
			System.out.println(mn+"SecurityPolicy: name="+p.getName()+"; description="+p.getDescription()+"; id="+p.getId().asString());
		}

		List<SecurityPolicy> lsp = resp.readEntity(SecurityPoliciesCollectionRepresentation.class).getSecurityPolicyList();
		for(SecurityPolicy p: lsp) {
			System.out.println(mn+"SecurityPolicy: name="+p.getName()+"; description="+p.getDescription()+"; id="+p.getId().asString());
			if(p.getName().equalsIgnoreCase("Policy for Everyone") ||
			   p.getName().equalsIgnoreCase("Policy_for_DAMLink")  ) {
				{
					ret.add(p);
				}
			}
		}
		return ret;
	}

	/**
	 * Builds a one-element list with a file part typed as image/jpeg. The disposition carries the
	 * bare file name, not the local path, so the server sees only the name.
	 */
	private List<FileDataBodyPart> getContentToUpload(String contentDispositionName) {
		List<FileDataBodyPart> fileBodyPartList = new ArrayList<FileDataBodyPart>();
		
		MediaType mediaType = MediaType.valueOf(OTMM_MIME_TYPE);
		File fileToBeUploaded = new File("D:\\temp\\"+FILE_TO_UPLOAD);
		
		FileDataBodyPart body = new FileDataBodyPart(contentDispositionName, fileToBeUploaded, mediaType);
		FormDataContentDisposition.FormDataContentDispositionBuilder builder = FormDataContentDisposition.name(contentDispositionName);
		builder.fileName(FILE_TO_UPLOAD);
		body.setFormDataContentDisposition(builder.build());
		fileBodyPartList.add(body);
			
		return fileBodyPartList;
	}

	/**
	 * Stream-based variant of getContentToUpload; it throws FileNotFoundException if the file is
	 * missing. The FileInputStream opened here belongs to the caller, and sampleImportJob closes
	 * it through getStreamEntity in its finally block.
	 */
	private List<StreamDataBodyPart> getContentToUploadAsStream(String contentDispositionName) throws Exception {
		List<StreamDataBodyPart> streamBodyPartList = new ArrayList<StreamDataBodyPart>();
		
		File fileToBeUploaded = new File("D:\\temp\\"+FILE_TO_UPLOAD);
		FileInputStream fis = new FileInputStream(fileToBeUploaded);
		StreamDataBodyPart streamBody = new StreamDataBodyPart(contentDispositionName, fis);
		FormDataContentDisposition.FormDataContentDispositionBuilder builder = FormDataContentDisposition.name(contentDispositionName);
		builder.fileName(FILE_TO_UPLOAD);
		streamBody.setFormDataContentDisposition(builder.build());
		streamBodyPartList.add(streamBody);
			
		return streamBodyPartList;
	}

	private FormDataMultiPart getFormDataMultiPart(
			ImportTemplate importTemplate, 
			String parentFolderId,
			String mimeType, 
			String fileName) {
		FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
		// If sampleImportJob found no template with the wanted name, importTemplate is null and
		// this line throws NullPointerException before any asset is attached.
		formDataMultiPart = formDataMultiPart.field("import_template_id", importTemplate.getId());
		formDataMultiPart = formDataMultiPart.field("no_content", "false");
		formDataMultiPart = formDataMultiPart.field("parent_folder_id", parentFolderId);
		// add the asset representation
		Asset      asset = new Asset();
		MetadataCollection metadataCollection = new MetadataCollection();
		// supply metadata values here
		MetadataField metadataField = new MetadataField(new TeamsIdentifier("ELDANEX.FIELD.ASSET DESCRIPTION"));
		MetadataValue metadataValue = new MetadataValue("Asset created using REST API ImportTest sample.");
		metadataField.setValue(metadataValue);
		metadataCollection.addMetadataElement(metadataField);
		
		metadataField = new MetadataTableField(new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT ID"));
		metadataValue = new MetadataValue("12345678");
		metadataField.setValue(metadataValue);
		metadataCollection.addMetadataElement(metadataField);
		
		metadataField = new MetadataTableField(new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME"));
		metadataValue = new MetadataValue("test 1");
		metadataField.setValue(metadataValue);
		metadataCollection.addMetadataElement(metadataField);
		
		asset.setMetadata(metadataCollection);
		// The asset takes the template's metadata model, so the field ids above must belong to
		// that model.
		asset.setMetadataModelId(new TeamsIdentifier(importTemplate.getMetadataModelId()));
		// supply security policies here
		List<SecurityPolicy> spl = getSecurityPolicies(importTemplate);
		// The array is created at the list's exact size, so toArray fills it in place; a list of
		// two policies gives a two-element array.
		asset.setSecurityPolicies(spl.toArray(new SecurityPolicy[spl.size()]));
		AssetRepresentation assetRepresentation = new AssetRepresentation();
		assetRepresentation.setAsset(asset);
		// Sent as a JSON-typed form field, not as plain text, so the server receives the asset as
		// a structured representation.
		formDataMultiPart = formDataMultiPart.field("asset_representation", assetRepresentation, MediaType.APPLICATION_JSON_TYPE);
		// add the manifest
		UploadManifest manifest = new UploadManifest();
		MasterFile      masterFile = new MasterFile();
		FileData        fileData = new FileData();
		fileData.setFileName(fileName);
		masterFile.setFile(fileData);
		// The manifest lists exactly one master file, named with the same file name that the
		// rendition part carried earlier under this job.
		manifest.setMasterFiles(new MasterFile[] {masterFile});
		formDataMultiPart = formDataMultiPart.field("manifest", manifest, MediaType.APPLICATION_JSON_TYPE);
		return formDataMultiPart;
	}

	private void sampleImportJob() throws Exception {
		final String mn = "sampleImportJob() ";
		System.out.println(mn);
		
		// the import template used for the upload
		ImportTemplate importTemplate = null;
		// Get all possible optional parameters for the resource
		OtmmResource.OptionalParams optionalParams = _templatesResource.getOptionalParams();
		// set up the data load request parameter for security policies
		ImportTemplateDataLoadRequestParam dlp = new ImportTemplateDataLoadRequestParam();
		// Asks the server to load each template's security policies, so getSecurityPolicyList on
		// the chosen template returns data.
		ImportTemplateDataLoadRequest dl = new ImportTemplateDataLoadRequest();
		dlp.setDataLoadRequest(dl);
		dl.setLoadSecurityPolicies(true);
		// store off the security policy request parameter
		optionalParams.put("data_load_request", dlp);
		// get all import templates
		Response resp = _templatesResource.getAllPropertyTemplates(optionalParams, _secCtx);
		System.out.println(mn+"resp1="+resp);
		// print out the template names and find the template named UPLOAD_TEMPLATE
		List<ImportTemplate> lt = resp.readEntity(ImportTemplatesCollectionRepresentation.class).getImportTemplateList();
		// Every template is printed. When several names match, the last match wins; when none
		// match, importTemplate stays null.
		for(ImportTemplate t: lt) {
			System.out.println(mn+"templateId="+t.getId()+"; templateName="+t.getName());
			if(t.getName().equalsIgnoreCase(UPLOAD_TEMPLATE)) {
				importTemplate = t;
			}
		}

		// The stream is opened before the try, so the finally block can close it even if creating
		// the job fails.
		List<StreamDataBodyPart> fileBodyPartList = this.getContentToUploadAsStream("file");
		
		String importJobId;
		FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
		try {
			// Create import job
			resp = _jobsResource.createImportJob(_secCtx);
			// Get the import job id from the response
			System.out.println(mn+"resp2="+resp);
			// importJobId is assigned inside the try; if anything there throws, the exception
			// leaves the method after the finally block, so the later uses of the id are never
			// reached without a value.
			importJobId = resp.readEntity(JobHandle.class).getJobId();
			System.out.println(mn + "importJobId="+importJobId);
			
			// Only the first, and only, stream part is attached, together with the job id, so the
			// rendition is tied to this job.
			formDataMultiPart.bodyPart(fileBodyPartList.get(0));
			formDataMultiPart.field("import_job_id", importJobId);
			// attach the renditions
			resp =_renditionsResource.createRendition(importJobId, formDataMultiPart, _secCtx);
			System.out.println(mn+"resp3="+resp);
		} finally {
			// Closing the multipart does not end the file stream, so the stream is closed
			// explicitly on the next line.
			formDataMultiPart.close();
			fileBodyPartList.get(0).getStreamEntity().close();
		}

		// A new multipart is built for the asset; the rendition multipart was already closed.
		formDataMultiPart = getFormDataMultiPart(importTemplate, OTMM_FOLDER_ID, OTMM_MIME_TYPE, FILE_TO_UPLOAD);

		// check in the assets and attach the renditions
		resp = _jobsResource.attachAssetsToImportJob(importJobId, formDataMultiPart, _secCtx);

		System.out.println(mn+"resp4="+resp);

		// get the job id and monitor progress
		String processId = resp.readEntity(JobHandle.class).getProcessInstanceId();
		// poll for status change from ACTIVE
		String jobStatus = "";
		// Waits one second before each poll, so at least one second passes. There is no limit on
		// attempts: the loop ends only when the status is no longer ACTIVE.
		do {
			Thread.sleep(1000);
			resp = _jobsResource.getJob(processId, "false", _secCtx);
			System.out.println(mn+"resp5="+resp);
			// Buffering lets the body be read again as a String if the status check below fails.
			resp.bufferEntity();
			jobStatus = resp.readEntity(JobRepresentation.class).getProcessInstance().getStatus().toString();
			System.out.println(mn+"   jobStatus="+jobStatus);
		} while(jobStatus.equalsIgnoreCase(ProcessInstanceStatus.ACTIVE.toString()));
		
		// This check is case-sensitive, unlike the loop condition. Any final status other than
		// COMPLETED only prints the status and body; no exception is thrown.
		if(!jobStatus.equals(ProcessInstanceStatus.COMPLETED.toString())) {
			System.out.println(mn+"!!!!!!!!!!!! ERROR jobStatus="+jobStatus);
			System.out.println(mn+"!!!!!!!!!!!! ERROR resp="+resp);
			System.out.println(mn+"!!!!!!!!!!!! ERROR resp body="+resp.readEntity(String.class));
		}

	}

	private void logout() {
		final String mn = "logout() ";
		System.out.println(mn);
		
		Response resp = _sessionsResource.deleteSession(_secCtx);
		System.out.println(mn+"resp="+resp);
	}

	public static void main(String args[]) throws Exception {
		ImportTest importTest = new ImportTest();
		importTest.init();
		importTest.login();

		try {
			importTest.sampleImportJob();
		} finally {
			// Runs even when sampleImportJob throws, so the session opened by login is deleted.
			importTest.logout();
		}
	}

}
