/*
 * Collects the errors of an upload: at most one general error for the whole process, and per-file
 * errors keyed by file name.
 */
package com.weldero.hybris.otmmconnector.api.uploadandassigncontext;

import java.util.HashMap;
import java.util.Map;

public class UploadAndAssignError
{
	private final Map<String, Throwable> assetSpecificErrors = new HashMap<>();
	private Throwable generalError; // applies to whole upload process, not to individual files (assets)

	public Throwable getGeneralError()
	{
		return generalError;
	}

	public void setGeneralError(final Throwable generalError)
	{
		this.generalError = generalError;
	}

	public Map<String, Throwable> getAssetSpecificErrors()
	{
		// Returns the live map, so callers can add or remove entries directly.
		return assetSpecificErrors;
	}

	public void addAssetSpecificError(final String fileName, final Throwable error)
	{
		// A second error for the same file name replaces the first.
		assetSpecificErrors.put(fileName, error);
	}
}
