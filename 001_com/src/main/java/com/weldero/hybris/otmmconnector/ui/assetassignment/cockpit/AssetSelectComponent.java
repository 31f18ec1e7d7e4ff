/*
 * Builds the asset selection panel for the assignment dialog as a vertical box: a top line with an
 * upload button on the left and a search field with a button on the right, a fixed space, then the
 * asset list with an empty-list message and a selected-assets header label. List behaviour,
 * selection and paging are delegated to the wrapped AssetListbox. Callers register listeners for
 * search and for switching to upload. They then push a list model in through
 * setAssetListModelForBrowseView, which also decides which empty-list message appears.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetTableListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetLoadParamForBrowse;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetLoadParamForSearch;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.util.List;

import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vbox;

public class AssetSelectComponent
{
	private final Button searchButton = new Button();
	private final Textbox textbox = new Textbox();
	/**
	 * Wrapper that owns the ZK listbox; every selection, checkbox and paging call here is
	 * forwarded to it.
	 */
	private final AssetListbox browseAssetListbox;

	/**
	 * Hidden until setAssetListModelForBrowseView receives a model with no entries.
	 */
	private final Label emptyAssetListBoxLabel = new Label();
	private final Label selectedAssetsLabel = new Label();
	private final Vbox zkMainComponent = new Vbox();
	private final IAssetAssignmentUiSettings settings;
	/**
	 * Not final because createFirstLine assigns it during construction; it is set once the
	 * constructor has run.
	 */
	private Button uploadButton;

	public AssetSelectComponent(final IAssetAssignmentUiSettings settings, final IExceptionHandler exceptionHandler)
	{
		this.settings = settings;

		// Must exist before createAssetListBox runs, because that method appends this wrapper's
		// listbox.
		this.browseAssetListbox = new AssetListbox(settings, exceptionHandler);

		// The append order fixes the vertical layout: toolbar line, 15px gap, then the list area.
		zkMainComponent.appendChild(createFirstLine());
		zkMainComponent.appendChild(ZkUtil.createVerticalSpace(false, "15px"));
		zkMainComponent.appendChild(createAssetListBox());
	}

	public Vbox getZkMainComponent()
	{
		return zkMainComponent;
	}

	public void setSearchTextBoxFocus(final boolean focus)
	{
		textbox.setFocus(focus);
	}

	public void fireAssetSelectionChangedForCurrentlySelectedListitem()
	{
		this.browseAssetListbox.fireAssetSelectionChangedForCurrentlySelectedListitem();
	}

	public void addAssetSelectionListener(final IAssetSelectionListener listener)
	{
		this.browseAssetListbox.addAssetSelectionListener(listener);
	}

	public void setAssetSelectedHeaderText(final String text)
	{
		selectedAssetsLabel.setValue(text);
	}

	public void refreshCheckboxesOfCurrentPage()
	{
		this.browseAssetListbox.refreshCheckboxesOfCurrentPage();
	}

	public void setSelectAllAssetsCheckboxChecked(final boolean isChecked)
	{
		this.browseAssetListbox.setSelectAllAssetsCheckboxChecked(isChecked);
	}

	public void setMultiSelectEnabled(final boolean isMultiSelectEnabled)
	{
		this.browseAssetListbox.setMultiSelectEnabled(isMultiSelectEnabled);
	}

	public void setAssetInspectorLaunchButtonVisible(final boolean isVisible)
	{
		// The cast requires the listbox's item renderer to be an AssetListRenderer, otherwise a
		// ClassCastException is thrown.
		final AssetListRenderer assetListRenderer = (AssetListRenderer) this.browseAssetListbox.getZkAssetListBox().getItemRenderer();
		assetListRenderer.setAssetInspectorLaunchButtonVisible(isVisible);
	}

	private Component createFirstLine()
	{
		final Hbox hbox = new Hbox();
		hbox.setWidth("100%");

		this.uploadButton = new Button(Labels
				.getLabel("assetassignmentdialog.firstpage.selectasset.uploadButtonOpensNewWindow"));
		uploadButton.setHeight("22px");
		hbox.appendChild(uploadButton);
		hbox.appendChild(createRightHandSideFirstLine());
		return hbox;
	}

	private Hbox createRightHandSideFirstLine()
	{
		final Hbox hbox = new Hbox();
		hbox.setWidth("100%");
		// Packing to the end pushes the search line to the right edge while the upload button
		// stays on the left of the outer box.
		hbox.setPack("end");
		hbox.setAlign("center");
		hbox.appendChild(createSearchLine());
		return hbox;
	}

	private Component createSearchLine()
	{
		final Hbox searchLine = new Hbox();
		searchLine.setAlign("stretch");

		final Label label = new Label(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.search.label"));
		searchLine.appendChild(label);

		textbox.setValue("");
		textbox.setWidth("200px");
		textbox.setHeight("15px");
		textbox.setSclass("otmmsearchtextbox");

		searchButton.setImage("/cockpit/images/BUTTON_search.png");
		searchLine.appendChild(textbox);
		searchLine.appendChild(searchButton);

		return searchLine;
	}

	private Component createAssetListBox()
	{
		final Vbox vbox = new Vbox();
		vbox.setWidth("100%");
		vbox.setSpacing("3px");
		vbox.setSclass("opentext-assetlist-vbox");

		// The title label is optional and is added only when the settings enable titles for
		// complex elements.
		if (settings.isShowTitlesForComplexElementsEnabled())
		{
			vbox.appendChild(new Label(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.title")));
		}

		vbox.appendChild(this.browseAssetListbox.getZkAssetListBox());

		// INFO additionally if the list is empty show this info
		emptyAssetListBoxLabel.setVisible(false);
		// Placed directly below the listbox so the message appears where rows would be.
		vbox.appendChild(emptyAssetListBoxLabel);

		selectedAssetsLabel.setSclass("opentext-selected-assets-label");

		vbox.appendChild(selectedAssetsLabel);

		return vbox;
	}

	@SuppressWarnings("unused")
	private Popup createPopup()
	{
		final Popup popup = new Popup();
		popup.appendChild(new Label("JANE T\u00c4\u00c4\u00c4ST"));
		return popup;
	}

	public void addStartSearchEventListener(final EventListener eventListener)
	{
		// Pressing Enter in the text box (onOK) and clicking the search button trigger the same
		// listener, and the handler reads the query through getSearchText.
		textbox.addEventListener("onOK", eventListener);
		searchButton.addEventListener("onClick", eventListener);
	}

	public void addSwitchToUploadEventListener(final EventListener eventListener)
	{
		// Works once the constructor has finished, because createFirstLine creates the button
		// there.
		uploadButton.addEventListener("onClick", eventListener);
	}

	public void setUploadButtonVisible(final boolean isUploadButtonVisible)
	{
		uploadButton.setVisible(isUploadButtonVisible);
	}

	public void setAssetListModelForBrowseView(final AssetListModel assetListModel)
	{
		// The model is installed first, and only afterwards is the empty-state label brought in
		// line with its size.
		this.browseAssetListbox.setAssetListModel(assetListModel);
		if (assetListModel.getSize() > 0)
		{
			//listbox not empty
			this.emptyAssetListBoxLabel.setValue("");
			this.emptyAssetListBoxLabel.setVisible(false);
		}
		else
		{
			// listbox empty
			final Object assetLoadParameter = assetListModel.getAssetLoadParameter();
			if (assetLoadParameter instanceof AssetLoadParamForBrowse)
			{
				//browse mode
				final AssetFolderData folder = ((AssetLoadParamForBrowse) assetLoadParameter).getAssetFolder();
				// A folder without an id, for example null or "", gets the generic no-assets text.
				// A folder with an id gets a message that inserts its folder name as the label
				// argument.
				if (folder.getFolderAssetId() == null || folder.getFolderAssetId().isEmpty())
				{
					this.emptyAssetListBoxLabel.setValue(Labels
							.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets"));
				}
				else
				{
					this.emptyAssetListBoxLabel
							.setValue(Labels.getLabel(
									"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_in_folder",
									new Object[] { folder.getFolderName() }));
				}
				this.emptyAssetListBoxLabel.setVisible(true);
			}
			else if (assetLoadParameter instanceof AssetLoadParamForSearch)
			{
				//search mode
				final AssetFolderData folder = ((AssetLoadParamForSearch) assetLoadParameter).getFolder();
				// The same rule applies in search mode: a missing or empty folder id means the
				// search covered no specific folder, so the message names none.
				if (folder.getFolderAssetId() == null || folder.getFolderAssetId().isEmpty())
				{
					this.emptyAssetListBoxLabel
							.setValue(
									Labels.getLabel(
											"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_match_your_search"));
				}
				else
				{
					this.emptyAssetListBoxLabel.setValue(Labels.getLabel(
							"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_match_your_search_in_folder",
							new Object[] { folder.getFolderName() }));
				}
				this.emptyAssetListBoxLabel.setVisible(true);
			}
		}
	}

	public void setAssetListBoxForBrowseViewPageSize(final int pageSize)
	{
		// The page size is set directly on the ZK listbox, so it controls how many rows each page
		// of the list shows.
		this.browseAssetListbox.getZkAssetListBox().setPageSize(pageSize);
	}

	public String getSearchText()
	{
		return textbox.getValue();
	}

	public AssetData getSelectedAsset()
	{
		return this.browseAssetListbox.getSelectedAsset();
	}

	public List<AssetData> getSelectedAssets()
	{
		return this.browseAssetListbox.getSelectedAssets();
	}

	public Textbox getSearchTextBox()
	{
		return textbox;
	}

	public Listbox getZkAssetListBox()
	{
		return this.browseAssetListbox.getZkAssetListBox();
	}

	public Button getUploadButton()
	{
		return uploadButton;
	}

	public void addSelectAllAssetsCheckboxListener(final IAssetTableListener listener)
	{
		this.browseAssetListbox.addSelectAllAssetsCheckboxListener(listener);
	}

	public List<AssetData> getAssetsOfCurrentPage()
	{
		return this.browseAssetListbox.getAssetsOfCurrentPage();
	}

	public void setCustomAssetColumns(final List<OtmmAssetColumn> custonAssetColumns)
	{
		// The columns go both to the wrapper and to its renderer, and the renderer is again cast
		// to AssetListRenderer.
		this.browseAssetListbox.setCustomAssetColumns(custonAssetColumns);
		final AssetListRenderer assetListRenderer = (AssetListRenderer) this.browseAssetListbox.getZkAssetListBox()
				.getItemRenderer();
		assetListRenderer.setCustomAssetColumns(custonAssetColumns);
	}

}
