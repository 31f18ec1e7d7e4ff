/*
 * Stand-in for the asset server's client SDK (stubs/sdk): constants of asset selections.
 */
package com.eldanex.asset.selection;

/**
 * Constants of asset selections.
 */
public final class SelectionConstants
{
	/** Which descendants of a selected folder a selection takes too. */
	public enum Descendants
	{
		NONE, IMMEDIATE
	}

	private SelectionConstants()
	{
		// constants only
	}
}
