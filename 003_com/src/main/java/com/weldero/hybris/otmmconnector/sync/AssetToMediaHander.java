/*
 * Sets a single OpenText media as the value of a plain Media attribute and saves the item, timing
 * the set and the save separately with StopWatch.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.TypeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;

@Component
public class AssetToMediaHander extends AbstractAssetToAttributeHandler implements AssetToAttributeHandler {
    
    private static final Log LOG = LogFactory.getLog(AssetToMediaHander.class);
                
    @Override
    public boolean doesAccept(TypeModel attributeType) {
        return modelTypeHelper.isMedia(attributeType);
    }

    @Override
    public void apply(AssetToAttributeContext context) {
        ItemModel item = context.getItem();
        String attributeId = context.getImplicitAttributeId();
        // Only the first asset media is used, which fits isSingleMedia returning true; the
        // attribute's existing value is replaced, not appended to.
        OpenTextMediaModel media = context.getAssetMedias().get(0).getMedia();
        
        final StopWatch appendMediaWatch = StopWatch.start("appendMedia");
        
        modelService.setAttributeValue(item, attributeId, media);
        
        appendMediaWatch.stopAndLog();    
        
        final StopWatch saveItemWatch = StopWatch.start("saveItemAttribute");

        // Unlike the collection handler, this handler saves the item itself right after setting
        // the value.
        modelService.save(item);

        saveItemWatch.stopAndLog();       
    }
    
    @Override
    public String getAcceptedTypeDisplayName() {
        return "Media";
    }

    @Override
    public boolean isSingleMedia() {
        return true;
    }

}
