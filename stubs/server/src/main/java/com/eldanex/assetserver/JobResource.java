/*
 * Stand-in for the asset server (stubs/server): its jobs and renditions resources. An import job
 * takes uploaded files and turns one into a new asset; an export job writes the selected assets'
 * masters and renditions into an export folder that the embedded FTP server serves.
 */
package com.eldanex.assetserver;

import com.eldanex.asset.Asset;
import com.eldanex.asset.imprt.FileData;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.transformer.TransformerArguments;
import com.eldanex.transformer.TransformerInstanceValue;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.ExportJobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;

/**
 * /otmmapi/v3/jobs (and /otmmapi/v4/jobs), and /otmmapi/v3/renditions in {@link Renditions}.
 */
@Path("otmmapi/{version: v[34]}/jobs")
@Produces(MediaType.APPLICATION_JSON)
public class JobResource
{
	private static final Log LOG = LogFactory.getLog(JobResource.class);

	private final AssetServer server;
	private final Repository repository;

	@Inject
	public JobResource(final AssetServer server)
	{
		this.server = server;
		this.repository = server.getRepository();
	}

	@POST
	@Path("imports")
	public JobHandle createImportJob()
	{
		return Beans.of(new JobHandle(), "jobId", repository.newJob("IMPORT").jobId);
	}

	/**
	 * Checks the import in: a new asset in the parent folder, with the asset representation's metadata
	 * and model and the manifest's uploaded master file. 202 Accepted.
	 */
	@PUT
	@Path("imports/{jobId}")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public Response attach(@PathParam("jobId") final String jobId, final FormDataMultiPart form)
	{
		final Repository.Job job = repository.job(jobId);
		final String folderId = form.getField("parent_folder_id") == null ? null : form.getField("parent_folder_id").getValue();
		if (job == null || folderId == null || repository.get(folderId) == null)
		{
			return AssetResource.notFound(job == null ? jobId : folderId);
		}
		final Asset asset = form.getField("asset_representation").getValueAs(AssetRepresentation.class).getAsset();
		final MasterFile[] masters = Beans.get(form.getField("manifest").getValueAs(UploadManifest.class), "masterFiles");
		final String fileName = Beans.get(Beans.<FileData> get(masters[0], "file"), "fileName");
		final byte[] content = job.uploads.get(fileName);
		if (content == null)
		{
			return Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN).entity("No upload named " + fileName).build();
		}
		final Item item = new Item(Repository.newId(), false, fileName, folderId);
		item.content = content;
		item.mimeType = URLConnection.guessContentTypeFromName(fileName);
		item.contentType = item.mimeType != null && item.mimeType.startsWith("image/") ? "BITMAP" : "OTHER";
		item.modelId = asset.getMetadataModelId() == null ? null : asset.getMetadataModelId().getId();
		final SecurityPolicy[] policies = Beans.get(asset, "securityPolicies");
		for (final SecurityPolicy policy : policies == null ? new SecurityPolicy[0] : policies)
		{
			item.policyIds.add(policy.getId().getId());
		}
		final MetadataCollection metadata = asset.getMetadata();
		if (metadata != null)
		{
			Representations.applyMetadata(item, metadata.getMetadataElementList(), repository);
		}
		repository.add(item);
		job.assetIds.add(item.id);
		job.message = "Imported " + fileName + " as " + item.id;
		job.status = ProcessInstanceStatus.COMPLETED.toString();
		return Response.accepted(Beans.of(new JobHandle(), "jobId", job.jobId, "processInstanceId", job.processId)).build();
	}

	/**
	 * Exports the selected assets: for each, the master when the content type's entry includes the
	 * original, and one rendition per transformer argument list. The export folder is the delivery
	 * template's argument 6; its FTP host, port and credentials are not used: the stand-in's own FTP
	 * server serves the export area.
	 */
	@POST
	@Path("exports")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response createExportJob(@FormParam("selection_context") final String selectionContext,
			@FormParam("export_request") final String exportRequest,
			@FormParam("content_type_to_transformers_map") final String transformerMap) throws IOException
	{
		final AssetIdsSelectionContext selection = Beans.get(Representations.param(selectionContext, SelectionContextParam.class),
				"selectionContext");
		final ExportRequest request = Beans.get(Representations.param(exportRequest, ExportRequestParam.class), "exportRequest");
		final ContentTypeTransformerMapParam mapParam = Representations.param(transformerMap, ContentTypeTransformerMapParam.class);
		final List<ContentTypeTransformerMap> maps = mapParam == null ? null : Beans.get(mapParam, "contentTypeTransformerMap");
		final Repository.Job job = repository.newJob("EXPORT");
		final List<Exporter.Entry> entries = new ArrayList<Exporter.Entry>();
		for (final TeamsIdentifier id : Beans.<List<TeamsIdentifier>> get(selection, "assetIds"))
		{
			final Item item = repository.get(id.getId());
			if (item == null || item.folder)
			{
				return AssetResource.notFound(id.getId());
			}
			boolean original = true;
			final List<List<String>> renditions = new ArrayList<List<String>>();
			for (final ContentTypeTransformerMap map : maps == null ? new ArrayList<ContentTypeTransformerMap>() : maps)
			{
				if (item.contentType.equals(Beans.get(map, "contentType")))
				{
					original = Beans.<Boolean> get(map, "includeOriginal").booleanValue();
					final List<TransformerArguments> arguments = Beans.get(map, "transArguments");
					for (final TransformerArguments argument : arguments == null ? new ArrayList<TransformerArguments>() : arguments)
					{
						renditions.add(argument.getArguments());
					}
				}
			}
			entries.add(new Exporter.Entry(item, original, renditions));
			job.assetIds.add(item.id);
		}
		String folder = "export_" + job.jobId;
		final DeliveryTemplate template = request == null ? null : Beans.get(request, "deliveryTemplate");
		final List<TransformerInstanceValue> values = Beans.get(template, "attributeValues");
		for (final TransformerInstanceValue value : values == null ? new ArrayList<TransformerInstanceValue>() : values)
		{
			if (Integer.valueOf(6).equals(value.getArgumentNumber()) && value.getValue() != null)
			{
				folder = value.getValue();
			}
		}
		final File written = server.getExporter().export(folder, entries);
		job.message = "Exported to " + written + ", served at ftp://" + server.setting("host") + ":" + server.setting("ftp.port") + "/"
				+ written.getName();
		LOG.info("Export job " + job.jobId + ": " + job.message);
		job.status = ProcessInstanceStatus.COMPLETED.toString();
		return Response.ok(Beans.of(new ExportJobHandle(), "exportResponse", Beans.of(new StartExportProcessResponse(),
				"processInstanceId", Beans.of(new ProcessInstanceId(), "id", job.processId)))).build();
	}

	/**
	 * A job by job id or process instance id, with its status and process data.
	 */
	@GET
	@Path("{id}")
	public Response getJob(@PathParam("id") final String id)
	{
		final Repository.Job job = repository.job(id);
		if (job == null)
		{
			return AssetResource.notFound(id);
		}
		return Response.ok(new JobStatus(job)).build();
	}

	@GET
	@Path("{id}/assets")
	public Response getJobAssets(@PathParam("id") final String id)
	{
		final Repository.Job job = repository.job(id);
		if (job == null)
		{
			return AssetResource.notFound(id);
		}
		final List<Item> items = new ArrayList<Item>();
		for (final String assetId : job.assetIds)
		{
			items.add(repository.get(assetId));
		}
		return Response.ok(Beans.of(new AssetCollectionRepresentation(), "assetList", Representations.assets(items, repository))).build();
	}

	/**
	 * /otmmapi/v3/renditions: the uploads of import jobs.
	 */
	@Path("otmmapi/v3/renditions")
	public static class Renditions
	{
		private final Repository repository;

		@Inject
		public Renditions(final AssetServer server)
		{
			this.repository = server.getRepository();
		}

		/**
		 * Keeps an uploaded file (part "file") for its import job (part "import_job_id").
		 */
		@POST
		@Consumes(MediaType.MULTIPART_FORM_DATA)
		public Response createRendition(final FormDataMultiPart form) throws IOException
		{
			final FormDataBodyPart file = form.getField("file");
			final Repository.Job job = form.getField("import_job_id") == null ? null : repository.job(form.getField("import_job_id").getValue());
			if (job == null || file == null)
			{
				return Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN).entity("Expected a file and an import job").build();
			}
			try (InputStream in = file.getValueAs(InputStream.class))
			{
				job.uploads.put(file.getContentDisposition().getFileName(), in.readAllBytes());
			}
			return Response.ok().build();
		}
	}
}
