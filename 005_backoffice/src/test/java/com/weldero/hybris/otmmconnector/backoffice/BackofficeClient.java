package com.weldero.hybris.otmmconnector.backoffice;

import com.hybris.backoffice.host.WebHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser of the back-office for the tests: it logs in on the web host (started once, in this JVM, on a
 * free port), opens ZK pages and sends ZK events to their components, by their ids, as the browser does.
 */
public class BackofficeClient
{
	private static final Pattern COMPONENT = Pattern.compile("\\['[\\w.]+','([\\w-]+)',\\{id:'(\\w+)'");
	private static WebHost host;

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
			.followRedirects(HttpClient.Redirect.NORMAL).build();
	private final Map<String, String> uuids = new HashMap<>();
	private String desktop;

	/** The web host of the tests. */
	public static synchronized WebHost host() throws Exception
	{
		if (host == null)
		{
			WebHost.bootPlatform();
			host = new WebHost(0).start();
		}
		return host;
	}

	private String url(final String path) throws Exception
	{
		return "http://localhost:" + host().getPort() + path;
	}

	/** Logs in; gives the path of the page it ends on. */
	public String login(final String user, final String password) throws Exception
	{
		get("/");
		final HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create(url("/login")))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form(Map.of("username", user, "password", password)))).build(),
				HttpResponse.BodyHandlers.ofString());
		return response.uri().getPath() + (response.uri().getQuery() == null ? "" : "?" + response.uri().getQuery());
	}

	/** Gets a page; a ZK page becomes the page that the events go to. */
	public String get(final String path) throws Exception
	{
		final String body = http.send(HttpRequest.newBuilder(URI.create(url(path))).build(), HttpResponse.BodyHandlers.ofString()).body();
		final Matcher dt = Pattern.compile("dt:'([^']+)'").matcher(body);
		if (dt.find())
		{
			desktop = dt.group(1).replace("\\x2D", "-");
			uuids.clear();
			remember(body);
		}
		return body;
	}

	/** Sends the event with its data (JSON) to the component of that id; gives ZK's answer. */
	public String fire(final String id, final String event, final String data) throws Exception
	{
		return fireAt(uuid(id), event, data);
	}

	/** Sends the event with its data (JSON) to the component of that uuid (null: the desktop); gives ZK's answer. */
	public String fireAt(final String uuid, final String event, final String data) throws Exception
	{
		final Map<String, String> fields = new HashMap<>();
		fields.put("dtid", desktop);
		fields.put("cmd_0", event);
		if (uuid != null)
		{
			fields.put("uuid_0", uuid);
		}
		fields.put("data_0", data);
		final String answer = http.send(HttpRequest.newBuilder(URI.create(url("/zkau")))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form(fields)))
				.build(), HttpResponse.BodyHandlers.ofString()).body();
		remember(answer);
		return answer;
	}

	/** Uploads a file with the upload button of that id, as the browser does; gives ZK's answer. */
	public String upload(final String id, final String fileName, final String contentType, final byte[] content) throws Exception
	{
		final String boundary = "upload" + System.nanoTime();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		final String sent = http.send(HttpRequest.newBuilder(URI.create(url("/zkau/upload?uuid=" + uuid(id) + "&dtid=" + desktop + "&sid=0")))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body();
		final Matcher contentId = Pattern.compile("sendResult\\('[^']*', *'([^']*)'").matcher(sent);
		if (!contentId.find())
		{
			throw new IllegalStateException("upload refused: " + sent);
		}
		return fireAt(null, "updateResult", "{\"contentId\":\"" + contentId.group(1) + "\",\"wid\":\"" + uuid(id) + "\",\"sid\":\"0\"}");
	}

	/** The uuid of the component of that id on the page. */
	public String uuid(final String id)
	{
		final String uuid = uuids.get(id);
		if (uuid == null)
		{
			throw new IllegalArgumentException("no component " + id + " on the page");
		}
		return uuid;
	}

	private void remember(final String zkOutput)
	{
		final Matcher component = COMPONENT.matcher(zkOutput);
		while (component.find())
		{
			uuids.put(component.group(2), component.group(1));
		}
	}

	private static String form(final Map<String, String> fields) throws IOException
	{
		final StringBuilder form = new StringBuilder();
		for (final Map.Entry<String, String> field : fields.entrySet())
		{
			form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
					.append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
		}
		return form.toString();
	}
}
