package com.weldero.hybris.otmmconnector.backoffice.services;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Window;

/**
 * Interface for the ZulComponentFactoryService
 */
public interface IZulComponentFactoryService
{
	/**
	 * Create a new media reference editor zul component.
	 * For each call a new component will be created.
	 *
	 * @return the new media reference editor zul component
	 */
	Component createMediaReferenceEditorComponent();

	/**
	 * Create a new asset assignment Window.
	 * For each call a new Window will be created.
	 *
	 * @return the new asset assignment Window
	 */
	Window createAssetAssignmentWindow();

	/**
	 * Create a new HTML5 asset assignment Window.
	 * For each call a new Window will be created.
	 *
	 * @return the new HTML5 asset assignment Window
	 */
	Window createHtml5AssetAssignmentWindow();

	/**
	 * Create a new asset select zul component.
	 * For each call a new component will be created.
	 *
	 * @return the asset select zul component
	 */
	Component createAssetSelectComponent();

	/**
	 * Create a new asset upload zul component.
	 * For each call a new component will be created.
	 *
	 * @return the asset upload zul component
	 */
	Component createAssetUploadComponent();

	/**
	 * Create a new error Window.
	 * For each call a new Window will be created.
	 *
	 * @return the new error Window
	 */
	Window createErrorWindow();

	/**
	 * Create a new processing Window.
	 * For each call a new Window will be created.
	 *
	 * @return the new processing Window
	 */
	Window createProcessingWindow();
}
