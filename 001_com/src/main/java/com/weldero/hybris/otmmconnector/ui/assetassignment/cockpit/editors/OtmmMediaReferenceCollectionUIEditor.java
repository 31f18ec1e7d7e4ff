/*
 * A cockpit editor for a collection of media references that hands three Spring beans to the
 * collection editor it creates and marks its view with an extra CSS class. createCollectionEditor
 * first calls initializeSpringBeans, which fills only the fields that are still null, so a later
 * call reuses the beans already found. Each lookup asks the ZK Spring application context and, if
 * that yields null, its parent. A bean that is missing or of the wrong type leaves its field null,
 * logs an error and is passed to OtmmMediaCollectionEditor as null.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentSessionContext;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.referenceeditor.collection.CollectionEditor;
import de.hybris.platform.cockpit.model.referenceeditor.collection.CollectionUIEditorMedia;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.HtmlBasedComponent;

public class OtmmMediaReferenceCollectionUIEditor extends CollectionUIEditorMedia {

	private static final Logger LOG = Logger.getLogger(OtmmMediaReferenceCollectionUIEditor.class);

	/**
	 * Filled lazily by initializeSpringBeans and never reset; stays null if the bean cannot be
	 * resolved.
	 */
	private IAssetAssignmentUiSettings settings;

	private OpenAssetInspectorHelper openAssetInspectorHelper;

	private IAssetAssignmentSessionContext assetAssignmentSessionContext;

	/**
	 * The lookup runs before the editor is built so the three fields are as complete as they can
	 * be when handed over together with the inherited model and the current editability.
	 */
	public CollectionEditor createCollectionEditor(final EditorListener editorListener, final AdditionalReferenceEditorListener additionalListener) {
		initializeSpringBeans();
		return new OtmmMediaCollectionEditor(editorListener, additionalListener, this.model, isEditable(), this.settings, this.openAssetInspectorHelper, this.assetAssignmentSessionContext);
	}

	@Override
	public HtmlBasedComponent createViewComponent(final Object initialValue, final Map<String, ?> parameters, final EditorListener listener) {
		final HtmlBasedComponent viewComponent = super.createViewComponent(initialValue, parameters, listener);
		// The leading space keeps the classes set by the superclass, so a view with class "x" ends
		// up with "x otmmCollectionMediaReferenceEditor".
		viewComponent.setSclass(viewComponent.getSclass() + " otmmCollectionMediaReferenceEditor");
		return viewComponent;
	}

	/**
	 * Tries to find relevant spring beans if there were any not found so far.
	 */
	private void initializeSpringBeans() {
		if (LOG.isTraceEnabled())
			LOG.trace("initializeSpringBeans(): ENTER ");

		// try to find spring beans if there were none found so far
		if (this.settings == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			// The bean name is used as it stands; the parent context is asked only when this call
			// returns null.
			Object obj = applicationContext.getBean("tordarex.assetAssignmentUiSettings");
			if (obj == null)
				obj = applicationContext.getParent().getBean("tordarex.assetAssignmentUiSettings");
			// The instanceof check means a bean of another type is ignored and the field stays
			// null.
			if (obj instanceof IAssetAssignmentUiSettings)
				this.settings = (IAssetAssignmentUiSettings) obj;
		}
		// A missing bean is only logged; no exception is thrown, so the editor is still created
		// with a null setting.
		if (this.settings == null)
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'tordarex.assetAssignmentUiSettings'.");

		if (this.openAssetInspectorHelper == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			Object obj = applicationContext.getBean("zenvarex.openAssetInspectorHelper");
			if (obj == null)
				obj = applicationContext.getParent().getBean("zenvarex.openAssetInspectorHelper");
			if (obj instanceof OpenAssetInspectorHelper)
				this.openAssetInspectorHelper = (OpenAssetInspectorHelper) obj;
		}
		if (this.openAssetInspectorHelper == null)
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'zenvarex.openAssetInspectorHelper'.");

		if (this.assetAssignmentSessionContext == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			Object obj = applicationContext.getBean("zenvarex.assetAssignmentSessionContext");
			if (obj == null)
				obj = applicationContext.getParent().getBean("zenvarex.assetAssignmentSessionContext");
			if (obj instanceof IAssetAssignmentSessionContext)
				this.assetAssignmentSessionContext = (IAssetAssignmentSessionContext) obj;
		}
		if (this.assetAssignmentSessionContext == null)
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'zenvarex.assetAssignmentSessionContext'.");

		if (LOG.isTraceEnabled())
			LOG.trace("initializeSpringBeans(): LEAVE");
	}
}
