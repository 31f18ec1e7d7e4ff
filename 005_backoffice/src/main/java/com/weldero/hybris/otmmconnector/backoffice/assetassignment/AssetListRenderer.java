/*
 * Builds each row of the asset list box from an AssetData: a selection checkbox, a thumbnail that
 * opens a details popup when clicked, the asset name, the mime type, one cell per configured
 * custom column, and an asset inspector link. Checkbox changes are forwarded to the registered
 * selection listeners. The thumbnail comes either from image bytes carried on the asset or from a
 * proxied URL, depending on the UI settings. setCustomAssetColumns has to be called before the
 * first row is rendered, because render iterates that list without a null check.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTScalarField;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.util.UrlUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Html;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Space;
import org.zkoss.zul.Vbox;

public class AssetListRenderer implements ListitemRenderer {

    private static final Log LOG = LogFactory.getLog(AssetListRenderer.class);


    private final IAssetAssignmentUiSettings settings;

    /**
     * Defaults to visible. When false, the last cell of every row holds an empty label instead of
     * the link.
     */
    private boolean isAssetInspectorLaunchButtonVisible = true;

    private List<OtmmAssetColumn> customColumns;

    /**
     * Listeners are notified in the order they were added. Duplicates are not filtered, so a
     * listener added twice is notified twice.
     */
    private final ArrayList<IAssetSelectionListener> assetSelectionListeners = new ArrayList<>();


    public AssetListRenderer(IAssetAssignmentUiSettings settings) {
        this.settings = settings;
    }


    public void setAssetInspectorLaunchButtonVisible(boolean isVisible) {
        this.isAssetInspectorLaunchButtonVisible = isVisible;
    }


    public void addAssetSelectionListener(IAssetSelectionListener listener) {
        assetSelectionListeners.add(listener);
    }

    /**
     * An exception from one listener is logged and swallowed, so the listeners after it are still
     * notified.
     */
    public void fireAssetSelectionChanged(AssetData assetData, boolean isSelected) {

        for (final IAssetSelectionListener listener : assetSelectionListeners) {

            try {
                listener.assetSelectionChanged(assetData, isSelected);
            } catch (Exception e) {
                LOG.error("fireAssetSelectionChanged(): ", e);
            }
        }

    }

    /**
     * Relies on the layout built by render, where the first cell's first child is the selection
     * checkbox. A null item gives null.
     */
    public Checkbox getCheckboxFromListitem(Listitem listitem) {

        Checkbox ret = null;

        if (listitem != null) {

            Listcell firstChild = (Listcell) listitem.getFirstChild();
            ret = (Checkbox) firstChild.getFirstChild();

        }
        return ret;

    }

    @Override
    public void render(Listitem listitem, Object o, int i) throws Exception {

        // Any object that is not an AssetData leaves the list item without cells.
        if (o instanceof AssetData) {
            AssetData asset = (AssetData) o;

            Listcell listcell =new Listcell();

            Checkbox selectedCheckbox = new Checkbox();
            // The initial state is taken from the asset. Later toggles are only reported to the
            // listeners and are not written back to the asset here.
            selectedCheckbox.setChecked(asset.isSelected());

            selectedCheckbox.addEventListener(Events.ON_CHECK, event -> {

                // ON_CHECK delivers a CheckEvent, which carries the new checked state.
                boolean isChecked = ((CheckEvent)(Object)event).isChecked();
                fireAssetSelectionChanged(asset, isChecked);
            });

            listcell.appendChild(selectedCheckbox);
            listitem.appendChild(listcell);

            listcell = new Listcell();
            listitem.appendChild(listcell);

            final Div div = new Div();
            listcell.appendChild(div);
            div.setSclass("opentext-assetlist-div-img");

            // A failure while building the thumbnail or its popup is logged. The cell then keeps
            // an empty div, so the remaining cells of the row still render and stay in column
            // order.
            try {
                Image image = createImage(asset.getAssetVO());
                if (image != null) {
                    image.setSclass("opentext-assetlist-img");
                    div.appendChild(image);

                    final Popup popup = createAssetPopup(asset.getAssetVO());
                    div.appendChild(popup);

                    image.setTooltiptext(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.thumbnail_tooltip"));

                    image.addEventListener(Events.ON_CLICK, event -> {
                        // Stopping propagation keeps the thumbnail click to itself, so it only
                        // opens the popup anchored at the image.
                        event.stopPropagation();
                        popup.open(image);
                    });
                }
            } catch (Exception e) {
                LOG.error("Can't render thumbnail for " + asset.getAssetVO(), e);
            }

            listcell = new Listcell(asset.getAssetVO().getAssetName());
            listcell.setSclass("ot-assetlist-assetname");
            listitem.appendChild(listcell);

            listcell = new Listcell(asset.getAssetVO().getMimeType());
            listitem.appendChild(listcell);

            // Adds one cell per configured column, in list order. A field missing from the asset,
            // or one with a null string value, gives an empty cell, so the cells stay aligned with
            // their column headers.
            for (OtmmAssetColumn customColumn: customColumns) {
               String fieldId = customColumn.getFieldId();
                String scalarFieldValue = "";
                OTScalarField scalarField = asset.getAssetVO().getScalarFields().get(fieldId);
                if(scalarField!= null){
                  String strValue =  scalarField.getStrValue();
                  if(strValue!=null){
                      scalarFieldValue = strValue;
                  }
                }
                listcell = new Listcell(scalarFieldValue);
                listitem.appendChild(listcell);
            }

            listcell = new Listcell();
            listcell.appendChild(createAssetInspectorImgLink(asset, "./cng/css/images/notification_information_3C4C66_24.png"));
            listitem.appendChild(listcell);
        }

    }

    /**
     * Shows five labelled rows (name, id, original id, model id and mime type), then a vertical
     * spacer, then a second copy of the thumbnail limited to 500px width. An IOException from
     * loading the image is passed up to render's catch block.
     */
    private Popup createAssetPopup(OTAssetVO asset) throws IOException {
        final Grid grid = new Grid();

        final Rows rows = new Rows();
        grid.appendChild(rows);

        rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.name"), asset.getAssetName()));
        rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.id"), asset.getAssetId()));
        rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.originalid"), asset.getOriginalAssetId()));
        rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.modelid"), asset.getAssetModelId()));
        rows.appendChild(createGridRow(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.mimetype"), asset.getMimeType()));

        final Vbox vbox = new Vbox();
        vbox.setStyle("background-color:#FFFFFF;");
        vbox.appendChild(grid);

        final Space space = new Space();
        space.setOrient("vertical");
        space.setBar(false);
        vbox.appendChild(space);

        final org.zkoss.zul.Image popupImage = createImage(asset);
        if (popupImage != null) {
            popupImage.setStyle("max-width:500px");
            vbox.appendChild(popupImage);
        }
        final Popup popup = new Popup();
        popup.setWidth("600px");
        popup.appendChild(vbox);

        return popup;
    }

    /**
     * When thumbnails are protected, the bytes already held on the asset are decoded on the
     * server, and null or empty bytes give a null image. Otherwise the thumbnail URL is turned
     * into a proxy URL and adjusted for ZK, and that branch always returns an image.
     */
    private Image createImage(OTAssetVO asset) throws IOException {

        org.zkoss.zul.Image image = null;

        if (settings.isThumbnailProtected()) {
            final byte[] thumbNailImage = asset.getThumbNailImage();
            if (thumbNailImage != null && thumbNailImage.length > 0) {
                final BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(thumbNailImage));
                image = new org.zkoss.zul.Image();
                image.setContent(bufferedImage);
            }
        } else {
            image = new org.zkoss.zul.Image();
            final String url = UrlUtil.buildProxyThumbnailUrl(asset.getThumbnailUrl());
            final String adjustedUrl = UrlUtil.adjustURLForZK(url);
            image.setSrc(adjustedUrl);
        }

        return image;
    }

    /**
     * Each row is a plain label pair of caption and value.
     */
    private Row createGridRow(String name, String value) {
        final Row row = new Row();
        row.appendChild(new Label(name));
        row.appendChild(new Label(value));
        return row;
    }

    private Component createAssetInspectorImgLink(AssetData asset, String imagePath) {

        final Component ret;

        URL assetInspectorUrl = asset.getAssetInspectorUrl();
        // A link is only built when the flag is on and the asset has an inspector URL. In every
        // other case an empty label still fills the cell, so each row has the same number of
        // cells.
        if (!isAssetInspectorLaunchButtonVisible || assetInspectorUrl == null) {
            ret = new Label();

        } else {
            final StringBuilder htmlString = new StringBuilder();
            // Wraps the icon in an anchor that opens the inspector URL in a new browser window or
            // tab, with the localized tooltip as the image title.
            htmlString.append("<a href=\"").append(asset.getAssetInspectorUrl().toString()).append("\" target=\"_blank\" ").append(">")
                    .append("<img class=\"opentext-view-asset-properties\"")
                    .append(" title=\"").append(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetproperties_tooltip")).append("\"")
                    .append(" src=\"").append(imagePath).append("\"")
                    .append(" /></a>");
            Html link = new Html();
            link.setContent(htmlString.toString());
            ret = link;
        }

        return ret;
    }

    /**
     * The list is kept as given and read on every render call, so changes take effect for rows
     * rendered afterwards.
     */
    public void setCustomAssetColumns(List<OtmmAssetColumn> customColumns) {
        this.customColumns = customColumns;
    }
}
