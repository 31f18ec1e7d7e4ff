/*
 * A ZK composer for the upload view of the asset assignment dialog. Its setters show the target
 * folder, the upload templates and the chosen asset in the wired components, and also keep them in
 * fields. The caller later reads the asset and the selected template back through
 * getAssetForUpload and getSelectedUploadTemplate. Clicks on the cancel button go to the listeners
 * registered by the caller.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Image;
import org.zkoss.zul.Textbox;

/**
 * Controls the upload part of the asset assignment dialog: target folder, upload template and asset preview.
 */
public class AssetUploadComponentComposer extends SelectorComposer<Component> {

	private UploadTemplateListData uploadTemplateListData;
	/**
	 * Null unless the last folder set had a non-empty asset id.
	 */
	private AssetFolderData folder;
	private UploadAsset asset;

	@Wire
	private Combobox uploadAssetCombobox;

	@Wire
	private Textbox otmmFolderTextbox;

	@Wire
	private Image uploadAssetImage;

	@Wire
	private Textbox assetTextbox;

	@Wire
	private Button cancelUploadButton;

	/**
	 * Shows the folder name, or its asset id if it has no name; a folder without asset id is cleared.
	 */
	public void setFolder(final AssetFolderData assetFolder) {
		// A folder is kept only if its asset id is non-empty. Otherwise the field is cleared and
		// the text box is emptied.
		if ((assetFolder != null) && (assetFolder.getFolderAssetId() != null)
				&& !assetFolder.getFolderAssetId().isEmpty()) {
			this.folder = assetFolder;
			if ((assetFolder.getFolderName() != null) && !assetFolder.getFolderName().isEmpty()) {
				otmmFolderTextbox.setValue(assetFolder.getFolderName());
			} else {
				otmmFolderTextbox.setValue(assetFolder.getFolderAssetId());
			}
		} else {
			this.folder = null;
			otmmFolderTextbox.setValue("");
		}
	}

	public void setUploadTemplateListData(final UploadTemplateListData uploadTemplateListData) {
		this.uploadTemplateListData = uploadTemplateListData;

		final List<Component> children = uploadAssetCombobox.getChildren();
		if (children != null) {
			// The children are copied before removal so the live list is not changed during the
			// loop. Only Comboitems are removed; any other children stay.
			for (final Component child : new ArrayList<Component>(children)) {
				if (child instanceof Comboitem) {
					uploadAssetCombobox.removeChild(child);
				}
			}
		}

		// A null or empty list leaves the combobox with no items, so getSelectedUploadTemplate
		// returns null. Otherwise the first template is preselected, and each item is labeled with
		// the profile name of its property preset.
		if ((uploadTemplateListData != null) && !uploadTemplateListData.isEmpty()) {
			for (final UploadTemplateData uploadTemplate : uploadTemplateListData.getUploadTemplates()) {
				final Comboitem comboitem = new Comboitem();
				comboitem.setValue(uploadTemplate);
				comboitem.setLabel(uploadTemplate.getPropertyPreset().getProfileName());
				uploadAssetCombobox.appendChild(comboitem);
			}
			uploadAssetCombobox.setSelectedIndex(0);
		}
	}

	/**
	 * Sets the asset to upload; a preview is shown only if the media is an image.
	 */
	public void setAssetForUpload(final UploadAsset uploadAsset, final Media zkMedia) {
		this.asset = uploadAsset;

		assetTextbox.setValue(uploadAsset.getName());

		// Only image media gets a preview; any other media clears the image. The cast on null
		// selects the Image overload of setContent.
		if (zkMedia instanceof org.zkoss.image.Image) {
			uploadAssetImage.setContent((org.zkoss.image.Image) zkMedia);
		} else {
			uploadAssetImage.setContent((org.zkoss.image.Image) null);
		}
	}

	public void addCancelUploadEventListener(final EventListener<Event> eventListener) {
		cancelUploadButton.addEventListener(Events.ON_CLICK, eventListener);
	}

	public UploadAsset getAssetForUpload() {
		return asset;
	}

	/**
	 * Returns null when no item is selected or when the item's value is not UploadTemplateData.
	 */
	public UploadTemplateData getSelectedUploadTemplate() {
		final Comboitem selectedItem = uploadAssetCombobox.getSelectedItem();
		if (selectedItem != null) {
			final Object value = selectedItem.getValue();
			if (value instanceof UploadTemplateData) {
				return (UploadTemplateData) value;
			}
		}
		return null;
	}

}
