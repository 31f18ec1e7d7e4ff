/*
 * Kinds of change to media, containers, items and attributes. Each constant has the code string
 * that getCode returns and the shared type code that getType returns.
 */
package com.weldero.hybris.otmmconnector.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * Generated enum OtmmTrackingEvent declared at extension tordarex.
 */
public enum OtmmTrackingEvent implements HybrisEnumValue
{
	DELETEMEDIA("deleteMedia"),
	REMOVEMEDIA("removeMedia"),
	ADDMEDIA("addMedia"),
	DELETEITEM("deleteItem"),
	ADDMEDIATOCONTAINER("addMediaToContainer"),
	REMOVEMEDIAFROMCONTAINER("removeMediaFromContainer"),
	ADDCONTAINER("addContainer"),
	REMOVECONTAINER("removeContainer"),
	DELETECONTAINER("deleteContainer"),
	REMOVEMEDIAFROMCONTAINERIMPLICIT("removeMediaFromContainerImplicit"),
	CHANGEATTRIBUTE("changeAttribute");

	/**
	 * Type code that getType returns for every constant.
	 */
	public static final String _TYPECODE = "OtmmTrackingEvent";

	private final String code;

	OtmmTrackingEvent(final String code)
	{
		this.code = code;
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
}
