package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.enums.StatusEnum;

/**
 * Bean class used to hold the information from the response of an OTMM export job API call
 */
public class ExportJobResponse
{

	/**
	 * Status for the job
	 */
	private StatusEnum status;
	/**
	 * These are null until their setters are called.
	 */
	private String _jobId;
	private String _exportFolder;
	private String _description;
	/**
	 * This is false unless setSkipped(true) is called, so a response built without it counts as
	 * not skipped.
	 */
	private boolean isSkipped;

	public StatusEnum getStatus()
	{
		return status;
	}

	public void setStatus(final StatusEnum _status)
	{
		status = _status;
	}

	public String getJobId()
	{
		return _jobId;
	}

	public void setJobId(final String _jobId)
	{
		this._jobId = _jobId;
	}

	public String getExportFolder()
	{
		return _exportFolder;
	}

	public void setExportFolder(final String _exportFolder)
	{
		this._exportFolder = _exportFolder;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(final String _description)
	{
		this._description = _description;
	}

	/** Get the skipped flag.
	 *
	 * @return True if skipped. */
	public boolean isSkipped()
	{
		return this.isSkipped;
	}

	/** Set the skipped flag.
	 *
	 * @param _isSkipped True if job was skipped. */
	public void setSkipped(final boolean _isSkipped)
	{
		this.isSkipped = _isSkipped;
	}

}
