/*
 * Bundles what a synchronization step needs for one item and one exported asset. That is the
 * asset, the target item, its exported asset properties, its assignment status, a caching
 * retriever for the full asset and the catalog version. Property reads go to
 * AssetPropertiesReader. The version flags are computed from the assignment status by
 * AssignmentStatusUtil on each call. The assignment label is read from and written to the
 * assignment status's custom keyword. The constructor also builds an AttributeKeyConverter from
 * the given helper and a converter context on the same assignment status.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AttributeKeyConverter;
import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class SynchronizationContextImpl implements SynchronizationContext
{
    private ExportedAsset exportedAsset;
    private ItemModel item;
    private AssetPropertiesReader assetPropertiesReader;
    private OtmmAssignmentStatusModel assignmentStatus;
    private CachingAssetRetriever assetRetriever;
    private CatalogVersionModel catalogVersion;
    /**
     * Public, but only assigned in the constructor and returned by getAttributeKeyConverter.
     */
    public AttributeKeyConverter attributeKeyConverter;

    public SynchronizationContextImpl(final ExportedAsset exportedAsset, final ItemModel item,
            final AssetPropertiesReader assetPropertiesReader, final OtmmAssignmentStatusModel assignmentStatus,
            final CachingAssetRetriever assetCache, final CatalogVersionModel catalogVersion,
            final AttributeKeyHelper attributeKeyHelper)
    {
        this.exportedAsset = exportedAsset;
        this.item = item;
        this.assetPropertiesReader = assetPropertiesReader;
        this.assignmentStatus = assignmentStatus;
        // The parameter named assetCache becomes the retriever that retrieveAssetViaOtmmRestAPI
        // calls.
        this.assetRetriever = assetCache;
        this.catalogVersion = catalogVersion;
        // The converter context wraps the same assignment status object as this context, so both
        // see the same state.
        AttributeKeyConverterContext context = new AttributeKeyConverterContextImpl(assignmentStatus);
        this.attributeKeyConverter = new AttributeKeyConverterImpl(attributeKeyHelper, context);
    }

    @Override
    public ExportedAsset getExportedAsset()
    {
        return exportedAsset;
    }

    @Override
    public ItemModel getItem()
    {
        return item;
    }

    @Override
    public boolean isExported()
    {
        return assetPropertiesReader.isExported();
    }

    @Override
    public InputStream openAssetPropertiesStream() throws IOException
    {
        return assetPropertiesReader.openAssetPropertiesStream();
    }

    @Override
    public Document getAssetProperties() throws IOException, SAXException
    {
        return assetPropertiesReader.getAssetProperties();
    }

    @Override
    public boolean getUseLatestVersion()
    {
        // Computed anew from the assignment status on each call, so changes to that status object
        // show here.
        return AssignmentStatusUtil.getUseLatestVersion(this.assignmentStatus);
    }

    @Override
    public boolean isVersionUpdate()
    {
        return AssignmentStatusUtil.isVersionUpdate(this.assignmentStatus);
    }

    @Override
    public Asset retrieveAssetViaOtmmRestAPI() throws IOException
    {
        return assetRetriever.retrieveAsset();
    }

    @Override
    public CatalogVersionModel getCatalogVersion()
    {
        return catalogVersion;
    }

    @Override
    public void setCatalogVersion(CatalogVersionModel catVersion)
    {
        // The catalog version is the only field with a setter, so it can be replaced during
        // synchronization.
        this.catalogVersion = catVersion;
    }

    @Override
    public AttributeKeyConverter getAttributeKeyConverter()
    {
        return this.attributeKeyConverter;
    }

    @Override
    public String getAssignmentLabel()
    {
        return this.assignmentStatus.getOtmmCustomKeyword();
    }

    @Override
    public void setAssignmentLabel(String label)
    {
        // Writes straight into the assignment status model; nothing here saves it, so persisting
        // is left to whoever owns the model.
        this.assignmentStatus.setOtmmCustomKeyword(label);
    }
}
