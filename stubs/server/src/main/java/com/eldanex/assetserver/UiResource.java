/*
 * Stand-in for the asset server (stubs/server): the pages of its web UI that the connector opens in the
 * user's browser: an asset's page (the asset inspector) and the HTML5 assignment dialog.
 */
package com.eldanex.assetserver;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The web UI under /mediamanager/ux: index.jsp?p=asset/ID@MetaDataView shows that asset to a browser that has
 * a session (signed on before); damlink.html is the HTML5 assignment dialog that a commerce page loads in a
 * frame: it shows what the page gives it (postMessage) and posts back the events of the dialog.
 */
@Path("mediamanager/ux")
@Produces(MediaType.TEXT_HTML + ";charset=UTF-8")
public class UiResource
{
	private final Repository repository;

	@Inject
	public UiResource(final AssetServer server)
	{
		repository = server.getRepository();
	}

	@GET
	@Path("index.jsp")
	public Response page(@QueryParam("p") final String page)
	{
		final Item item = page == null || !page.matches("asset/[^@]+@MetaDataView") ? null
				: repository.get(page.substring("asset/".length(), page.indexOf('@')));
		if (item == null || item.folder)
		{
			return Response.status(Response.Status.NOT_FOUND).entity(html("Not found", "<p>No asset: " + escape(page) + "</p>")).build();
		}
		final StringBuilder body = new StringBuilder("<img alt=\"thumbnail\" src=\"/otmmapi/v3/assets/").append(item.id)
				.append("/contents?rendition_type=thumbnail\"><table><tr><th>ID</th><td>").append(item.id)
				.append("</td></tr><tr><th>Type</th><td>").append(escape(item.mimeType)).append("</td></tr>");
		for (final Map.Entry<String, Item.Field> field : item.fields.entrySet())
		{
			body.append("<tr><th>").append(escape(field.getValue().name)).append("</th><td>")
					.append(escape(String.join(" | ", field.getValue().values))).append("</td></tr>");
		}
		return Response.ok(html(item.name, body.append("</table>").toString())).build();
	}

	@GET
	@Path("damlink.html")
	public String html5Dialog()
	{
		return html("Assign assets", "<table id=\"given\"></table><p><button id=\"onNewAccessTokenRequired\">New access token</button> "
				+ "<button id=\"onDoneActionFinishedSuccessfully\">Assigned</button> "
				+ "<button id=\"onDoneActionFinishedWithError\">Failed</button></p><script>\n"
				+ "function show(given) {\n"
				+ "  var table = document.getElementById('given');\n"
				+ "  Object.keys(given).forEach(function (name) {\n"
				+ "    var row = document.getElementById('given-' + name) || table.insertRow();\n"
				+ "    row.id = 'given-' + name;\n"
				+ "    row.innerHTML = '<th></th><td></td>';\n"
				+ "    row.cells[0].textContent = name;\n"
				+ "    row.cells[1].textContent = String(given[name]);\n"
				+ "  });\n"
				+ "}\n"
				+ "window.addEventListener('message', function (message) { if (message.source === window.parent) show(message.data); });\n"
				+ "document.querySelectorAll('button').forEach(function (button) {\n"
				+ "  button.onclick = function () { window.parent.postMessage({ event: button.id }, '*'); };\n"
				+ "});\n"
				+ "window.parent.postMessage({ event: 'ready' }, '*');\n"
				+ "</script>");
	}

	private static String html(final String title, final String body)
	{
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title><style>"
				+ "body{font-family:sans-serif} th{text-align:left;padding-right:12px}</style></head><body><h2>" + escape(title)
				+ "</h2>" + body + "</body></html>";
	}

	private static String escape(final String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
