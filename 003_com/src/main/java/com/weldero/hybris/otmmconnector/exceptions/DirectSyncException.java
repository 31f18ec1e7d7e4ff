/*
 * Carries the export job status and job entry PK of a failed direct sync. It hands both to the
 * superclass as message arguments and keeps them for callers to read.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;

import de.hybris.platform.core.PK;

/**
 * Exception thrown if something goes wrong with a DirectSyncJob.  
 */
public class DirectSyncException extends OtmmApplicationException {

  private static final long serialVersionUID = -513623527214876443L;

  private OpentextExportJobStatus jobStatus;
  
  private PK jobEntryPk;

  public DirectSyncException(IErrorMsgKey errorKey, OpentextExportJobStatus jobStatus, final PK jobEntryPk) {
    // This argument order makes the status {0} and the PK {1} in the key's pattern.
    super(errorKey, jobStatus, jobEntryPk);
    this.jobStatus=jobStatus;
    this.jobEntryPk=jobEntryPk;
  }

  public OpentextExportJobStatus getJobStatus() {
    return jobStatus;
  }

  public PK getJobEntryPk()
  {
    return jobEntryPk;
  }  
  
}
