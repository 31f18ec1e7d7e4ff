/*
 * Declares the synchronization entry points: one per product code, one per assignment-status job
 * returning a status, and a lookup of job details keyed by string.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.DirectSyncException;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import java.util.Map;

public interface AssetSynchronization {
   public void perform(String productCode) throws DirectSyncException;  
   public StatusEnum performAssigmentJob(OtmmAssignmentStatusModel assignmentStatus);  
   public Map<String, String> retrieveDetails(JobStatusRequestDTO jobStatusRequest);   
}
