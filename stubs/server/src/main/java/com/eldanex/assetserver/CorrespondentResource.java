/*
 * Stand-in for the asset server (stubs/server): its correspondents service (/ot-damlink): for a
 * master object of the commerce side (a product) it creates the folder that holds its assets, below
 * a parent folder given by id or by path (by default the path of its setting correspondent.parentPath),
 * and remembers the pair. JSON without a root element;
 * errors as {errorCode, message}.
 */
package com.eldanex.assetserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonValue;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * POST /ot-damlink/api/correspondent and GET .../system/{systemId}/type/{type}/id/{id}.
 */
@Path("ot-damlink/api/correspondent")
@Produces(MediaType.APPLICATION_JSON)
@Singleton
public class CorrespondentResource
{
	private final Repository repository;
	private final String defaultParentPath;
	private final Map<String, String> folderByMasterObject = new ConcurrentHashMap<String, String>();

	@Inject
	public CorrespondentResource(final AssetServer server)
	{
		this.repository = server.getRepository();
		this.defaultParentPath = server.setting("correspondent.parentPath");
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	public synchronized Response create(final String body)
	{
		final JsonObject request = Json.createReader(new StringReader(body)).readObject();
		final JsonObject master = request.getJsonObject("masterObject");
		if (master == null || master.getString("id", null) == null)
		{
			return error(Response.Status.BAD_REQUEST, "InvalidMetadata", "A master object with an id is required");
		}
		final String key = key(master.getString("systemId", ""), master.getString("masterObjectType", ""), master.getString("id"));
		String folderId = folderByMasterObject.get(key);
		if (folderId == null)
		{
			final boolean create = request.getBoolean("autoCreateHierarchy", false);
			String parentId = request.getString("parentFolderId", null);
			final String parentPath = request.getString("parentPath", defaultParentPath);
			if (parentId == null && parentPath != null)
			{
				for (final String name : parentPath.replaceFirst("^/+", "").split("/+"))
				{
					if ((parentId = child(parentId, name, create)) == null)
					{
						break;
					}
				}
			}
			if (parentId == null || repository.get(parentId) == null || !repository.get(parentId).folder)
			{
				return error(Response.Status.NOT_FOUND, "ParentNotFound", "No parent folder " + request);
			}
			final Item folder = repository.get(child(parentId, request.getString("folderName", master.getString("id")), true));
			for (final JsonValue value : master.getJsonArray("fields") == null ? new ArrayList<JsonValue>() : master.getJsonArray("fields"))
			{
				final JsonObject field = value.asJsonObject();
				if (field.getString("value", null) != null)
				{
					folder.setField(field.getString("fieldId"), null, null, Collections.singletonList(field.getString("value")));
				}
			}
			folderId = folder.id;
			folderByMasterObject.put(key, folderId);
		}
		return Response.ok(Json.createObjectBuilder().add("masterObjectId", master.getString("id")).add("otmmObjectId", folderId).build()
				.toString()).build();
	}

	@GET
	@Path("system/{systemId}/type/{type}/id/{id}")
	public Response get(@PathParam("systemId") final String systemId, @PathParam("type") final String type,
			@PathParam("id") final String id)
	{
		final String folderId = folderByMasterObject.get(key(systemId, type, id));
		return folderId == null ? error(Response.Status.NOT_FOUND, "ParentNotFound", "No correspondent for " + key(systemId, type, id))
				: Response.ok(Json.createObjectBuilder().add("masterObjectId", id).add("otmmObjectId", folderId).build().toString()).build();
	}

	private static String key(final String systemId, final String type, final String id)
	{
		return systemId + "/" + type + "/" + id;
	}

	/**
	 * The id of the folder of that name below the parent (a root folder for null), created if asked,
	 * else null.
	 */
	private String child(final String parentId, final String name, final boolean create)
	{
		for (final Item folder : repository.children(parentId, true))
		{
			if (folder.name.equals(name))
			{
				return folder.id;
			}
		}
		if (!create)
		{
			return null;
		}
		final Item folder = new Item(Repository.newId(), true, name, parentId);
		repository.add(folder);
		return folder.id;
	}

	private static Response error(final Response.Status status, final String code, final String message)
	{
		return Response.status(status).type(MediaType.APPLICATION_JSON)
				.entity(Json.createObjectBuilder().add("errorCode", code).add("message", message).build().toString()).build();
	}
}
