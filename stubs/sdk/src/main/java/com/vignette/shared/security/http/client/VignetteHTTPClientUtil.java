/*
 * Stand-in for the asset server's client SDK (stubs/sdk): signs URLs for a user (single sign-on).
 */
package com.vignette.shared.security.http.client;

import com.vignette.shared.security.exception.VignetteSecurityException;
import com.vignette.shared.security.notary.UsernameLookup;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a URL for a user name: the query gets the user, the time and a keyed digest (HMAC-SHA256 of
 * user and time) that a server holding the same key verifies. The key is the system property
 * {@value #KEY_PROPERTY} unless one is given.
 */
public final class VignetteHTTPClientUtil
{
	/** The system property that holds the shared signing key. */
	public static final String KEY_PROPERTY = "vignette.security.key";

	/** The digest algorithm. */
	public static final String ALGORITHM = "HmacSHA256";

	private VignetteHTTPClientUtil()
	{
		// static access only
	}

	/**
	 * A copy of url whose query also holds vign-security-user, vign-security-time,
	 * vign-security-digest and vign-security-algorithm.
	 *
	 * @param key
	 *            the signing key, or null for the one of {@value #KEY_PROPERTY}
	 */
	public static URL notariseURL(final URL url, final UsernameLookup user, final String key) throws VignetteSecurityException
	{
		final String signingKey = key != null ? key : System.getProperty(KEY_PROPERTY);
		final String name = user == null ? null : user.getUsername();
		if (signingKey == null || signingKey.isEmpty() || name == null || name.isEmpty())
		{
			throw new VignetteSecurityException("cannot sign " + url + ": no user name or no key (" + KEY_PROPERTY + ")", null);
		}
		final long time = System.currentTimeMillis();
		final String query = "vign-security-user=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&vign-security-time=" + time
				+ "&vign-security-digest=" + digest(name, time, signingKey) + "&vign-security-algorithm=" + ALGORITHM;
		final String spec = url.toExternalForm();
		final int hash = spec.indexOf('#');
		final String base = hash < 0 ? spec : spec.substring(0, hash);
		try
		{
			return new URL(base + (url.getQuery() == null ? "?" : "&") + query);
		}
		catch (final MalformedURLException e)
		{
			throw new VignetteSecurityException("cannot sign " + url, e);
		}
	}

	/** The hex HMAC-SHA256, under key, of the user name and the time (ms) joined by a line feed. */
	public static String digest(final String username, final long time, final String key) throws VignetteSecurityException
	{
		try
		{
			final Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
			final StringBuilder hex = new StringBuilder();
			for (final byte b : mac.doFinal((username + "\n" + time).getBytes(StandardCharsets.UTF_8)))
			{
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (final GeneralSecurityException e)
		{
			throw new VignetteSecurityException("cannot sign for " + username, e);
		}
	}
}
