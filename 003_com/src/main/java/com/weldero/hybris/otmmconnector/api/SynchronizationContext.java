/*
 * Context for building media from one exported asset for an item. It gives the asset, target item,
 * property XML, version flags and REST access. It also holds two settable values, the assignment
 * label and the catalog version, so handlers can change them along the way.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public interface SynchronizationContext {
    ExportedAsset getExportedAsset();

    ItemModel getItem();

    String getAssignmentLabel();

    void setAssignmentLabel(String value);

    /**
     * @throws IOException if xml data could not be loaded
     */
    InputStream openAssetPropertiesStream() throws IOException;

    /**
     * The same data as openAssetPropertiesStream, parsed into a DOM Document. It also throws
     * SAXException when the XML is invalid.
     */
    Document getAssetProperties() throws IOException, SAXException;

    boolean isExported();

    boolean getUseLatestVersion();

    boolean isVersionUpdate();

    Asset retrieveAssetViaOtmmRestAPI() throws IOException;

    CatalogVersionModel getCatalogVersion();

    AttributeKeyConverter getAttributeKeyConverter();

    /**
     * Setting this replaces the value that later getCatalogVersion calls return.
     */
    void setCatalogVersion(final CatalogVersionModel value);
}
