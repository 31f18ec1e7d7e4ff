package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.dao.IntgDao;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Builds the media container of an assigned asset: the container the attribute key names, else the
 * one with the qualifier "&lt;item pk&gt;/&lt;asset id&gt;" in the catalog version of the
 * assignment, else a new one; the asset's media are put into it and it is saved.
 */
@Component("mediaContainerBuilder")
public class MediaContainerBuilder {

    @Resource
    private IntgDao intgDao;

    @Resource
    private ModelService modelService;

    public MediaContainerModel buildMediaContainer(final AssetToAttributeContext context, final ItemModel containerItem) {
        MediaContainerModel container = containerItem instanceof MediaContainerModel ? (MediaContainerModel) containerItem : null;
        if (container == null) {
            final String qualifier = context.getItem().getPk().getLongValueAsString() + "/" + context.getAssetId();
            container = intgDao.getExistingMediaContainer(qualifier, context.getCatalogVersion());
            if (container == null) {
                container = modelService.create(MediaContainerModel.class);
                container.setQualifier(qualifier);
                container.setName(context.getAssetName());
                container.setCatalogVersion(context.getCatalogVersion());
            }
        }
        final Collection<MediaModel> old = container.getMedias();
        final List<MediaModel> medias = old == null ? new ArrayList<MediaModel>() : new ArrayList<MediaModel>(old);
        for (final AssetMedia assetMedia : context.getAssetMedias()) {
            if (!medias.contains(assetMedia.getMedia())) {
                medias.add(assetMedia.getMedia());
            }
        }
        container.setMedias(medias);
        modelService.save(container);
        return container;
    }
}
