/*
 * Stand-in for the asset server's client SDK (stubs/sdk): constants of jobs that work on many assets.
 */
package com.eldanex.common.bulk;

/**
 * Constants of jobs that work on many assets.
 */
public final class BulkProcessingConstants
{
	/** What a job does when one asset fails. */
	public enum ErrorHandlingActions
	{
		DEFAULT_HANDLING
	}

	private BulkProcessingConstants()
	{
		// constants only
	}
}
