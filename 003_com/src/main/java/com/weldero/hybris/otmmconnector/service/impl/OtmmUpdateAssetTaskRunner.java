/*
 * Task runner that applies an OTMM asset-update notification to the platform items that reference
 * the asset. run first checks through IntgDao that the original asset is flagged to use its latest
 * version. It then reads content type, mime type, model and size from the notification data and
 * turns a numeric model number into a model id. Next it splits the notification data into one
 * record per referenced item, dropping records that belong to another system id. Each record is
 * passed to handleAssetUpdate under the admin user, and any failure makes the whole task be
 * retried twelve hours later.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.Notification;
import com.weldero.hybris.otmmconnector.api.OtmmTaskRunner;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmTaskModel;
import com.weldero.hybris.otmmconnector.rest.GetMetadataModel;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.sync.CollectingVisitor;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;
import com.weldero.hybris.otmmconnector.util.StopWatch;
import com.weldero.hybris.otmmconnector.util.visitor.ItemElement;
import com.weldero.hybris.otmmconnector.util.visitor.SingleAttributeVisitorContext;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.task.RetryLaterException;
import de.hybris.platform.task.TaskService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;

public class OtmmUpdateAssetTaskRunner extends OtmmTaskRunner {
	static final Log LOG = LogFactory.getLog(OtmmUpdateAssetTaskRunner.class);
	@Autowired
	private IntgDao intgDao;
	@Autowired
	private ModelService modelService;
	@Autowired
	private IAssetAssignmentService assetAssignmentService;
	@Autowired
	private UserService userService;
    @Autowired
    private SessionService sessionService;
    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;
    @Resource
    private OTMMFacade oTMMFacade;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;
    @Autowired
    private ModelTypeHelper modelTypeHelper;

    /**
     * One item reference taken from the notification. Any field the notification supplied no value
     * for holds an empty string.
     */
    private class HybrisOtmmAttributes {
    	String _productId;
    	String _keyword;
    	String _attributeId;
    	String _catalogId;
    	String _productPk;
    	
    	@Override
    	public String toString() {
    		StringBuilder sb = new StringBuilder("HybrisOtmmAttributes{");
    		sb.append("productId=").append(_productId);
    		sb.append("; keyword=").append(_keyword);
    		sb.append("; attributeId=").append(_attributeId);
    		sb.append("; catalogId=").append(_catalogId);
    		sb.append("; productPk=").append(_productPk);
    		sb.append("}");
    		
    		return sb.toString();
    	}
    }
    
    /**
     * Get list of key attributes, belonging to the hybris product (value) from the notification data (list of key / value pairs). 
     * 
     * @param nds notification data from OTMM
     * @return list of key attributes, belonging to the hybris product (value)
     */
    private List<HybrisOtmmAttributes> getOtmmHybrisAttributesList(List<Notification.NotificationData> nds) {
		// The notification repeats each key once per referenced item, so values are matched up by
		// position: the i-th product id goes with the i-th tag, attribute, catalog, PK and system
		// id. Keys not listed in the switch are ignored. A data entry with a null name makes the
		// String switch throw a NullPointerException.
		final String METHOD_NAME = "getOtmmHybrisAttributes(List<NotificationData>)";
		LOG.trace(METHOD_NAME + ": ENTER");
		
    	List<HybrisOtmmAttributes> ret = new ArrayList<>();
    	
    	List<String> productIds = new ArrayList<>();
    	List<String> keywords = new ArrayList<>();
    	List<String> attributeIds = new ArrayList<>();
    	List<String> catalogIds = new ArrayList<>();
    	List<String> productPks = new ArrayList<>();
    	List<String> systemIds = new ArrayList<>();
    	
    	for (Notification.NotificationData nd : nds) {
    		String name = nd.getName();
    		String value = nd.getValue();
    		
    		switch (name) {
    			case "HYBRIS.FIELD.PRODUCT.PRODUCT ID":
    				productIds.add(value);
    				break;
    			case "HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME":
    				keywords.add(value);
    				break;
    			case "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME":
    				attributeIds.add(value);
    				break;
    			case "HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME":
    				catalogIds.add(value);
    				break;
    			case "HYBRIS.FIELD.PRODUCT.PRODUCT PK":
    				productPks.add(value);
    				break;
    			case "HYBRIS.FIELD.PRODUCT.SYSTEM ID":
    				systemIds.add(value);
    				break;
    		}
    	}
    	
    	// The number of product ids sets the number of records. Example: 2 product ids but only 1
    	// PK gives the second record an empty productPk.
    	for (int i = 0; i < productIds.size(); ++i) {
    		HybrisOtmmAttributes ha = new HybrisOtmmAttributes();
    		String systemId = "";
    		
    		if (i < systemIds.size()) {
    			systemId = systemIds.get(i);
    			
    			// Both a real null and the literal text "null" count as no system id.
    			if (systemId == null || systemId.equals("null")) {
    				systemId = "";
    			}
    		}
    		
    		// A record is kept when it has no system id, or when its system id equals the
    		// configured platform system id. Example: systemIds ["A"] with two product ids and a
    		// configured id "B": i=0 is dropped (A differs from B); i=1 has no system id and is
    		// kept.
    		if (StringUtils.isBlank(systemId) || systemId.equals(otmmConnectorConfig.getHybrisSystemId())) {
    			ha._productId = productIds.get(i);
	    		ha._keyword = (i < keywords.size() ? keywords.get(i) : "");
	    		ha._attributeId = (i < attributeIds.size() ? attributeIds.get(i) : "");
	    		ha._catalogId = (i < catalogIds.size() ? catalogIds.get(i) : "");
	    		ha._productPk = (i < productPks.size() ? productPks.get(i) : "");
	    		ret.add(ha);
    		} else {
    			if (LOG.isTraceEnabled()) {
    				String itemPK = (i < productPks.size() ? productPks.get(i) : "");
    				String message = MessageFormat.format("Hybris Item reference entry for system {0} and pk {1} is ignored", systemId, itemPK);
    				LOG.trace(message);
    			}
    		}
    	}
    	
    	final String LOG_MESSAGE = METHOD_NAME + ": LEAVE: ret=";
		LOG.trace(LOG_MESSAGE + ret);
		
		return ret;
    }

    /**
     * When several entries share the key, the last one wins. When none matches, the result is an
     * empty string.
     */
    private String getNotificationDataValue(final String key, List<Notification.NotificationData> nds) {
    	String value = "";
    	
    	for (Notification.NotificationData nd : nds) {
    		if (key.equals(nd.getName())) {
    			value = nd.getValue();
    		}
    	}
    	
    	return value;
    }
    
    /**
     * Notification data keys read by run to fill the asset value object.
     */
    private static final String ASSET_CONTENT_TYPE = "Content Type";
    private static final String ASSET_MIME_TYPE = "Mime Type";
    private static final String ASSET_MODEL_ID = "Model";
    private static final String ASSET_CONTENT_SIZE = "Content Size";
    
    /**
     * Handle intent to update metadata attributes and file content to OTMM.
     * @param assetId         the OTMM assetId
     * @param originalAssetId the id of the duplicate when assigned, otherwise same as assetId.
     * @param assetName       indicates the Name of the updated asset.
     * @param ha              key attributes, belonging to hybris product
     */
    private Exception handleAssetUpdate(
    	final String assetId,
    	final String originalAssetId,
    	final String assetName,
    	final String assetContentType,
    	final String assetContentSize,
    	final String assetMimeType,
    	final String assetModelId,
    	final HybrisOtmmAttributes ha) {
		// Failures are returned rather than thrown, so the caller can log them and go on with the
		// next item. If several medias fail, the last exception is the one returned.
		if (LOG.isTraceEnabled()) {
			StringBuilder msg = new StringBuilder("handleAssetUpdate():ENTER: ");
			msg.append("assetId=").append(assetId);
			msg.append("; originalAssetId=").append(originalAssetId);
			msg.append("; assetName=").append(assetName);
			msg.append("; assetContentType=").append(assetContentType);
			msg.append("; assetContentSize=").append(assetContentSize);
			msg.append("; assetMimetype=").append(assetMimeType);
			msg.append("Hybris Otmm Attributes=").append(ha);
			LOG.trace(msg.toString());
		}
		
		Exception ex = null;
		
		try {
			// A PK that cannot be parsed, or an item that cannot be loaded, lands in the outer
			// catch and is returned.
			PK pPK = PK.parse(ha._productPk);
			ItemModel product = (ItemModel)modelService.get(pPK);
			
			// Find localized attributes...
			ItemElement itemElement = new ItemElement(product);
			String attributeId = ha._attributeId;
			// The visitor is limited to the one attribute named in the notification and collects
			// its OpenText medias. For a localized attribute it also records each media's locale.
			AttributeDescriptorModel attribute = modelTypeHelper.getAttribute(product, attributeId);
			CollectingVisitor collectingVisitor = createCollectingVisitor(attribute);
			itemElement.accept(collectingVisitor);
			// Only medias that point to the same original asset and are flagged to follow the
			// latest version are updated.
			List<OpenTextMediaModel> medias = collectingVisitor.getMedias().stream().filter(m -> m.getOtmmOriginalAssetId().equals(originalAssetId) && BooleanUtils.toBoolean(m.getOtmmUseLatestVersion())).collect(Collectors.toList());
			for (OpenTextMediaModel media : medias) {
				OtmmAssetDeliveryModel assetDelivery = media.getOtmmAssetDelivery();
				OTAssetVO oav = new OTAssetVO();
				oav.setAssetId(assetId);
				oav.setOriginalAssetId(originalAssetId);
				oav.setAssetName(assetName);
				oav.setMimeType(assetMimeType);
				oav.setContentType(assetContentType);
				oav.setThumbNailImage(null);
				oav.setAssetModelId(assetModelId);
				List<OtmmMaster> masterList = new ArrayList<>(1);
				masterList.add(OtmmMaster.HYB);
				oav.setMasterList(masterList);
				// The size is parsed here, outside the inner try. A blank or non-numeric size
				// therefore ends the loop through the outer catch, and the remaining medias are
				// skipped.
				oav.setSizeInBytes(Long.parseLong(assetContentSize));

				Locale locale = collectingVisitor.getLocale(media);

				AttributeInfo ai;
				// A null locale means the media sits on an unlocalized attribute value, so the
				// AttributeInfo gets no locale.
				if (locale == null) {
					ai = new AttributeInfo(ha._attributeId);
				} else {
					ai = new AttributeInfo(ha._attributeId, locale);
				}
				AssignmentInfo assignmentInfo = new AssignmentInfo();
				assignmentInfo.setAssignmentLabel(ha._keyword);
				assignmentInfo.setAttributeInfo(ai);
				assignmentInfo.setItem(product);
				assignmentInfo.setUseLatestVersion(true);
				assignmentInfo.setVersionUpdate(true);

				// The delivery name is passed on only when the media has an asset delivery;
				// otherwise it stays unset.
				if (assetDelivery != null) {
					assignmentInfo.setSelectedAssetDeliveryName(assetDelivery.getName());
				}

				OtmmSession otmmSession = oTMMFacade.getOtmmSession();
				try {
					StopWatch perfSyncAssSW = StopWatch.start("perfSyncAssignment");
					Future<AssetAssignmentResponse> future = assetAssignmentService.performSynchronousAssetAssignment(oav, assignmentInfo, otmmSession);
					// Blocking on the Future makes the assignment synchronous. Any status other
					// than COMPLETED is turned into an exception, which the catch below records
					// before the loop moves on to the next media.
					AssetAssignmentResponse resp = future.get();
					perfSyncAssSW.stopAndLog();
					AssetAssignmentResponse.Status status = resp.getStatus();
					if (status != AssetAssignmentResponse.Status.COMPLETED) {
						throw new OtmmRuntimeException("assignment failed");
					}
				} catch (Exception re) {
					LOG.error(new StringBuilder("Synchronization failed for item '").append(product).append("'.").toString(), re);
					ex = re;
				}
			}
		}catch (Exception e) {
			LOG.error("handleAssetUpdate():", e);
			ex = e;
		}
		
		if (LOG.isTraceEnabled()) {
			final String LOG_MESSAGE = "handleAssetUpdate():LEAVE";
			LOG.trace(LOG_MESSAGE);
		}
		
		return ex;
    }

	/**
	 * The context and the visitor are created with new, outside Spring. Each is autowired so its
	 * own dependencies are injected before it is used.
	 */
	private CollectingVisitor createCollectingVisitor(AttributeDescriptorModel attribute) {
		SingleAttributeVisitorContext mediaVisitorContext = new SingleAttributeVisitorContext(attribute);
		getAutowireBeanFactory().autowireBean(mediaVisitorContext);
		CollectingVisitor mediaVisitor = new CollectingVisitor(mediaVisitorContext);
		getAutowireBeanFactory().autowireBean(mediaVisitor);
		return mediaVisitor;
	}

	private AutowireCapableBeanFactory getAutowireBeanFactory() {
		return beanFactory;
	}

	/**
     * Task to update Media
     */
    @Override
    public void run(TaskService taskService, OtmmTaskModel task) throws RetryLaterException {
        // The task context must be a Notification, otherwise the cast throws.
        final Notification notification = (Notification) task.getContext();
        final String originalAssetId = notification.getOriginalAssetId();
        // Returning here ends the task normally, so no retry is scheduled.
        if (!intgDao.isUpdateToLastVersion(originalAssetId)) {
        	//ignore asset update as it is not flagged to use last version
        	return;
        }
        		
        final String assetId = notification.getAssetId();
        final String assetName = notification.getAssetName(); 
        final String assetContentType = getNotificationDataValue(ASSET_CONTENT_TYPE, notification.getNotificationData());    
        final String assetMimeType = getNotificationDataValue(ASSET_MIME_TYPE,  notification.getNotificationData());
        String assetModelId = getNotificationDataValue(ASSET_MODEL_ID, notification.getNotificationData());
        final String assetContentSize = getNotificationDataValue(ASSET_CONTENT_SIZE, notification.getNotificationData());
        
        // A missing model key yields an empty string, whose parseInt throws. That exception, like
        // one for a non-numeric model, leaves the value unchanged. Example: "3" becomes
        // modelNo2ModelId(3), after the configuration is loaded into GetMetadataModel.
        try {
        	int modelNo = assetModelId == null ? 0 : Integer.parseInt(assetModelId);
        	GetMetadataModel.setPropsFromConfig(otmmConnectorConfig);
        	assetModelId = GetMetadataModel.modelNo2ModelId(modelNo);
        } catch (NumberFormatException nfe) {
        	// ignore - it's already the model id...
        }
        
        // For each hybris item copy the data from the notification to the asset value object
        // and perform the synchronous asset assignment as admin user
		List<HybrisOtmmAttributes> has = getOtmmHybrisAttributesList(notification.getNotificationData());
		Exception exRes = null;
		for (HybrisOtmmAttributes ha : has) {
			Exception ex = null;
			try {
				// The anonymous class can capture only effectively final locals, and assetModelId
				// is reassigned above, so it is copied into a final variable.
				final String modelId = assetModelId;
		        // The body runs in a local session view as the admin user. Whatever exception the
		        // body returns comes back as the result and is cast back here.
		        ex = (Exception)sessionService.executeInLocalView(new SessionExecutionBody() {
		        	@Override
		            public Exception execute() {
	            	    Exception ex = null;
	            	    try {
	            	        StopWatch updateAssetSW = StopWatch.start("handleAssetUpdate");
	            	        ex = handleAssetUpdate(assetId, originalAssetId, assetName, assetContentType, assetContentSize, assetMimeType, modelId, ha);
	            	        updateAssetSW.stopAndLog();
	            	    }catch (Exception e) {
	            	    	ex = e;
	            	    }
	            	    return ex;
		            }
		        }, userService.getAdminUser());
			} catch (Exception e) {
				ex = e;
			}
			// Failing items do not stop the loop; exRes keeps the last failure.
			if (ex != null) {
				LOG.error(new StringBuilder("update fails for ").append(ha).toString(), ex);
				// continue with the other items
				exRes = ex;
			}				
		}
		
        // Any failed item reschedules the whole task, including items that succeeded. The delay is
        // 60*60*12*1000 = 43,200,000 ms, which is 12 hours.
        if (exRes != null) {
	        final int retries = task.getRetry();
		    LOG.error(new StringBuilder("retry delete ").append(assetId).append(" after ").append(retries).append(" retries").toString());
	        RetryLaterException rex = new RetryLaterException(new StringBuilder("retry delete ").append(assetId).toString());
	        rex.setDelay(60 * 60 * 12 * 1000); // delay 12 hrs before next retry	    
	        throw rex;
        }
    }

    /**
     * Errors are only logged; no state is changed.
     */
    @Override
    public void handleError(TaskService taskService, OtmmTaskModel task, Throwable error) {
        LOG.error("task runner", error);
    }

    /**
     * Returns null because the runner declares no handled events.
     */
    @Override
    public List<Integer> handledEvents() {
        return null;
    }

    @Override
    public boolean continueAfter(int eventId) {
        return false;
    }
}
