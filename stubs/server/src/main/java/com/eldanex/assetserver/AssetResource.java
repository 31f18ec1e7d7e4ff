/*
 * Stand-in for the asset server (stubs/server): its assets and folders resources: read, contents and
 * thumbnails, lock and unlock, metadata update, folder browsing.
 */
package com.eldanex.assetserver;

import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionConstants;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;
import com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * /otmmapi/v3/assets and /otmmapi/v3/folders.
 */
@Path("otmmapi/v3")
@Produces(MediaType.APPLICATION_JSON)
public class AssetResource
{
	private final Repository repository;

	@Inject
	public AssetResource(final AssetServer server)
	{
		this.repository = server.getRepository();
	}

	/**
	 * The assets of a selection context (with the folders' children when descendants are asked for).
	 */
	@GET
	@Path("assets")
	public AssetCollectionRepresentation getAssets(@QueryParam("selection_context") final String selectionContext)
	{
		final AssetIdsSelectionContext context = Beans.get(Representations.param(selectionContext, SelectionContextParam.class),
				"selectionContext");
		final List<Item> items = new ArrayList<Item>();
		final List<TeamsIdentifier> ids = context == null ? null : Beans.get(context, "assetIds");
		for (final TeamsIdentifier id : ids == null ? new ArrayList<TeamsIdentifier>() : ids)
		{
			final Item item = repository.get(id.getId());
			if (item != null)
			{
				items.add(item);
				if (item.folder && SelectionConstants.Descendants.IMMEDIATE.equals(Beans.get(context, "includeDescendants")))
				{
					items.addAll(repository.children(item.id, false));
				}
			}
		}
		return Beans.of(new AssetCollectionRepresentation(), "assetList", Representations.assets(items, repository));
	}

	@GET
	@Path("assets/{id}")
	public Response getAsset(@PathParam("id") final String id)
	{
		final Item item = repository.get(id);
		if (item == null)
		{
			return notFound(id);
		}
		final AssetRepresentation representation = new AssetRepresentation();
		representation.setAsset(Representations.asset(item, repository));
		return Response.ok(representation, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * The master content, or a rendition (thumbnail, preview) as JPEG.
	 */
	@GET
	@Path("assets/{id}/contents")
	@Produces(MediaType.WILDCARD)
	public Response getContents(@PathParam("id") final String id, @QueryParam("rendition_type") final String rendition)
			throws IOException
	{
		final Item item = repository.get(id);
		if (item == null || item.folder)
		{
			return notFound(id);
		}
		if ("thumbnail".equals(rendition) || "preview".equals(rendition))
		{
			final String size = "thumbnail".equals(rendition) ? "100x100" : "400x400";
			return Response.ok(Exporter.render(item.content, Arrays.asList("format#jpg", size)), "image/jpeg").build();
		}
		return Response.ok(item.content, item.mimeType).build();
	}

	/**
	 * Locks or unlocks the asset for the session's user; an asset another user has locked answers
	 * 409.
	 */
	@PUT
	@Path("assets/{id}/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response updateState(@PathParam("id") final String id, @FormParam("action") final String action,
			@Context final ContainerRequestContext request)
	{
		final Item item = repository.get(id);
		final String user = ((SessionStore.Session) request.getProperty(SessionResource.SESSION)).user;
		if (item == null)
		{
			return notFound(id);
		}
		synchronized (item)
		{
			if (item.lockedBy != null && !item.lockedBy.equals(user))
			{
				return Response.status(Response.Status.CONFLICT).type(MediaType.TEXT_PLAIN).entity("Locked by " + item.lockedBy).build();
			}
			if (!"lock".equals(action) && !"unlock".equals(action))
			{
				return Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN).entity("Unknown action " + action).build();
			}
			item.lockedBy = "lock".equals(action) ? user : null;
		}
		return Response.ok().build();
	}

	@PATCH
	@Path("assets/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response patch(@PathParam("id") final String id, final EditedAsset edited, @Context final ContainerRequestContext request)
	{
		return updateMetadata(id, "PATCH", edited, request);
	}

	/**
	 * The metadata update (method=PATCH); only while the session's user holds the asset's lock.
	 */
	@PUT
	@Path("assets/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	public Response updateMetadata(@PathParam("id") final String id, @QueryParam("method") final String method,
			final EditedAsset edited, @Context final ContainerRequestContext request)
	{
		final Item item = repository.get(id);
		final String user = ((SessionStore.Session) request.getProperty(SessionResource.SESSION)).user;
		final AssetEditDataSet data = Beans.get(edited, "data");
		final MetadataField[] fields = Beans.get(data, "metadata");
		if (item == null)
		{
			return notFound(id);
		}
		if (!"PATCH".equalsIgnoreCase(method) || fields == null)
		{
			return Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN).entity("Expected a metadata PATCH").build();
		}
		synchronized (item)
		{
			if (!user.equals(item.lockedBy))
			{
				return Response.status(Response.Status.CONFLICT).type(MediaType.TEXT_PLAIN)
						.entity("Asset " + id + " must be locked by " + user + " first").build();
			}
			Representations.applyMetadata(item, Arrays.asList(fields), repository);
		}
		return Response.ok().build();
	}

	@GET
	@Path("folders/rootfolders")
	public FolderCollectionRepresentation getRootFolders()
	{
		return folders(repository.children(null, true), 0, 0);
	}

	@GET
	@Path("folders/{id}/folders")
	public Response getFolders(@PathParam("id") final String id, @QueryParam("after") final int after,
			@QueryParam("limit") final int limit)
	{
		final Item folder = repository.get(id);
		return folder == null || !folder.folder ? notFound(id) : Response.ok(folders(repository.children(id, true), after, limit)).build();
	}

	/**
	 * A page of the folder's assets: those after the first "after", at most "limit" (all for 0).
	 */
	@GET
	@Path("folders/{id}/assets")
	public Response getFolderAssets(@PathParam("id") final String id, @QueryParam("after") final int after,
			@DefaultValue("0") @QueryParam("limit") final int limit)
	{
		final Item folder = repository.get(id);
		if (folder == null || !folder.folder)
		{
			return notFound(id);
		}
		final List<Item> page = page(repository.children(id, false), after, limit);
		return Response.ok(Beans.of(new AssetCollectionRepresentation(), "assetList", Representations.assets(page, repository))).build();
	}

	private FolderCollectionRepresentation folders(final List<Item> folders, final int after, final int limit)
	{
		final List<Container> containers = new ArrayList<Container>();
		for (final Item folder : page(folders, after, limit))
		{
			containers.add((Container) Representations.asset(folder, repository));
		}
		return Beans.of(new FolderCollectionRepresentation(), "folderList", containers);
	}

	static <T> List<T> page(final List<T> all, final int after, final int limit)
	{
		final int from = Math.min(Math.max(after, 0), all.size());
		return all.subList(from, limit > 0 ? Math.min(all.size(), from + limit) : all.size());
	}

	static Response notFound(final String id)
	{
		return Response.status(Response.Status.NOT_FOUND).type(MediaType.TEXT_PLAIN).entity("Not found: " + id).build();
	}
}
