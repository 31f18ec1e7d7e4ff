/*
 * Turns each AssetData row of a ZK list into cells: a selection checkbox, a clickable thumbnail
 * that opens a detail popup, name, MIME type, one cell per configured custom column, and a cell
 * holding an inspector link. Checkbox changes do not touch the asset itself; they go through
 * fireAssetSelectionChanged to the registered listeners. The setters must run before the first
 * render, because render loops over customAssetColumns and reads the visibility flags. The
 * thumbnail is built from embedded bytes or from a proxied URL, depending on the settings.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTScalarField;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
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
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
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

public class AssetListRenderer implements ListitemRenderer  {

    private static final Log LOG = LogFactory.getLog(AssetListRenderer.class);

    private final IAssetAssignmentUiSettings settings;
    private final IExceptionHandler exceptionHandler;

    /**
     * When false, the last cell gets an empty Label instead of the inspector link.
     */
    private boolean isAssetInspectorLaunchButtonVisible = true;

    /**
     * Read only by getCheckboxFromListitem. render creates the checkbox whatever this flag says.
     */
    private boolean isSelectAllAssetsColumnVisible = true;

    /**
     * Rendered after the MIME type cell, in list order. The cell count must match the headers that
     * AssetListbox.setCustomAssetColumns builds.
     */
    private List<OtmmAssetColumn> customAssetColumns;


    /**
     * Listeners are notified in the order they were added. A listener added twice is called twice.
     */
    private final ArrayList<IAssetSelectionListener> assetSelectionListeners = new ArrayList<>();

    public AssetListRenderer(final IAssetAssignmentUiSettings settings, final IExceptionHandler exceptionHandler) {
        this.settings = settings;
        this.exceptionHandler = exceptionHandler;
    }

    public void setAssetInspectorLaunchButtonVisible(final boolean isVisible) {
        this.isAssetInspectorLaunchButtonVisible = isVisible;
    }

    public void setCustomAssetColumns(List<OtmmAssetColumn> customAssetColumns) {
        this.customAssetColumns = customAssetColumns;
    }


    public void setSelectAllAssetsColumnVisible(boolean selectAllAssetsColumnVisible) {
        isSelectAllAssetsColumnVisible = selectAllAssetsColumnVisible;
    }

    public void addAssetSelectionListener(final IAssetSelectionListener listener) {
        assetSelectionListeners.add(listener);
    }

    /**
     * Called by the checkbox handler in render and by AssetListbox. An exception from one listener
     * is logged and swallowed, so the remaining listeners still run.
     */
    public void fireAssetSelectionChanged(final AssetData assetData, final boolean isSelected) {
        for (final IAssetSelectionListener listener : assetSelectionListeners) {
            try {
                listener.assetSelectionChanged(assetData, isSelected);
            } catch (final Exception e) {
                LOG.error("fireAssetSelectionChanged(): ", e);
            }
        }
    }

    /**
     * Returns the ZK Checkbox located in a Listitem.
     *
     * @param listitem
     * @return The Checkbox or null if the checkbox is not enabled.
     * @see #setSelectAllAssetsColumnVisible(boolean)
     */
    public Checkbox getCheckboxFromListitem(final Listitem listitem) {
        // Returns null when the column is hidden or the listitem is null. The casts rely on the
        // layout that render builds: the first child is a Listcell whose first child is the
        // Checkbox.
        Checkbox ret = null;
        if (isSelectAllAssetsColumnVisible && listitem != null) {
            final Listcell firstChild = (Listcell) listitem.getFirstChild();
            ret = (Checkbox) firstChild.getFirstChild();
        }
        return ret;
    }

    @Override
    public void render(final Listitem listitem, final Object o, final int index) throws Exception {
        if (!(o instanceof AssetData)) {
            return;
        }

        listitem.setSclass("opentext-assetlist-item");

        final AssetData asset = (AssetData) o;

        Listcell listcell = new Listcell();
        final Checkbox selectedCheckbox = new Checkbox();
        selectedCheckbox.setChecked(asset.isSelected());
        // The captured asset and the box's new checked state go to the listeners. The asset's own
        // selection flag is not changed here.
        selectedCheckbox.addEventListener(Events.ON_CHECK, event -> fireAssetSelectionChanged(asset, ((CheckEvent) (Object) event).isChecked()));
        listcell.appendChild(selectedCheckbox);
        listitem.appendChild(listcell);

        // The thumbnail cell is appended before the image is built, so the row keeps its column
        // even when the image is null or building it fails.
        listcell = new Listcell();
        listitem.appendChild(listcell);

        final Div div = new Div();
        listcell.appendChild(div);
        div.setSclass("opentext-assetlist-div-img");
        // A failure while building the thumbnail or its popup is only logged. The div stays empty
        // and the rest of the row still renders.
        try {

            Image image = createImage(asset.getAssetVO());
            if (image != null) {
                image.setSclass("opentext-assetlist-img");

                div.appendChild(image);

                // The popup is added to the same div so that it sits in the component tree.
                // ImagePopupEventListener opens it, anchored on the thumbnail.
                final Popup popup = createAssetPopup(asset);
                div.appendChild(popup);

                image.setTooltiptext(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.thumbnail_tooltip"));
                image.addEventListener(Events.ON_CLICK, new ImagePopupEventListener(popup, image, exceptionHandler));
            }
        } catch (final Exception e) {
            LOG.error("Can't render thumbnail for " + asset.getAssetVO(), e);
        }

        listcell = new Listcell(asset.getAssetVO().getAssetName());
        listcell.setSclass("ot-assetlist-assetname");
        listitem.appendChild(listcell);

        listcell = new Listcell(asset.getAssetVO().getMimeType());
        listitem.appendChild(listcell);

        // Each value is looked up by fieldId in the asset's scalar fields. A missing field or a
        // null string value gives an empty cell, so the columns stay aligned; for example, a
        // fieldId that is absent from the map renders "".
        for (OtmmAssetColumn customColumn : customAssetColumns) {
            String fieldId = customColumn.getFieldId();
            String scalarFieldValue = "";
            OTScalarField scalarField = asset.getAssetVO().getScalarFields().get(fieldId);
            if (scalarField != null) {
                String strValue = scalarField.getStrValue();
                if (strValue != null) {
                    scalarFieldValue = strValue;
                } 
            }
            listcell = new Listcell(scalarFieldValue);
            listitem.appendChild(listcell);
        }
        
        listcell = new Listcell();
        listcell.setSclass("opentext-assetlist-listcell-otmmlink");
        listcell.appendChild(createAssetInspectorImgLink(asset, "/../zenvarex/images/notification_information_202B4A_20.png"));
        listitem.appendChild(listcell);
    }

    /**
     * Builds a grid of five label/value rows, then a vertical spacer and a second image capped at
     * 500px wide. Because createImage runs again here, the thumbnail is decoded, or its URL built,
     * a second time. An IOException reaches render's catch block.
     */
    private Popup createAssetPopup(final AssetData assetData) throws IOException {
        final OTAssetVO asset = assetData.getAssetVO();
        final Grid grid = new Grid();
        final Rows rows = new Rows();
        grid.appendChild(rows);

        rows.appendChild(createGridRow(Labels.getLabel(
                "assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.name"),
                asset.getAssetName()));
        rows.appendChild(createGridRow(Labels.getLabel(
                "assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.id"),
                asset.getAssetId()));
        rows.appendChild(createGridRow(Labels.getLabel(
                "assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.originalid"),
                asset.getOriginalAssetId()));
        rows.appendChild(createGridRow(Labels.getLabel(
                "assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.modelid"),
                asset.getAssetModelId()));
        rows.appendChild(createGridRow(Labels.getLabel(
                "assetassignmentdialog.firstpage.selectasset.assetlistbox.assetpopup.mimetype"),
                asset.getMimeType()));

        final Vbox vbox = new Vbox();
        vbox.setStyle("background-color:#FFFFFF;");
        vbox.appendChild(grid);

        final Space space = new Space();
        space.setOrient("vertical");
        space.setBar(false);
        vbox.appendChild(space);


        final Image popupImage = createImage(asset);
        if(popupImage != null) {
            popupImage.setStyle("max-width:500px");
            vbox.appendChild(popupImage);
        }


        final Popup popup = new Popup();
        popup.appendChild(vbox);

        // The z-index is applied only when the settings ask for old Internet Explorer styling.
        if (settings.isSpecialStylingForOldInternetExplorer()) {
            popup.setStyle("z-index: 80;");
        }

        return popup;
    }


    /**
     * For protected thumbnails, the embedded bytes are decoded into a BufferedImage, and null or
     * empty bytes return null so the caller adds no image. Otherwise an Image is always returned,
     * with its src set to the thumbnail URL.
     */
    private Image createImage(final OTAssetVO asset) throws IOException {
        final Image image;
        if (settings.isThumbnailProtected()) {
            final byte[] thumbNailImage = asset.getThumbNailImage();
            if (thumbNailImage != null && thumbNailImage.length > 0) {
                final BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(thumbNailImage));
                image = new Image();
                image.setContent(bufferedImage);
            } else {
                image = null;
            }
        } else {
            image = new Image();
            // The raw thumbnail URL is first turned into a proxy URL, and that result is then
            // adjusted for ZK.
            final String url = UrlUtil.buildProxyThumbnailUrl(asset.getThumbnailUrl());
            final String adjustedUrl = UrlUtil.adjustURLForZK(url);
            image.setSrc(adjustedUrl);
        }
        return image;
    }

    private Row createGridRow(final String name, final String value) {
        final Row row = new Row();
        row.appendChild(new Label(name));
        row.appendChild(new Label(value));
        return row;
    }

    /**
     * An empty Label stands in when the link is switched off or the asset has no URL, which keeps
     * the row's cell count constant. Otherwise the anchor is written as raw HTML: it opens in a
     * new tab, and the image carries a localized tooltip and uses the given path.
     */
    private Component createAssetInspectorImgLink(final AssetData asset, final String imagePath) {
        final URL assetInspectorUrl = asset.getAssetInspectorUrl();

        final Component ret;
        if (!isAssetInspectorLaunchButtonVisible || assetInspectorUrl == null) {
            ret = new Label();
        } else {
            final StringBuilder htmlString = new StringBuilder();
            htmlString.append("<a href=\"");
            htmlString.append(asset.getAssetInspectorUrl().toString());
            htmlString.append("\" target=\"_blank\" ");
            htmlString.append("><img class=\"opentext-view-asset-properties\" title=\"");
            htmlString.append(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetproperties_tooltip"));
            htmlString.append("\" src=\"");
            htmlString.append(imagePath);
            htmlString.append("\" /></a>");

            final Html link = new Html();
            link.setContent(htmlString.toString());
            ret = link;
        }
        return ret;
    }

    /**
     * Static, so it uses only the popup, image and exception handler passed in, not the renderer's
     * state.
     */
    private static class ImagePopupEventListener implements EventListener {

        private static final Log LOG = LogFactory.getLog(ImagePopupEventListener.class);

        private final Popup popup;
        private final Image image;
        private final IExceptionHandler exceptionHandler;

        private ImagePopupEventListener(final Popup popup, final Image image, final IExceptionHandler exceptionHandler) {
            this.popup = popup;
            this.image = image;
            this.exceptionHandler = exceptionHandler;
        }

        @Override
        public void onEvent(final Event event) throws Exception {
            if (LOG.isTraceEnabled()) {
                LOG.trace("onEvent(): ENTER event=" + event);
            }
            try {
                // Consumes the click so it is not processed further.
                event.stopPropagation();
                // Opens the popup anchored at the thumbnail image.
                popup.open(image);
            } catch (final Exception e) {
                // Failures go to the exception handler instead of being rethrown into ZK.
                exceptionHandler.handleException("Cannot open popup image.", e, null);
            }

            if (LOG.isTraceEnabled()) {
                LOG.trace("onEvent(): LEAVE");
            }
        }
    }
}
