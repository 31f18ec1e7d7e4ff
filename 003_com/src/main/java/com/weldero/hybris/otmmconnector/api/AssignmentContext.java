/*
 * Context passed to AssignmentHandler.postProcessMedia. It gives the target item and its assigned
 * assets. It offers the asset property XML as a raw stream or parsed. It also opens a content
 * stream per attribute and fetches the asset over the REST API.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import de.hybris.platform.core.model.ItemModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public interface AssignmentContext extends RuntimeContext {
    Collection<AssignedAsset> getAssignedAssets();

    ItemModel getItem();

    /**
     * @throws IOException if xml data could not be loaded
     */
    InputStream openAssetPropertiesStream() throws IOException;

    /**
     * Parsed form of openAssetPropertiesStream. It can also fail with SAXException when the XML
     * cannot be parsed.
     */
    Document getAssetProperties() throws IOException, SAXException;

    InputStream openStream(String attributeId) throws IOException;

    boolean isExported();

    boolean isVersionUpdate();

    AttributeKeyConverter getAttributeKeyConverter();

    Asset retrieveAssetViaOtmmRestAPI() throws IOException;
}
