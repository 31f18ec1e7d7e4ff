/*
 * Turns tracked assignment changes into metadata operations and applies them to assets through the
 * facade, then deletes the changes it has handled. synchronize first checks a configuration
 * switch. createOperations then loads each changed item, walks its media with a CollectingVisitor,
 * and repairs the stored container assignments and item references where they disagree with that
 * walk. It then emits ADD, REMOVE or UPDATE_ATTRIBUTE operations according to the event. The
 * operations are wrapped in a batch whose updates are applied one at a time by process. A failed
 * update is logged and the loop continues, but any failure makes the call throw afterwards and
 * leaves the changes that were not handled stored.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaContainerDao;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.UpdateMetaDataRequestDTO;
import com.weldero.hybris.otmmconnector.impl.api.ItemAttributeImpl;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.model.OtmmItemReferenceModel;
import com.weldero.hybris.otmmconnector.track.TrackingDAO;
import com.weldero.hybris.otmmconnector.util.AttributeContainerPair;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;
import com.weldero.hybris.otmmconnector.util.visitor.DefaultMediaVisitorContext;
import com.weldero.hybris.otmmconnector.util.visitor.ItemElement;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose collaborators are all field-injected, so it only works when the container
 * creates it.
 */
@Component
public class OtmmMetaDataSynchronizationImpl implements OtmmMetaDataSynchronization
{

	private static final Log LOG = LogFactory.getLog(OtmmMetaDataSynchronizationImpl.class);

    /**
     * Loads items by primary key and saves or removes tracking models and handled changes.
     */
    @Resource
    private ModelService modelService;

    /**
     * Fetches an asset to read its model id and sends the single metadata update for that asset.
     */
    @Resource(name="oTMMFacade")
    private OTMMFacade otmmFacade;
    
    /**
     * Injects dependencies into each DefaultMediaVisitorContext, which createOperations builds
     * with new rather than getting from the container.
     */
    @Autowired
    private AutowireCapableBeanFactory beanFactory;
    
    /**
     * Supplies the enable switch, this system's id written into rows and removal matches, and the
     * default-system flag.
     */
    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;
    
    /**
     * Source of the stored container assignments that are compared against what the item actually
     * holds.
     */
    @Autowired
    private TrackingDAO trackingDao;
    
    /**
     * Looks up the container behind a stale assignment so that its media references can be
     * cleaned.
     */
    @Autowired
    private OtmmMediaContainerDao otmmMediaContainerDao;

    /* (non-Javadoc)
	 * @see com.weldero.hybris.otmmconnector.sync.OtmmMetaDataSynchronization#synchronize(java.util.List)
	 */
    @Override
    public void synchronize( List<OtmmAssignmentChangeModel> changes )
    {   
    	// When the switch is off, the method returns before touching the changes, so they stay
    	// stored for a later run.
    	boolean isEnabled = otmmConnectorConfig.isMetadataSynchronizationEnabled();
    	
    	if (! isEnabled) {
    		if (LOG.isDebugEnabled()) {
    			LOG.debug("Metadata Synchronization is disabled.");
    		}
    		return;
    	}    	
       
        // Operation building can throw before any asset is updated, either on an unhandled event
        // or on an assignment without a qualifier or catalog version. Repairs it has already saved
        // stay in place.
        List<SynchronizationOperation> operations = createOperations(changes);

        OtmmMetadataSyncBatch batch = new OtmmMetadataSyncBatch(operations);
                
        // The copy ends up holding the changes that no update claimed, for example an add event
        // whose media is no longer on the item. They are deleted only when every update succeeds.
        List<OtmmAssignmentChangeModel> remaining = new ArrayList<OtmmAssignmentChangeModel>(changes);
        
        boolean oneFailed = false;
        
        List<HybrisItemReferenceUpdate> updates = batch.getUpdates();
        for (HybrisItemReferenceUpdate update : updates)
        {            
            try
            {   
                // The asset is updated before its changes are deleted, so the changes of a failed
                // update remain stored and can be retried.
                process(update);
                Set<OtmmAssignmentChangeModel> updateChanges = update.getChanges();
                remaining.removeAll(updateChanges);
                modelService.removeAll(updateChanges);
            }
            catch (Exception e)
            {
            	oneFailed = true;
            	
            	String assetId;
            	// Guards the log message against a null entry in the update list.
            	if (update != null) 
            	{
            		assetId = update.getAssetId();
            	} else {
            		assetId = "(null)";
            	}
            	String logMessage = MessageFormat.format("Failed to apply metadata synchronization for asset \"{0}\"", assetId);
            	LOG.error(logMessage, e);
            }
            
        }
        
        // Deletes the leftover changes that produced no operation, such as a DELETEITEM event for
        // an item that still exists.
        if (! oneFailed) 
        {
        	modelService.removeAll(remaining);
        } else 
        {
            // Thrown only after every update has been attempted, so updates that succeeded stay
            // applied and their changes stay deleted.
            ErrorKey errorKey = ErrorKey.MetadataSynchronizationFailed;
            String message = errorKey.getDefaultMessage();
            LOG.error(message);
            throw new OtmmApplicationException(errorKey);
        }
       
    }
    
    
    /**
     * Builds one metadata update request for one asset from its operations. ADD adds a table row,
     * REMOVE adds removal matches, and UPDATE_ATTRIBUTE records an item-attribute pair. The
     * request is sent only if the asset can still be fetched.
     */
    private void process(HybrisItemReferenceUpdate update)
    {    	
    	List<SynchronizationOperation> filteredOperations = update.getFilteredOperations();
    	
    	List<AssetMetadataTabularFieldGroup> tabularFields = new ArrayList<AssetMetadataTabularFieldGroup>();    	
    	// A single table group collects one row per ADD operation. It is added to the request even
    	// when it has no rows.
    	AssetMetadataTabularFieldGroup hybrisItemReferenceTable = new AssetMetadataTabularFieldGroup("HYBRIS.TABLE.PRODUCT.PRODUCT INFO", new String[] { 
    			"HYBRIS.FIELD.PRODUCT.PRODUCT PK", 
    			"HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", 
    			"HYBRIS.FIELD.PRODUCT.SYSTEM ID" });
    		
    	
    	List<RemoveDefinition> removeDefinitions = new ArrayList<RemoveDefinition>();
    	Set<ItemAttribute> changedAttributes = new HashSet<ItemAttribute>();
    	
    	// Every new row carries this system id and every removal matches it, so rows written by
    	// other systems on the same asset are not removed by this system's REMOVE operations.
    	String hybrisSystemId = otmmConnectorConfig.getHybrisSystemId();
    	
    	for (SynchronizationOperation op : filteredOperations)
    	{    		
            PK opItemPK = op.getItemPK();
           
            // Any other operation type contributes nothing to the request.
            if (op.getOperationType().equals(SynchronizationOperationType.ADD)) 
    		{    		   
    		    AssetMetadataTabularRow row = new AssetMetadataTabularRow();                
    		    // The tag name is always written empty. For a product, the PK is stored as its
    		    // long value in string form.
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ID", op.getProductCode()));
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME", ""));
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", op.getAttributeId()));
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME", op.getCatalogMnemonic()));
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT PK", opItemPK.getLongValueAsString()));
    		    row.updateField(new AssetMetadataElement("HYBRIS.FIELD.PRODUCT.SYSTEM ID", hybrisSystemId));
    		    
    		    hybrisItemReferenceTable.addRow(row);
    		    
    		    // if the connector is configured as the default system, an existing entry without system id is removed
    		    removeEmptySystemRow(opItemPK, op.getAttributeId(), removeDefinitions);

    		    
    		}
    		else if (op.getOperationType().equals(SynchronizationOperationType.REMOVE))
    		{
    		    // No attribute name is matched, so this removes this system's rows for the item
    		    // across all of its attributes.
    		    RemoveDefinition removeDefinition = new RemoveDefinition("HYBRIS.TABLE.PRODUCT.PRODUCT INFO");
                removeDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.PRODUCT PK",  opItemPK.getLongValueAsString());
                removeDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.SYSTEM ID", hybrisSystemId);                
                removeDefinitions.add(removeDefinition);
                                
                // if the connector is configured as the default system, an existing entry without system id is removed
                removeEmptySystemRow(opItemPK, null, removeDefinitions);
    		}
            else if (op.getOperationType().equals(SynchronizationOperationType.UPDATE_ATTRIBUTE))
    		{
                // Only the item and attribute are recorded; the request carries the set and the
                // facade works out what changed.
                changedAttributes.add(new ItemAttributeImpl(opItemPK, op.getAttributeId()));
    		}    		
    	}
    	
    	tabularFields.add(hybrisItemReferenceTable);
    	

    	
        // The asset is fetched only after the operations are assembled, and only to obtain its
        // model id.
        String assetId = update.getAssetId();        
        AssetRequestDTO assetRequest = new AssetRequestDTO();
        assetRequest.setAssetId(assetId);
        
        AssetResponseDTO response = otmmFacade.getAsset(assetRequest);
        OTAssetVO asset = response.getAsset();
        
        // A missing asset ends normally rather than throwing, so synchronize treats the update as
        // successful and deletes its changes.
        if (asset == null) {  
        	LOG.info(new StringBuilder("cannot get asset with id ").append( assetId ).append( " from OTMM, probably deleted").toString());
        	return;
        }
        
        String modelId = asset.getAssetModelId();
        
        
        UpdateMetaDataRequestDTO req = new UpdateMetaDataRequestDTO();
        req.setAssetId(assetId);
        req.setAssetModelId(modelId);
        req.setRemoveDefinitions(removeDefinitions);
        req.setTabularFields(tabularFields);
        req.setChangedAttributes(changedAttributes);        
        // Removals, new rows and changed attributes for one asset travel in this one call.
        otmmFacade.updateMetaData(req);
    }


	/**
	 * Only in default-system mode, this adds a removal for rows with the item PK and no system id.
	 * An attribute name narrows the match, as for ADD; null matches every attribute, as for
	 * REMOVE.
	 */
	private void removeEmptySystemRow(PK opItemPK, String attributeId, List<RemoveDefinition> removeDefinitions) {
		if (otmmConnectorConfig.isDefaultSystem())
		{
		    RemoveDefinition emptySystemRemoveDefinition = new RemoveDefinition("HYBRIS.TABLE.PRODUCT.PRODUCT INFO");
		    emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.PRODUCT PK",  opItemPK.getLongValueAsString());
		    if (attributeId != null) {
		    	emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", attributeId);
		    }
		    emptySystemRemoveDefinition.addFieldMatch("HYBRIS.FIELD.PRODUCT.SYSTEM ID", null);
            removeDefinitions.add(emptySystemRemoveDefinition);           
		}
	}



    /**
     * Produces the operations in change order. Each existing item's media is collected afresh for
     * each of its changes, but its tracking data is repaired only on the first change that loads
     * it. A missing item yields only a REMOVE without product data.
     */
    private List<SynchronizationOperation> createOperations(List<OtmmAssignmentChangeModel> changes)
    {
        List<SynchronizationOperation> operations = new ArrayList<SynchronizationOperation>();
        
        // Only items that loaded and passed the repair are cached. A deleted item is looked up
        // again for each of its changes, and loadItem yields null each time.
        Map<PK,ItemModel> localItemCache = new HashMap<PK,ItemModel>();
        
        for (OtmmAssignmentChangeModel change : changes)
        {        	
            PK itemPk = change.getItemPk();
            ItemModel item = localItemCache.get(itemPk);
            
            // Stays true only when the item came from the database in this iteration, which limits
            // the repair to one run per item per call.
            boolean checkItem = true;
            
            if (item == null) 
            {
            	item = loadItem(itemPk);
            } else {
            	checkItem = false;
            }
            
            final OtmmTrackingEvent event = change.getEvent();
            
            // Two cases meet here. A missing item always yields a remove. An existing item with a
            // DELETEITEM event is skipped, and its change is deleted at the end if everything
            // succeeds.
            if (item == null || event.equals(OtmmTrackingEvent.DELETEITEM)) 
            {
            	if (item != null) {
            		if (LOG.isDebugEnabled()) {
                        String message = MessageFormat.format("Item \"{0}\" was not deleted although event says otherwise.", itemPk);
                        LOG.debug(message);
                    }
            	
            		continue; 
            	}
            	
            	// Note, if an item has been deleted, it cannot be checked if the assignment was removed or not.
            	// We will still generate a sync operation for removing the assignment to the media item.
                // If it was not assigned, the data in OTMM is not affected at all and the operation will not do any harm.
            	
            	// We don't know which products had a media assigned, hence no product information.
            	addRemoveOp(operations, "", "", change);
            	
            } else {
                final String productCode = ItemModelUtil.getProductCode(item, "");
                
                String catalogMnemonic = "";                
                // Items without a catalog version keep an empty mnemonic in their rows.
                if (ItemModelUtil.hasCatalogVersion(item)) {
                    CatalogVersionModel catVersion = ItemModelUtil.getCatalogVersion(item);
                    catalogMnemonic = catVersion.getMnemonic();
                }
                
                
                // The visitor gathers the item's OpenText medias, their asset ids and a map from
                // attribute to containers. These feed both the repair and the event checks below.
                ItemElement itemElement = new ItemElement(item);
                DefaultMediaVisitorContext visitorContext = new DefaultMediaVisitorContext();
                beanFactory.autowireBean(visitorContext);
                CollectingVisitor mediaVisitor = new CollectingVisitor(visitorContext);
                itemElement.accept(mediaVisitor);
                
                if (checkItem) 
                {
                	checkAndRepairTrackingData(item, mediaVisitor);
                	localItemCache.put(itemPk, item);
                }

                Set<OpenTextMediaModel> medias = mediaVisitor.getMedias();
                OpenTextMediaModel changeMedia = change.getMedia();
                
                Set<String> assetIds = mediaVisitor.getAssetIds();
                String changeAssetId = change.getAssetId();

                // An add becomes an operation only if the media is still on the item. If it was
                // added and then removed before this run, nothing is sent.
                if (isAddEvent(event))
                {
                    if (medias.contains(changeMedia))
                    {
                        addAddOp(operations, productCode, catalogMnemonic, change);
                    }
                }
                else if (isRemoveEvent(event))
                {
                    // A remove is skipped while the asset is still reachable from the item.
                    // Example: if the same asset also sits in another attribute, its assetId stays
                    // in assetIds and no remove is sent.
                    if (!medias.contains(changeMedia) && !assetIds.contains(changeAssetId))
                    {
                       addRemoveOp(operations, productCode, catalogMnemonic, change);
                    }                   
                }
                else if (OtmmTrackingEvent.CHANGEATTRIBUTE.equals(event))
                {
                    // A changed attribute yields one update per asset currently on the item, and
                    // none if the item holds no assets.
                    for (String assetId : assetIds)
                    {
                        addUpdateAttributesOp(operations, assetId, change);
                    }
                }
                else 
                {
                    // An event outside the handled sets aborts the whole synchronization before
                    // any asset is touched.
                    String message = MessageFormat.format("Unhandled OtmmTrackingEvent \"{0}\"", event);
                    throw new IllegalArgumentException(message);
                }
            }
        }

        return operations;
    }

    /**
     * Returns null instead of propagating ModelLoadingException, which callers read as a deleted
     * item. The failure is logged only at debug level.
     */
    public <T> T loadItem(PK itemPk)
    {
        T item = null;
        try
        {
            item = modelService.get(itemPk);
        }
        catch (ModelLoadingException e)
        {
            String message = MessageFormat.format("Failed to load item with PK \"{0}\": {1}", itemPk, e.getMessage());
            LOG.debug(message);
        }

        return item;
    }
    
    /**
     * Repairs the stored container assignments first, then the media item references, using the
     * same visitor result for both.
     */
    private void checkAndRepairTrackingData(ItemModel item, CollectingVisitor mediaVisitor) {
    	
    	checkAndRepairContainerAssignment(item, mediaVisitor);
    	
    	checkAndRepairAttributeAssignedTo(item, mediaVisitor);
    	
    }
    
    /**
     * Makes sure every OpenText media found on the item lists the item's PK among its item
     * references. Each media missing one gets a new reference appended, and only those medias are
     * saved.
     */
    public void checkAndRepairAttributeAssignedTo(ItemModel item, CollectingVisitor mediaVisitor) {
    	
    	Set<OpenTextMediaModel> medias = mediaVisitor.getMedias();
    	
    	Collection<OpenTextMediaModel> toSave = new ArrayList<OpenTextMediaModel>();
    	
    	for(OpenTextMediaModel media : medias)
        {
            List<OtmmItemReferenceModel> assignedTo = media.getAssignedTo();
            
            boolean itemFound = false;
            for (OtmmItemReferenceModel ref : assignedTo) 
            {
            	PK refItemPk = ref.getItemPk();
            	
            	PK itemPk = item.getPk();
            	if (itemPk == null || !itemPk.equals(refItemPk)) {
            		continue;
            	}
            	
            	itemFound = true;
            	
            }
            
            if (!itemFound) {
            	
            	// The list is copied and extended by one reference, then set back on the media.
            	List<OtmmItemReferenceModel> newAssignedTo = new ArrayList<OtmmItemReferenceModel>(assignedTo);
                OtmmItemReferenceModel newRef = new OtmmItemReferenceModel();
                newRef.setItemPk(item.getPk());
                newAssignedTo.add(newRef);
                media.setAssignedTo(newAssignedTo);
                
                toSave.add(media);
                
                if (LOG.isWarnEnabled()) {
                	String message = MessageFormat.format("Repairing item references of {0}. Entry for item {1} was missing. ", media, item);
                	LOG.warn(message);
                }
                
            }
        }
    	
    	modelService.saveAll(toSave);
    	
    }
    
    /**
     * Compares stored container assignments with the containers the visitor found, keyed by
     * attribute, qualifier and catalog version. Example: stored (gallery, c1, staged) while the
     * item now holds gallery→c2. The c1 entry is removed, the item's references are stripped from
     * c1's OpenText medias that are no longer on the item, and a c2 entry is created.
     */
    public void checkAndRepairContainerAssignment(ItemModel item, CollectingVisitor mediaVisitor) {
   	
    	// expectedMap contains all AttributeContainerPairs that are expected to be assigned according to the database
    	Map<AttributeContainerPair,OtmmContainerAssignmentModel> expectedMap = new HashMap<AttributeContainerPair,OtmmContainerAssignmentModel>();
    	
    	List<OtmmContainerAssignmentModel> references = trackingDao.findContainerReferencesByItem(item);
    	
    	for (OtmmContainerAssignmentModel reference : references)
    	{
    		String attributeId = reference.getAttributeId();
    		String containerQualifier = reference.getContainerQualifier();
    		CatalogVersionModel containerCatalogVersion = reference.getContainerCatalogVersion();
    		
    		expectedMap.put(new AttributeContainerPair(attributeId, containerQualifier, containerCatalogVersion), reference);
    	}
    	
    	// actualSet contains all AttributeContainerPairs that are actually found in the item
    	Set<AttributeContainerPair> actualSet = new HashSet<AttributeContainerPair>();
    	
    	Map<String,List<MediaContainerModel>> actualAttribute2Containers = mediaVisitor.getAttribute2Containers();
    	
    	for (String attributeId : actualAttribute2Containers.keySet())
    	{
    		List<MediaContainerModel> containers = actualAttribute2Containers.get(attributeId);
    		
    		for (MediaContainerModel container : containers)
    		{
    			String containerQualifier = container.getQualifier();
        		CatalogVersionModel containerCatalogVersion = container.getCatalogVersion();
        		
        		actualSet.add(new AttributeContainerPair(attributeId, containerQualifier, containerCatalogVersion));
    		}
    	}
    	
		List<OtmmContainerAssignmentModel> toRemove = new ArrayList<OtmmContainerAssignmentModel>();
		List<OtmmContainerAssignmentModel> toCreate = new ArrayList<OtmmContainerAssignmentModel>();
		List<OpenTextMediaModel> toUpdate = new ArrayList<OpenTextMediaModel>();
    	
    	// A stored pair missing from the item is stale. Its container's medias are cleaned before
    	// the assignment itself is queued for removal.
    	for (AttributeContainerPair  expected : expectedMap.keySet()) 
    	{
    		boolean contains = actualSet.contains(expected);
    		
    		if (! contains) {
    			OtmmContainerAssignmentModel invalid = expectedMap.get(expected);
    			
    			Collection<OpenTextMediaModel> repaired = repairMediaItems(item, invalid, mediaVisitor);
    			toUpdate.addAll(repaired);
    			
    			toRemove.add(invalid);
    		}
    	}
    	
    	// A pair present on the item without a stored entry gets a new assignment with the item
    	// PK. The media holder PK is left unset.
    	for (AttributeContainerPair  actual : actualSet) 
    	{
    		OtmmContainerAssignmentModel expected = expectedMap.get(actual); 
    		if (expected == null) {
    			OtmmContainerAssignmentModel newReference = new OtmmContainerAssignmentModel();
    			newReference.setAttributeId(actual.getAttributeId());
    			newReference.setItemPk(item.getPk());
    			newReference.setContainerQualifier(actual.getContainerQualifier());
    			newReference.setContainerCatalogVersion(actual.getContainerCatalogVersion());
    			toCreate.add(newReference);
    		}
    	}
    	
 		if (LOG.isWarnEnabled()) 
 		{    	
 			if (! toRemove.isEmpty()) {
 				String toRemoveMessage = MessageFormat.format("Repairing {0}: Removing the following entries: {1}", 
 						"OtmmContainerAssignment", toStringList(toRemove));
 				LOG.warn(toRemoveMessage);
 			}
 			if (! toCreate.isEmpty()) {
 				String toCreateMessage = MessageFormat.format("Repairing {0}: Creating the following entries: {1}", 
 						"OtmmContainerAssignment", toStringList(toCreate));
 				LOG.warn(toCreateMessage);
 			}
 		}
 		List<ItemModel> toUpdateOrCreate = new ArrayList<ItemModel>();
 		toUpdateOrCreate.addAll(toCreate);
 		toUpdateOrCreate.addAll(toUpdate);

 		// Stale assignments are removed before new assignments and cleaned medias are saved
 		// together in one call.
 		modelService.removeAll(toRemove);
 		modelService.saveAll(toUpdateOrCreate);

    }


	/**
	 * Returns the OpenText medias of the stale assignment's container whose reference list lost
	 * this item's entry. A container that cannot be found yields an empty set, and nothing is
	 * saved here.
	 */
	private Collection<OpenTextMediaModel> repairMediaItems(ItemModel item, OtmmContainerAssignmentModel invalid,
			CollectingVisitor mediaVisitor) {
		
	   	PK itemPk = item.getPk();
		
		MediaContainerModel mediaContainer = loadMediaContainer(invalid);
		
		Set<OpenTextMediaModel> repaired = new HashSet<OpenTextMediaModel>();
		
		if (mediaContainer != null) 
		{
			Collection<MediaModel> medias = mediaContainer.getMedias();
			for (MediaModel media : medias) 
			{
				// only fix opentext media of the container that is no longer assigned
		    	if (! (media instanceof OpenTextMediaModel))
		    	{
		    		continue;
		    	}

		    	Set<OpenTextMediaModel> currentItemMedias = mediaVisitor.getMedias();
		    	OpenTextMediaModel opentextMedia = (OpenTextMediaModel) media;
		    	
           	   	List<OtmmItemReferenceModel> currentAssignedTo = opentextMedia.getAssignedTo();
                List<OtmmItemReferenceModel> repairedAssignedTo = new ArrayList<OtmmItemReferenceModel>();
                
                boolean isRepaired = false;
                for (OtmmItemReferenceModel ref : currentAssignedTo)
                {
                	PK refItemPk = ref.getItemPk();
                	
                	// Entries without an item PK are left out of the rebuilt list. This is
                	// persisted only if the media is repaired for another reason.
                	if (refItemPk == null)
                	{
                		continue;
                	}
                	
                	// Drops this item's reference only when the media is not on the item through
                	// any attribute. A media that is still present elsewhere keeps its reference.
                	if (refItemPk.equals(itemPk) && ! currentItemMedias.contains(opentextMedia))
                	{
                		isRepaired = true;
                		// delete reference to item if media is not assigned to the item any more 
                	    if (LOG.isWarnEnabled()) {
                			String message = MessageFormat.format("Repairing item references of {0}. Entry for item {1} is invalid and will be removed. ", media, item);
                			LOG.warn(message);
                		}
                		
                	} else {
                		repairedAssignedTo.add(ref);
                	}
                }
            	   
            	if (isRepaired) 
            	{
                    opentextMedia.setAssignedTo(repairedAssignedTo);
                    // do not save here; the caller saves the media after the invalid container assignments have been removed
                    repaired.add(opentextMedia);
            	}
                    
			}
		}
		return repaired;
		
	}



	/**
	 * Throws instead of looking up with incomplete keys. The exception passes through
	 * createOperations and ends the whole synchronization.
	 */
	private MediaContainerModel loadMediaContainer(OtmmContainerAssignmentModel invalid) {
		
		String qualifier = invalid.getContainerQualifier();
		CatalogVersionModel catalogVersion = invalid.getContainerCatalogVersion();
		
		if (qualifier == null || catalogVersion == null ) {
			throw new RuntimeException(new StringBuilder("qualifier or catalogVersion is null for OtmmContainerAssignmentModel ").append(invalid).toString());
		}
		return otmmMediaContainerDao.findBy(qualifier, catalogVersion);
	}


    
    /**
     * Formats entries for the repair warnings, separated by "; ". Example: "123 ( itemPk = 456,
     * attributeId = gallery, mediaHolderPk = null ); [new] ( … )". Unsaved models have no PK yet
     * and print "[new]".
     */
    private static String toStringList(List<OtmmContainerAssignmentModel> references) 
    {    	
    	boolean isFirst = true;
    	
    	StringBuilder sb = new StringBuilder();    	
    	for (OtmmContainerAssignmentModel reference : references)
		{
    		if (isFirst) {
    			isFirst = false;
    		} else {
    			sb.append("; ");
    		}
    		PK pk = reference.getPk();
    		if (pk != null) 
    		{
    			sb.append(pk);
    		} else {
    			sb.append("[new]");
    		}
    		sb.append(" ( ").append("itemPk = ").append(reference.getItemPk())
    		  .append(", ").append("attributeId = ").append(reference.getAttributeId())
    		  .append(", ").append("mediaHolderPk = ").append(reference.getMediaHolderPk())
    		  .append(" )");
		}
		return sb.toString();
    }
    
    
    /**
     * The three add events each lead to the same media-presence check.
     */
    private static boolean isAddEvent(OtmmTrackingEvent event)
    {
        return OtmmTrackingEvent.ADDMEDIA.equals(event) ||
               OtmmTrackingEvent.ADDMEDIATOCONTAINER.equals(event) ||
               OtmmTrackingEvent.ADDCONTAINER.equals(event);
    }

    /**
     * The six remove events share one check. DELETEITEM is handled before this and never reaches
     * it.
     */
    private static boolean isRemoveEvent(OtmmTrackingEvent event)
    {
        return OtmmTrackingEvent.REMOVEMEDIA.equals(event) ||
        	   OtmmTrackingEvent.REMOVEMEDIAFROMCONTAINER.equals(event) ||
               OtmmTrackingEvent.REMOVECONTAINER.equals(event) ||
               OtmmTrackingEvent.REMOVEMEDIAFROMCONTAINERIMPLICIT.equals(event) ||
               OtmmTrackingEvent.DELETECONTAINER.equals(event) ||
               OtmmTrackingEvent.DELETEMEDIA.equals(event);
    }

    private static void addRemoveOp( List<SynchronizationOperation> operations, String productCode, String catalogMnemonic, OtmmAssignmentChangeModel change)
    {   	  	
        operations.add(new SynchronizationOperation(productCode, catalogMnemonic, change, SynchronizationOperationType.REMOVE));
    }
    
    private static void addAddOp( List<SynchronizationOperation> operations, String productCode, String catalogMnemonic, OtmmAssignmentChangeModel change)
    {   	
        operations.add(new SynchronizationOperation(productCode, catalogMnemonic, change, SynchronizationOperationType.ADD));
    }
    
    /**
     * Unlike the other operations, this one is built from the asset id instead of product code and
     * catalog mnemonic.
     */
    private static void addUpdateAttributesOp(List<SynchronizationOperation> operations, String assetId, OtmmAssignmentChangeModel change)
    {
        operations.add(new SynchronizationOperation(assetId, change, SynchronizationOperationType.UPDATE_ATTRIBUTE));
    }
 
}
