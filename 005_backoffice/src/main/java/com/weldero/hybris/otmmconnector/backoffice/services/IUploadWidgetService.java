package com.weldero.hybris.otmmconnector.backoffice.services;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

/**
 * Interface for the OTMM upload widget helper service
 */
public interface IUploadWidgetService
{
	/**
	 * Process the incoming uploadTemplateIds and converts them into
	 * {@link UploadTemplateListData}.
	 *
	 * @param uploadTemplateIds the incoming upload template ids
	 * @return the internal representation of the upload templates
	 */
	UploadTemplateListData createUploadTemplateListData(final String uploadTemplateIds);
}
