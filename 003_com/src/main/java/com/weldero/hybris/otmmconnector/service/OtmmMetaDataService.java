package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

/**
 * OTMM Asset MetaData import actions (create/update).
 */
public interface OtmmMetaDataService {

	/**
	 * Save Asset's MetaData. Update full or partial (from update task) meta
	 * data.
	 *
	 * @param assignmentStatus
	 *            {@link OtmmAssignmentStatusModel} which has information about the assignment tasks.
	 * @return the response of the assignment
	 */
	public AssetAssignmentResponse saveAssignmentMetaData(final OtmmAssignmentStatusModel assignmentStatus);

}
