package com.weldero.hybris.otmmconnector.backoffice;

import com.hybris.backoffice.host.WebHost;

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
 * A browser of the web host's pages for the tests: it logs in on the web host (started once, in this JVM, on a
 * free port), opens ZK pages and sends ZK events to their components, by their ids or uuids, and uploads files,
 * as the browser does.
 */
public class BackofficeClient
{
	private static final Pattern COMPONENT = Pattern.compile("\\['[\\w.]+','([\\w-]+)',\\{id:'(\\w+)'");
	private static WebHost host;

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
			.followRedirects(HttpClient.Redirect.NORMAL).build();
	private final Map<String, String> uuids = new HashMap<>();
	private final StringBuilder outputs = new StringBuilder();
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
			outputs.setLength(0);
			remember(body);
		}
		return body;
	}

	/** Gets a file of the host. */
	public HttpResponse<byte[]> download(final String path) throws Exception
	{
		return http.send(HttpRequest.newBuilder(URI.create(url(path))).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	/** Sends the event with its data (JSON) to the component of that id; gives ZK's answer. */
	public String fire(final String id, final String event, final String data) throws Exception
	{
		return fireOn(uuid(id), event, data);
	}

	/** Sends the event with its data (JSON) to the component of that uuid (null: to the page); gives ZK's answer. */
	public String fireOn(final String uuid, final String event, final String data) throws Exception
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

	/**
	 * The uuid of the last component of that widget class that the page and ZK's answers since created before the
	 * last place that holds the text (e.g. the row of a list before the name in it).
	 */
	public String uuidBefore(final String widgetClass, final String text)
	{
		final String uuid = lastComponent(outputs.substring(0, Math.max(0, outputs.lastIndexOf(text))), Pattern.quote(widgetClass));
		if (uuid == null)
		{
			throw new IllegalArgumentException("no " + widgetClass + " before " + text);
		}
		return uuid;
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

	/** The uuid of the component of the ZK output whose properties hold the text; the n-th one (from 0) of them. */
	public static String find(final String zkOutput, final String text, final int n)
	{
		int at = -1;
		for (int i = 0; i <= n; i++)
		{
			at = zkOutput.indexOf(text, at + 1);
			if (at < 0)
			{
				throw new IllegalArgumentException("no " + text + " in " + zkOutput);
			}
		}
		return lastComponent(zkOutput.substring(0, at), "[\\w.]+");
	}

	/** The uuid of the last component of a widget class that matches the pattern, in the ZK output. */
	private static String lastComponent(final String zkOutput, final String widgetClassPattern)
	{
		final Matcher header = Pattern.compile("\\['" + widgetClassPattern + "','([\\w-]+)',\\{").matcher(zkOutput);
		String uuid = null;
		while (header.find())
		{
			uuid = header.group(1);
		}
		return uuid;
	}

	/** Uploads the file with the upload button of that uuid, as the browser does; gives ZK's answer. */
	public String upload(final String uuid, final String name, final String contentType, final byte[] content) throws Exception
	{
		final String boundary = "----upload" + System.nanoTime();
		final byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
		final byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		final byte[] body = new byte[head.length + content.length + tail.length];
		System.arraycopy(head, 0, body, 0, head.length);
		System.arraycopy(content, 0, body, head.length, content.length);
		System.arraycopy(tail, 0, body, head.length + content.length, tail.length);
		final String stored = http.send(HttpRequest.newBuilder(URI.create(url("/zkau/upload?uuid=" + uuid + "&dtid=" + desktop + "&sid=0")))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofByteArray(body))
				.build(), HttpResponse.BodyHandlers.ofString()).body();
		final Matcher contentId = Pattern.compile("z__ul_\\d+").matcher(stored);
		if (!contentId.find())
		{
			throw new IllegalStateException("upload refused: " + stored);
		}
		return fireOn(null, "updateResult", "{\"contentId\":\"" + contentId.group() + "\",\"wid\":\"" + uuid + "\",\"sid\":\"0\"}");
	}

	private void remember(final String zkOutput)
	{
		outputs.append(zkOutput);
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
