/*
 * Open-ended set of content types: valueOf returns one shared instance per code string and creates
 * and caches it on first request. Codes beyond the predefined constants therefore still map to an
 * instance, and equal codes give the same object.
 */
package com.weldero.hybris.otmmconnector.enums;

import de.hybris.platform.core.HybrisEnumValue;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Generated dynamic enum OtmmContentType declared at extension tordarex: valueOf gives the one value of a
 * code, creating it where it is new.
 */
public class OtmmContentType implements HybrisEnumValue
{
	public static final String _TYPECODE = "OtmmContentType";

	/**
	 * Must stay above the constants: static fields initialise in textual order, so otherwise
	 * valueOf would run against a null map while the constants are built.
	 */
	private static final ConcurrentMap<String, OtmmContentType> VALUES = new ConcurrentHashMap<>();

	public static final OtmmContentType BITMAP = valueOf("BITMAP");
	public static final OtmmContentType DEFAULT = valueOf("default");
	public static final OtmmContentType VIDEO = valueOf("VIDEO");
	public static final OtmmContentType MSOFFICE = valueOf("MSOFFICE");
	public static final OtmmContentType ACROBAT = valueOf("ACROBAT");

	private final String code;

	private OtmmContentType(final String code)
	{
		this.code = code;
	}

	public static OtmmContentType valueOf(final String code)
	{
		return VALUES.computeIfAbsent(code, OtmmContentType::new);
	}

	@Override
	public String getType()
	{
		return _TYPECODE;
	}

	@Override
	public String getCode()
	{
		return code;
	}

	@Override
	public String toString()
	{
		return code;
	}
}
