/*
 * Stand-in for the asset server's client SDK (stubs/sdk): Base64 coding, handed on to the JDK.
 */
package com.eldanex.common.encryption.base64;

/**
 * Base64 (standard alphabet) coding of bytes.
 */
public final class Base64
{
	private Base64()
	{
		// static access only
	}

	/** The Base64 text of the bytes. */
	public static String encode(final byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** The bytes of the Base64 text. */
	public static byte[] decode(final String text)
	{
		return java.util.Base64.getDecoder().decode(text);
	}
}
