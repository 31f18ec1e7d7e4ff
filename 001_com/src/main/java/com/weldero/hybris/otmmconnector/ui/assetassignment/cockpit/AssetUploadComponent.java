/*
 * Builds the upload panel of the assignment dialog: a cancel button, spacers, and a read-only grid
 * showing the target folder, a template chooser and the asset name. An image preview is added
 * below the grid when there is one. Callers fill the panel in through setFolder,
 * setUploadTemplateListData and setAsset, each of which updates both its field and the matching
 * widget. getSelectedUploadTemplate reads the user's template choice back from the combobox.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.util.media.Media;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Space;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vbox;

@SuppressWarnings("deprecation")
public class AssetUploadComponent
{
	/**
	 * Holds only a folder with a non-empty id; otherwise it is null.
	 */
	private AssetFolderData folder;
	private UploadTemplateListData uploadTemplateListData;
	private UploadAsset asset;
	/**
	 * The preview currently shown under the grid, or null when the last asset was not an image.
	 */
	private Image assetImage;
	private final Textbox otmmFolderTextbox = new Textbox();
	private final Textbox assetTextbox = new Textbox();
	private final Vbox gridVbox = new Vbox();

	private final Vbox zkMainComponent = new Vbox();
	private final Button cancelUploadButton;
	private final Combobox uploadAssetCombobox = new Combobox();

	public AssetUploadComponent()
	{
		this.cancelUploadButton = new Button(
				Labels.getLabel("assetassignmentdialog.firstpage.uploadasset.cancel.upload"));
		cancelUploadButton.setHeight("21px");
		zkMainComponent.appendChild(cancelUploadButton);
		zkMainComponent.appendChild(ZkUtil.createVerticalSpace(false, "13px"));
		// The middle spacer is created with its flag set to true and a 100% width, unlike the
		// plain gaps around it.
		zkMainComponent.appendChild(ZkUtil.createVerticalSpace(true, "1px", "100%"));
		zkMainComponent.appendChild(ZkUtil.createVerticalSpace(false, "15px"));

		zkMainComponent.appendChild(createGrid());
	}

	private Component createGrid()
	{
		final Grid grid = new Grid();
		grid.setWidth("450px");

		final Rows rows = new Rows();
		grid.appendChild(rows);

		rows.appendChild(
				createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.uploadasset.otmm.folder"), otmmFolderTextbox));
		rows.appendChild(createComboBoxGridRow(Labels.getLabel("assetassignmentdialog.firstpage.uploadasset.otmm.template")));

		rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.uploadasset.asset"), assetTextbox));

		gridVbox.setStyle("background-color:#FFFFFF;");
		gridVbox.appendChild(grid);

		//empty space below the grid, before the preview image
		final Space space = new Space();
		space.setOrient("vertical");
		space.setBar(false);
		gridVbox.appendChild(space);

		return gridVbox;
	}

	private Row createGridRow(final String name, final Textbox textbox)
	{
		final Row row = new Row();
		row.appendChild(new Label(name));
		textbox.setWidth("100%");
		textbox.setStyle("padding-top: 2px;");
		// The folder and asset rows are display-only, because the values come from setFolder and
		// setAsset rather than from typing.
		textbox.setReadonly(true);
		row.appendChild(textbox);

		return row;
	}

	private Row createComboBoxGridRow(final String name)
	{
		final Row row = new Row();
		row.appendChild(new Label(name));

		row.appendChild(uploadAssetCombobox);
		uploadAssetCombobox.setWidth("100%");
		uploadAssetCombobox.setStyle("padding-top: 2px;");
		uploadAssetCombobox.setAutocomplete(false);
		// The combobox is read-only with autocomplete off, so a choice can be made only from the
		// items set by setUploadTemplateListData.
		uploadAssetCombobox.setReadonly(true);

		return row;
	}

	public Vbox getZkMainComponent()
	{
		return zkMainComponent;
	}

	public void addCancelUploadEventListener(final EventListener eventListener)
	{
		cancelUploadButton.addEventListener("onClick", eventListener);
	}

	public Button getCancelUploadButton()
	{
		return cancelUploadButton;
	}

	public Combobox getUploadAssetCombobox()
	{
		return uploadAssetCombobox;
	}

	public AssetFolderData getFolder()
	{
		return folder;
	}

	public void setFolder(final AssetFolderData folder)
	{
		// Example: a folder with id "123" and an empty name shows "123" in the textbox. A null
		// folder, or one with a null or empty id, stores null and clears the textbox.
		if (folder != null && folder.getFolderAssetId() != null && ! folder.getFolderAssetId().isEmpty())
		{
			//folderId available
			this.folder = folder;
			if (folder.getFolderName() != null && ! folder.getFolderName().isEmpty())
			{
				this.otmmFolderTextbox.setValue(folder.getFolderName());
			}
			else
			{
				this.otmmFolderTextbox.setValue(folder.getFolderAssetId());
			}
		}
		else
		{
			//folderId not available return null instead, that the textbox is empty
			this.folder = null;
			this.otmmFolderTextbox.setValue("");
		}
	}

	public UploadTemplateListData getUploadTemplateListData()
	{
		return uploadTemplateListData;
	}

	public void setUploadTemplateListData(final UploadTemplateListData uploadTemplateListData)
	{
		this.uploadTemplateListData = uploadTemplateListData;
		final List<?> children = uploadAssetCombobox.getChildren();
		if (children != null)
		{
			// Iterating over a copy is needed because removeChild changes the combobox's live
			// child list while the loop runs. Only Comboitem children are removed.
			for (final Object child : new ArrayList<Object>(children))
			{
				if (child instanceof Comboitem)
				{
					uploadAssetCombobox.removeChild((Comboitem) child);
				}
			}
		}

		// Each template becomes one item labelled with its preset's profile name, and the first
		// item is preselected. A null or empty list adds no items and selects nothing.
		if (uploadTemplateListData != null && ! uploadTemplateListData.isEmpty())
		{
			for (final UploadTemplateData uploadTemplate : uploadTemplateListData.getUploadTemplates())
			{
				final Comboitem comboitem = new Comboitem();
				comboitem.setValue(uploadTemplate);
				comboitem.setLabel(uploadTemplate.getPropertyPreset().getProfileName());
				uploadAssetCombobox.appendChild(comboitem);
			}
			uploadAssetCombobox.setSelectedIndex(0);
		}
	}

	public UploadAsset getAsset()
	{
		return asset;
	}

	public void setAsset(final UploadAsset asset, final Media zkMedia)
	{
		// The previous preview is removed first, so at most one image sits under the grid across
		// repeated calls.
		if (assetImage != null)
		{
			gridVbox.removeChild(assetImage);
		}
		this.asset = asset;
		// The asset must not be null, because its name is read directly for the textbox.
		assetTextbox.setValue(asset.getName());
		if (zkMedia instanceof org.zkoss.image.Image)
		{
			this.assetImage = new Image();
			assetImage.setStyle("max-width:300px");
			this.assetImage.setContent((org.zkoss.image.Image) zkMedia);
			gridVbox.appendChild(assetImage);
		}
		else
		{
			// Clearing the reference for non-image media stops the next call from trying to remove
			// an image that is no longer attached.
			assetImage = null;
		}
	}

	public UploadTemplateData getSelectedUploadTemplate()
	{
		final Comboitem comboitem = uploadAssetCombobox.getSelectedItem();
		if (comboitem != null)
		{
			// The item value is checked with instanceof, so an item carrying any other value type
			// yields null, just as having no selection does.
			final Object object = comboitem.getValue();
			if (object instanceof UploadTemplateData)
			{
				return (UploadTemplateData) object;
			}
		}
		return null;
	}
}
