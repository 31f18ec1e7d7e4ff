/*
 * Stand-in for the media delivery service ("media servlet") that the connector drives: it renders
 * the asset server's assets into named renditions, keeps them in a cache, and holds its settings and
 * the rendition configuration the connector sends (otmm.rendering.<set>.<n>.name and .command)
 * as properties text. Calls that change anything carry an X-passwd header: the SHA-256 (hex) of the
 * path's id followed by the service's password.
 */
package com.eldanex.assetserver;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * The media delivery service under /mediaservlet.
 */
@Path("mediaservlet")
@Singleton
public class MediaDeliveryResource
{
	private static final String PASSWORD_HEADER = "X-passwd";

	private final AssetServer server;
	private final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();
	private volatile String config = "useseckeys=false\nrendered.0.suffix=.png\nrendered.0.renderedTo=.jpg\n"
			+ "rendered.1.suffix=.tif\nrendered.1.renderedTo=.jpg\nrendition.thumbnail=100x100\nrendition.preview=400x400\n";
	private volatile String renditionConfig = "";

	@Inject
	public MediaDeliveryResource(final AssetServer server)
	{
		this.server = server;
	}

	/**
	 * The rendition configuration, as properties text.
	 */
	@GET
	@Path("{salt}/props")
	public Response getProps(@PathParam("salt") final String salt, @HeaderParam(PASSWORD_HEADER) final String pwd)
	{
		final Response refused = checkPassword(salt, pwd);
		return refused != null ? refused : Response.ok(config + renditionConfig, "text/plain; charset=ISO-8859-1").build();
	}

	@PUT
	@Path("{salt}/props")
	public Response setProps(@PathParam("salt") final String salt, @HeaderParam(PASSWORD_HEADER) final String pwd,
			final byte[] body)
	{
		final Response refused = checkPassword(salt, pwd);
		if (refused == null)
		{
			renditionConfig = new String(body, StandardCharsets.ISO_8859_1);
			cache.clear();
		}
		return refused != null ? refused : Response.ok().build();
	}

	/**
	 * Drops every cached rendition of the asset.
	 */
	@GET
	@Path("{assetId}/delete")
	public Response delete(@PathParam("assetId") final String assetId, @HeaderParam(PASSWORD_HEADER) final String pwd)
	{
		final Response refused = checkPassword(assetId, pwd);
		if (refused == null)
		{
			cache.keySet().removeIf(key -> key.startsWith(assetId + "/"));
		}
		return refused != null ? refused : Response.ok("deleted " + assetId).build();
	}

	/**
	 * Renders the asset's rendition (rendName), or each rendition of the set (use), into the cache.
	 */
	@GET
	@Path("{assetId}/cache")
	public Response cache(@PathParam("assetId") final String assetId, @QueryParam("rendName") final String rendName,
			@QueryParam("use") final String use) throws IOException
	{
		final String[] renditions = rendName != null ? new String[] { rendName } : new String[] { "thumbnail", "preview" };
		for (final String rendition : renditions)
		{
			if (rendition(assetId, rendition) == null)
			{
				return Response.status(Response.Status.NOT_FOUND).entity("no asset " + assetId).build();
			}
		}
		return Response.ok("cached " + Arrays.toString(renditions) + " of " + assetId + (use != null ? " for " + use : "")).build();
	}

	/**
	 * A rendition's bytes; delPrev renders it anew.
	 */
	@GET
	@Path("{assetId}/{rendition}")
	public Response get(@PathParam("assetId") final String assetId, @PathParam("rendition") final String rendition,
			@QueryParam("delPrev") final String delPrev) throws IOException
	{
		if ("true".equals(delPrev))
		{
			cache.remove(assetId + "/" + rendition);
		}
		final byte[] bytes = rendition(assetId, rendition);
		return bytes == null ? Response.status(Response.Status.NOT_FOUND).build() : Response.ok(bytes, "image/jpeg").build();
	}

	/**
	 * The adaptive media delivery form: id, vid (the version's asset id), prclid and clid.
	 */
	@GET
	public Response deliver(@QueryParam("vid") final String assetId, @QueryParam("prclid") final String renditionSet)
			throws IOException
	{
		return cache(assetId, null, renditionSet);
	}

	private byte[] rendition(final String assetId, final String rendition) throws IOException
	{
		final Item item = server.getRepository().get(assetId);
		if (item == null || item.folder)
		{
			return null;
		}
		byte[] bytes = cache.get(assetId + "/" + rendition);
		if (bytes == null)
		{
			final String size = command(rendition);
			bytes = Exporter.render(item.content, Arrays.asList("format#jpg", size == null ? "" : size));
			cache.put(assetId + "/" + rendition, bytes);
		}
		return bytes;
	}

	/** The size (rendition.&lt;name&gt;) or command (of the rendition configuration's entry of that name) of a rendition. */
	private String command(final String rendition) throws IOException
	{
		final Properties properties = new Properties();
		properties.load(new StringReader(config + renditionConfig));
		String command = properties.getProperty("rendition." + rendition);
		for (final String key : properties.stringPropertyNames())
		{
			if (command == null && key.startsWith("otmm.rendering.") && key.endsWith(".name") && rendition.equals(properties.getProperty(key)))
			{
				command = properties.getProperty(key.substring(0, key.length() - "name".length()) + "command");
			}
		}
		return command;
	}

	private Response checkPassword(final String id, final String pwd)
	{
		if (pwd == null || pwd.isEmpty())
		{
			return Response.status(Response.Status.FORBIDDEN).entity("missing password").build();
		}
		try
		{
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(id.getBytes(StandardCharsets.UTF_8));
			md.update(server.setting("mediaservlet.password").getBytes(StandardCharsets.UTF_8));
			return Repository.hex(md.digest()).equalsIgnoreCase(pwd) ? null : Response.status(Response.Status.FORBIDDEN).entity("bad password").build();
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
