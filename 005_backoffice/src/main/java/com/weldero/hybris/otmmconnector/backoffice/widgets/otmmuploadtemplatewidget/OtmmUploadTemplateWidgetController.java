package com.weldero.hybris.otmmconnector.backoffice.widgets.otmmuploadtemplatewidget;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;
import com.hybris.cockpitng.core.model.WidgetModel;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModelList;

/**
 * Controller for the widget that displays the property template of the OTMM asset on the 'Upload & Assign' view.
 */
public class OtmmUploadTemplateWidgetController extends DefaultWidgetController
{
	private static final Log LOG = LogFactory.getLog(OtmmUploadTemplateWidgetController.class);
	
	@WireVariable("tordarex.uiHelperService")
	private IUiHelperService uiHelperService; // NOPMD set via spring
	
	private Combobox otmmTemplateCombobox;
	
	private ListModelList<OtmmPropertyTemplateModelData> otmmTemplateComboboxListModel;
	
	/**
	 * Null until the first onContextChange. Its null state marks that first call, and until then
	 * onTemplateSelected does nothing.
	 */
	private UploadAndAssignContext uploadAndAssignContext;
	
	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		
		otmmTemplateComboboxListModel = new ListModelList<>();
		otmmTemplateCombobox.setModel(otmmTemplateComboboxListModel);
	}
	
	/**
	 * Called when there is a change in the selection in the combobox.
	 *
	 * Updates the entry in uploadAndAssignContext.uploadAndAssignData and sends the uploadAndAssignContext object to the onContextChange output.
	 */
	@ViewEvent(componentID = "otmmTemplateCombobox", eventName = "onSelect")
	public void onTemplateSelected()
	{
		if (uploadAndAssignContext != null)
		{
			final Set<OtmmPropertyTemplateModelData> selection = otmmTemplateComboboxListModel.getSelection();
			if (selection != null && !selection.isEmpty())
			{
				// Only the first selected entry is used.
				final OtmmPropertyTemplateModelData selectedUploadPropertyTemplate = selection.iterator().next();
				if (selectedUploadPropertyTemplate != null)
				{
					final UploadAndAssignData uploadAndAssignData = uploadAndAssignContext.getUploadAndAssignData();
					if (uploadAndAssignData != null)
					{
						uploadAndAssignData.setOtmmUploadPropertyTemplate(selectedUploadPropertyTemplate.getOtmmPropertyTemplate());
						// The same context object, now updated, is sent on, so receivers see the
						// new template.
						sendOutput("onContextChange", uploadAndAssignContext);
					}
				}
			}
		}
	}
	
	/**
	 * Called when the upload and assign context is received.
	 *
	 * @param uploadAndAssignContext
	 *           data to be displayed in the widgets
	 */
	@SocketEvent(socketId = "onContextChange")
	public void onContextChange(final UploadAndAssignContext uploadAndAssignContext)
	{
		// The list is built and a default template is chosen only on the first context. Later
		// contexts keep the existing entries even if their template ids differ.
		if (this.uploadAndAssignContext == null)
		{
			// First call: the combobox model should be recreated as well
			updateOtmmTemplateComboboxListModel(uploadAndAssignContext.getOtmmUploadPropertyTemplateIds());
			
			// Select the first item in the model (if exists)
			if (!otmmTemplateComboboxListModel.isEmpty())
			{
				final OtmmPropertyTemplateModelData firstModelData = otmmTemplateComboboxListModel.get(0);
				final UploadAndAssignData uploadAndAssignData = uploadAndAssignContext.getUploadAndAssignData();
				if (uploadAndAssignData != null)
				{
					// On the first call this overwrites any template already set in the data with
					// the first entry.
					uploadAndAssignData.setOtmmUploadPropertyTemplate(firstModelData.getOtmmPropertyTemplate());
				}
			}
		}
		
		this.uploadAndAssignContext = uploadAndAssignContext;
		
		// The selection is rebuilt on each call from the template stored in the data. If no entry
		// has that id, nothing stays selected.
		otmmTemplateComboboxListModel.clearSelection();
		
		// Trying to select the previously selected (saved) template in the combobox (if any)
		final UploadAndAssignData uploadAndAssignData = uploadAndAssignContext.getUploadAndAssignData();
		if (uploadAndAssignData != null)
		{
			final OtmmPropertyTemplate otmmUploadPropertyTemplate = uploadAndAssignData.getOtmmUploadPropertyTemplate();
			if (otmmUploadPropertyTemplate != null)
			{
				for (final OtmmPropertyTemplateModelData data : otmmTemplateComboboxListModel.getInnerList())
				{
					// Entries are matched by id because they are new OtmmPropertyTemplate objects,
					// not the instance held in the data. A null id on an entry throws.
					if (data.getOtmmPropertyTemplate().getId().equals(otmmUploadPropertyTemplate.getId()))
					{
						otmmTemplateComboboxListModel.addToSelection(data);
					}
				}
			}
		}
	}
	
	/**
	 * Creates and populates the list model of the combobox.
	 *
	 * @param otmmUploadPropertyTemplateIds
	 *           ids of OTMM upload property templates
	 */
	private void updateOtmmTemplateComboboxListModel(final String otmmUploadPropertyTemplateIds)
	{
		// Accessing the widget model in order to be able to store and retrieve cached data (UploadTemplatesCache)
		final WidgetModel model = getWidgetInstanceManager().getModel();
		// The cache is kept in the widget model under the cache class name, so a later call on the
		// same model finds it.
		UploadTemplatesCache uploadTemplatesCache = model.getValue(UploadTemplatesCache.class.getName(), UploadTemplatesCache.class);
		
		// If the cached value (if exists) belongs to other template ids, we delete the cache
		// to enforce the rebuilding process
		if (uploadTemplatesCache != null
				&& !uploadTemplatesCache.getOtmmUploadPropertyTemplateIds().equals(otmmUploadPropertyTemplateIds))
		{
			// The ids are compared as whole strings, so the same ids in another order or spacing
			// trigger a rebuild.
			model.remove(UploadTemplatesCache.class.getName());
			uploadTemplatesCache = null;
		}
		
		if (uploadTemplatesCache == null)
		{
			// Preparing the list of modelData containing upload property preset templates
			final UploadTemplateListData uploadTemplateListData = uiHelperService
					.createUploadTemplateListData(otmmUploadPropertyTemplateIds);
			// One entry per upload template, carrying only the preset's id and profile name, in
			// the order the service returns them. No sorting is applied.
			final List<OtmmPropertyTemplateModelData> modelDatas = new ArrayList<>();
			for (final UploadTemplateData uploadTemplateData : uploadTemplateListData.getUploadTemplates())
			{
				final OtmmPropertyTemplate propertyTemplate = new OtmmPropertyTemplate(uploadTemplateData.getPropertyPreset().getId(),
						uploadTemplateData.getPropertyPreset().getProfileName());
				final OtmmPropertyTemplateModelData modelData = new OtmmPropertyTemplateModelData(propertyTemplate);
				modelDatas.add(modelData);
			}
			
			uploadTemplatesCache = new UploadTemplatesCache(otmmUploadPropertyTemplateIds, modelDatas);
			
			// Storing a new cache entry in the widget model
			model.put(UploadTemplatesCache.class.getName(), uploadTemplatesCache);
		}
		
		// The selection is cleared before the entries are removed. The list is then refilled with
		// the cached instances themselves, so they are shared across calls.
		otmmTemplateComboboxListModel.clearSelection();
		otmmTemplateComboboxListModel.clear();
		
		// Fill the list model with data got from the cache
		final List<OtmmPropertyTemplateModelData> modelDatas = uploadTemplatesCache.getModelDatas();
		if (!modelDatas.isEmpty())
		{
			otmmTemplateComboboxListModel.addAll(modelDatas);
		}
	}
	
	/**
	 * A cache structure which contains OTMM upload property template ids and the previously got lists of modelDatas related to them.
	 * This structure will be stored in the widget model.
	 *
	 */
	private static class UploadTemplatesCache
	{
		final String otmmUploadPropertyTemplateIds;
		final List<OtmmPropertyTemplateModelData> modelDatas;
		
		private UploadTemplatesCache(final String otmmUploadPropertyTemplateIds,
				final List<OtmmPropertyTemplateModelData> uploadTemplateListData)
		{
			this.otmmUploadPropertyTemplateIds = otmmUploadPropertyTemplateIds;
			// The list is stored as passed, without a copy.
			this.modelDatas = uploadTemplateListData;
		}
		
		public String getOtmmUploadPropertyTemplateIds()
		{
			return otmmUploadPropertyTemplateIds;
		}
		
		public List<OtmmPropertyTemplateModelData> getModelDatas()
		{
			return modelDatas;
		}
	}
	
}
