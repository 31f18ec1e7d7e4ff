/*
 * Exposes the injected UI helper's creation of upload template list data to ZUL files: the id
 * string is passed through and the helper's result returned unchanged.
 */
package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.weldero.hybris.otmmconnector.backoffice.services.IUploadWidgetService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

import org.springframework.beans.factory.annotation.Required;

/**
 * 
 * This service delegate the the {@link IUiHelperService#createUploadTemplateListData(String)} for use in a ZUL files.
 */

public class UploadWidgetService implements IUploadWidgetService
{
    private IUiHelperService uiHelperService;

    /**
     * Marked required because createUploadTemplateListData dereferences the field with no null
     * check.
     */
    @Required
    public void setUiHelperService(final IUiHelperService uiHelperService)
    {
        this.uiHelperService = uiHelperService;
    }

    @Override
    public UploadTemplateListData createUploadTemplateListData(final String otmmUploadPropertyTemplateIdsString)
    {
        return uiHelperService.createUploadTemplateListData(otmmUploadPropertyTemplateIdsString);
    }
}
