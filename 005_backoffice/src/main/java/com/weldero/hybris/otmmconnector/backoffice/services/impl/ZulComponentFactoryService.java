package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.weldero.hybris.otmmconnector.backoffice.services.ITextFileCacheService;
import com.weldero.hybris.otmmconnector.backoffice.services.IZulComponentFactoryService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * Implementation of a zul component factory service. Create a component from a zul file.
 * 
 * 
 */
public class ZulComponentFactoryService implements IZulComponentFactoryService
{

    /** Log instance. */
    private static final Log LOG = LogFactory.getLog(ZulComponentFactoryService.class);

    /** File extension of zul file. */
    private static final String ZUL_FILE_EXTENSION = "zul"; //$NON-NLS-1$

    /** Base directory of zul files. */
    private static final String ZUL_DIR = "/cockpitng/zul/"; //$NON-NLS-1$

    /** Name of zul file of referenced media widget. */
    private static final String ZUL_MEDIA_REFERENCE_EDITOR = "mediareferenceeditor.zul"; //$NON-NLS-1$

    /** Name of zul file of assetassignmentwindow widget. */
    private static final String ZUL_ASSET_ASSIGNMENT_WINDOW = "assetassignmentwindow.zul"; //$NON-NLS-1$

    /** Name of zul file of html5 assetassignmentwindow widget. */
    private static final String ZUL_HTML5_ASSET_ASSIGNMENT_WINDOW = "html5assetassignmentwindow.zul"; //$NON-NLS-1$

    /** Name of zul file of assetselectcomponent widget. */
    private static final String ZUL_ASSET_SELECT_COMPONENT = "assetselectcomponent.zul"; //$NON-NLS-1$

    /** Name of zul file of assetuploadcomponent widget. */
    private static final String ZUL_ASSET_UPLOAD_COMPONENT = "assetuploadcomponent.zul"; //$NON-NLS-1$

    /** Name of zul file of error window. */
    private static final String ZUL_ERROR_WINDOW = "errorwindow.zul"; //$NON-NLS-1$

    /** Name of zul file of processing window. */
    private static final String ZUL_PROCESSING_WINDOW = "processingwindow.zul"; //$NON-NLS-1$

    /**
     * Service for reading text files.
     */
    private ITextFileCacheService textFileCacheService;

    /**
     * Set textFileCacheService.
     * 
     * @param textFileCacheService
     *            ITextFileCacheService instance
     */
    @Required
    public void setTextFileCacheService(final ITextFileCacheService textFileCacheService)
    {
        this.textFileCacheService = textFileCacheService;
    }

    /** {@inheritDoc} */
    @Override
    public Component createMediaReferenceEditorComponent()
    {
        return createComponent(ZUL_MEDIA_REFERENCE_EDITOR);
    }

    /** {@inheritDoc} */
    @Override
    public Window createAssetAssignmentWindow()
    {
        // These casts require the root element of the ZUL file to be a window. Any other root
        // fails here with a ClassCastException.
        return (Window)createComponent(ZUL_ASSET_ASSIGNMENT_WINDOW);
    }
    
    /** {@inheritDoc} */
    @Override
    public Window createHtml5AssetAssignmentWindow()
    {
        return (Window)createComponent(ZUL_HTML5_ASSET_ASSIGNMENT_WINDOW);
    }

    /** {@inheritDoc} */
    @Override
    public Component createAssetSelectComponent()
    {
        return createComponent(ZUL_ASSET_SELECT_COMPONENT);
    }

    /** {@inheritDoc} */
    @Override
    public Component createAssetUploadComponent()
    {
        return createComponent(ZUL_ASSET_UPLOAD_COMPONENT);
    }

    /** {@inheritDoc} */
    @Override
    public Window createErrorWindow()
    {
        return (Window)createComponent(ZUL_ERROR_WINDOW);
    }

    /** {@inheritDoc} */
    @Override
    public Window createProcessingWindow()
    {
        return (Window)createComponent(ZUL_PROCESSING_WINDOW);
    }

    /**
     * Create a zul component.
     * 
     * @param fileName
     *            Name of zul file.
     * @return Instance of component.
     */
    private Component createComponent(final String fileName)
    {
        // Every name ends in ".zul", so the text service looks in the "zul" subdirectory on disk
        // or under "/cockpitng/zul/" on the classpath. The markup is parsed as ZUL with no parent
        // and no arguments, so the result is not attached anywhere. ZK creates components through
        // the current execution, so this must run during a ZK request. Whether the file is re-read
        // each time depends on the cache setting of the text service.
        return Executions.createComponentsDirectly(this.textFileCacheService.getTextFile(fileName), ZUL_FILE_EXTENSION, null, null);
    }
}
