/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what an action gives back.
 */
package com.hybris.cockpitng.actions;

import java.util.EnumSet;

/**
 * The result code of an action (e.g. success, error) and what it did to the objects.
 */
public class ActionResult<O>
{
	/** What an action did to the objects. */
	public enum StatusFlag
	{
		OBJECT_PERSISTED, OBJECT_MODIFIED
	}

	private final String resultCode;
	private EnumSet<StatusFlag> statusFlags = EnumSet.noneOf(StatusFlag.class);

	public ActionResult(final String resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setStatusFlags(final EnumSet<StatusFlag> statusFlags)
	{
		this.statusFlags = statusFlags;
	}
}
