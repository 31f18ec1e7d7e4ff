/*
 * Pushes an assignment status to OTMM and reports the outcome. saveAssignmentMetaData wraps the
 * status in an association request and sends it through the facade's associate call. It then maps
 * the returned status onto an AssetAssignmentResponse, which it times with a StopWatch. Only a
 * non-SUCCESS status alters the response, setting it to ERROR with that status's description.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssociationResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.OtmmMetaDataService;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy
public class OtmmMetaDataServiceImpl implements OtmmMetaDataService {

	private static final Log LOG = LogFactory.getLog(OtmmMetaDataServiceImpl.class);

	@Autowired
	private OTMMFacade oTMMFacade;

	@Autowired
	private OtmmConnectorConfiguration connectorConfig;

	@Override
	public AssetAssignmentResponse saveAssignmentMetaData(OtmmAssignmentStatusModel assignmentStatus) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("saveAssignmentMetaData(OtmmAssignmentStatusModel):ENTER");
		}
		StopWatch methodWatch = StopWatch.start("updateMetaData");
		AssetAssignmentResponse ret = new AssetAssignmentResponse();
		StatusEnum status = updateAssignmentDataInOTMM(assignmentStatus);
		if (status != StatusEnum.SUCCESS) {
			LOG.error(new StringBuilder().append("saveAssignmentMetaData(OtmmAssignmentStatusModel):").append("updateAssignmentDataInOTMM() failed:").append(status.getDescription())
					.toString());
			ret.setStatus(AssetAssignmentResponse.Status.ERROR);
			ret.setDescription(status.getDescription());
		}
		methodWatch.stopAndLog();
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("saveAssignmentMetaData(OtmmAssignmentStatusModel):").append("LEAVE: ").append("ret=").append(ret.getStatus()).toString());
		}
		return ret;
	}

	/**
	 * Sends the model to OTMM inside a request DTO and returns just the result status from the
	 * facade's response.
	 */
	private StatusEnum updateAssignmentDataInOTMM(OtmmAssignmentStatusModel assignmentStatus) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("updateAssignmentDataInOTMM(OTAssetVO, String):ENTER");
		}
		AssociationRequestDTO associationRequestDTO = new AssociationRequestDTO();
		associationRequestDTO.setAssignmentStatus(assignmentStatus);
		AssociationResponseDTO resp = oTMMFacade.associate(associationRequestDTO);
		StatusEnum ret = resp.getResult();
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder().append("updateAssignmentDataInOTMM(OTAssetVO, String):").append("LEAVE: ").append("ret=").append(ret).toString());
		}
		return ret;
	}

}
