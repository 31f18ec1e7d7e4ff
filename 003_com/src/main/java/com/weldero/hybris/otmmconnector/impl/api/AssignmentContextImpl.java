/*
 * Hands an assignment handler the item, the media gathered for it and access to the export's
 * files. The caller fills the assigned-asset list through add. The export reader supplies the
 * named streams and also the assignment job. The version-update flag and the attribute key
 * converter both come from that job. Asset data from the REST API goes through the caching
 * retriever.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AssignedAsset;
import com.weldero.hybris.otmmconnector.api.AssignmentContext;
import com.weldero.hybris.otmmconnector.api.AttributeKeyConverter;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.sync.ExportReader;

import de.hybris.platform.core.model.ItemModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Context of the assignment handler: the item, the media assigned to it and the export they
 * came from.
 */
public class AssignmentContextImpl extends RuntimeContextImpl implements AssignmentContext {

    private final ItemModel item;
    private final AssetPropertiesReader assetPropertiesReader;
    private final ExportReader exportReader;
    private final AttributeKeyConverter attributeKeyConverter;
    private final CachingAssetRetriever assetRetriever;
    /**
     * Grows through add; getAssignedAssets exposes it read-only.
     */
    private final List<AssignedAsset> assignedAssets = new ArrayList<AssignedAsset>();

    public AssignmentContextImpl(final OtmmSession otmmSession, final ItemModel item, final AssetPropertiesReader assetPropertiesReader,
            final ExportReader exportReader, final AttributeKeyHelper attributeKeyHelper, final CachingAssetRetriever assetRetriever) {
        super(otmmSession);
        this.item = item;
        this.assetPropertiesReader = assetPropertiesReader;
        this.exportReader = exportReader;
        this.assetRetriever = assetRetriever;
        // Built once here from the assignment job, so exportReader must be non-null at
        // construction. A null key given to the converter falls back to that job's attribute key.
        this.attributeKeyConverter = new AttributeKeyConverterImpl(attributeKeyHelper,
                new AttributeKeyConverterContextImpl(exportReader.getAssignmentJob()));
    }

    public void add(final AssignedAsset asset) {
        assignedAssets.add(asset);
    }

    @Override
    public Collection<AssignedAsset> getAssignedAssets() {
        // Unmodifiable view of the live list, so assets added later still show up.
        return Collections.unmodifiableList(assignedAssets);
    }

    @Override
    public ItemModel getItem() {
        return item;
    }

    @Override
    public InputStream openAssetPropertiesStream() throws IOException {
        return assetPropertiesReader.openAssetPropertiesStream();
    }

    @Override
    public Document getAssetProperties() throws IOException, SAXException {
        return assetPropertiesReader.getAssetProperties();
    }

    @Override
    public InputStream openStream(final String name) throws IOException {
        return exportReader.openStream(name);
    }

    @Override
    public boolean isExported() {
        // Asked of the properties reader, which in turn asks its own export reader.
        return assetPropertiesReader.isExported();
    }

    @Override
    public boolean isVersionUpdate() {
        // Decided from the assignment job, not from the export files.
        return AssignmentStatusUtil.isVersionUpdate(exportReader.getAssignmentJob());
    }

    @Override
    public AttributeKeyConverter getAttributeKeyConverter() {
        return attributeKeyConverter;
    }

    @Override
    public Asset retrieveAssetViaOtmmRestAPI() throws IOException {
        return assetRetriever.retrieveAsset();
    }
}
