/*
 * Gives hook code access to an export's asset properties. The exported flag and the raw stream
 * come from the export reader, and the same stream can also be read as a parsed DOM.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.sync.ExportReader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads the assetProperties.xml of an export for the customer hooks.
 */
public class AssetPropertiesReader {

    private final ExportReader exportReader;

    public AssetPropertiesReader(final ExportReader exportReader) {
        this.exportReader = exportReader;
    }

    public boolean isExported() {
        return exportReader.isExported();
    }

    public InputStream openAssetPropertiesStream() throws IOException {
        return exportReader.openAssetPropertiesStream();
    }

    /**
     * The parsed document; external DTDs are not loaded.
     */
    public Document getAssetProperties() throws IOException, SAXException {
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream in = openAssetPropertiesStream()) {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Turns off loading of external DTDs through the Xerces feature. A factory that does
            // not know this feature fails here with ParserConfigurationException.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return factory.newDocumentBuilder().parse(in);
        } catch (final ParserConfigurationException e) {
            // Wrapped so that callers only deal with IOException and SAXException.
            throw new SAXException(e);
        }
    }
}
