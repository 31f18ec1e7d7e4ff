package com.weldero.hybris.otmmconnector.cronjobs;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataModel;
import com.eldanex.metadata.MetadataTable;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.api.AttributeInfo;
import com.weldero.hybris.otmmconnector.api.FindHybrisProduct;
import com.weldero.hybris.otmmconnector.api.MapOtmmAttributeIdField;
import com.weldero.hybris.otmmconnector.api.MapOtmmAttributeIdField2AttributeInfo;
import com.weldero.hybris.otmmconnector.api.MapProductId;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.OtmmQueryFactory;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.impl.api.filter.AssetPredicate;
import com.weldero.hybris.otmmconnector.impl.api.filter.FilterParams;
import com.weldero.hybris.otmmconnector.impl.api.filter.OtmmQueryFilterEvaluation;
import com.weldero.hybris.otmmconnector.model.AutoAssignCronJobModel;
import com.weldero.hybris.otmmconnector.rest.GetMetadataModel;
import com.weldero.hybris.otmmconnector.rest.HybrisData;
import com.weldero.hybris.otmmconnector.rest.OTMMRestClient;
import com.weldero.hybris.otmmconnector.rest.SearchOtmm;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.util.ApprovalUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;
import com.weldero.hybris.otmmconnector.util.visitor.DefaultMediaVisitorContext;
import com.weldero.hybris.otmmconnector.util.visitor.ItemElement;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.user.UserService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;

public class AutoAssignJob extends  AbstractOtmmJob<AutoAssignCronJobModel>
{

    @Override
    public boolean isAbortable()
    {
        return true;
    }


	static final Log LOG = LogFactory.getLog(AutoAssignJob.class);
	// Note, to see INFO logs for this log, you must also set the log to INFO in Hybris, using
	// the HAC:
	//
	//    import org.apache.log4j.*
	//    Logger.getLogger("OTMMConnectorPublicAPI").setLevel(Level.INFO)
	//
	// Otherwise, the log will simply inherit the parent's level (WARN), and the INFO messages
	// will be discarded.
	static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");

	@Autowired private OtmmConnectorConfiguration otmmConnectorConfig;
	@Autowired private ProductService productService;
	@Autowired private OtmmQueryFactory otmmQueryFactory;

	@Autowired private ApiUtil apiUtil;
	@Autowired(required = false) private MapOtmmAttributeIdField mapOtmmAttributeIdField;
	@Autowired(required = false) private MapOtmmAttributeIdField2AttributeInfo mapOtmmAttributeIdField2AttributeInfo;
	private MapOtmmAttributeIdField2AttributeInfo ownMapOtmmAttributeIdField2AttributeInfo;
	@Autowired(required = false) private MapProductId mapProductId;
	@Autowired(required = false) private FindHybrisProduct findHybrisProduct;
	@Autowired private FlexibleSearchService searchService;
	@Autowired private IAssetAssignmentService assetAssignmentService;
	@Autowired private UserService userService;
	@Resource private OTMMFacade oTMMFacade;
	@Resource private OtmmQueryFilterEvaluation otmmQueryFilterEvaluation;
	@Autowired private AutowireCapableBeanFactory beanFactory;
	@Autowired private ModelService modelService;

	private SearchOtmm searchOtmm; // just search unassigned assets based on configuration
	private CatalogVersionModel catalogVersionModel;
	private String customKeyword;
	private boolean useLatestVersion;
	private String productIdFieldName; // from impex
	boolean isProductIdInherited;
	boolean isSystemIdInherited;
	boolean isInherited; // = isProductIdInherited | isSystemIdInherited
	private String assignedFieldName; // from impex
	private String attributeIdFieldName; // from impex
	// table and field ids of the attribute id field; the table id is null if the field is scalar
	private TeamsIdentifier attributeIdTableId; 
	private TeamsIdentifier attributeIdFieldId;
	private String localeFieldName; // from impex
	private TeamsIdentifier localeFieldId; // must be in the same table as the attribute id field
	private String systemIdFieldName;
	private String otmmFolderId;  // limit query to assets in this folder of OTMM
	private String otmmModelId;
	private int otmmModelNo; // the number of the model. 0 if no model is specified.
	private int ageInDays;  // limit query to assets synced this many days ago
	private volatile boolean isAborted = false;
	private boolean useEAN = false;  
	private int maxAssets; 
	private int maxFailedSize;
	private int numThreads;
	private int noAssets = 0;  // number of assets that this job may assign.
	private int successiveFails = 0; // to check if there are "maxFailedSize" successive failures of asset assignments
	private final Object statsLock = new Object();
	private PerformResult allResult = null;
	private AutoAssignCronJobModel cronJob;
	private ImpEx impex;
	private Tenant currentTenant;
	private boolean useAssetName;
	private String mySystemId;

	// statistics
	private int numAssignments;   // number of successful assignments
	private int numNoProduct;   // number of product ids not matched by a Hybris product ID
	private int numNoUnassigned; // product ID not unassigned (search row is empty)
	private int numNotSelected; // number of OTMM assets that were not selected
	private int numNoAttributes;  // number of OTMM assets that had no attribute ids
	private int numFailures;  // number of assignment failures
	private int numNoContent;  // number of assets without content
	private int numSetAssignedOnly; // number of assets where HybItemRef was already set, and only ASSIGNED was set.

	void worker(Asset asset, boolean removeNonOpenTextMedia) throws UnsupportedEncodingException {
		try {
			// The abort request is checked once per asset, so it takes effect between assets, not
			// in the middle of one.
			if ( clearAbortRequestedIfNeeded(cronJob) ) {
				this.isAborted = true;
			}
			if (isAborted) {  
				return;
			}

			// Assets without content are counted and skipped before any product lookup.
			if (asset.getContentSize() == null) {
				if (LOG.isInfoEnabled())
					LOG.info("Asset with asset id " + asset.getAssetId() + " has no content");
				synchronized (statsLock) {
					numNoContent++;
				}
				return;
			}

			// get the associated product id(s) from either
			// 1. The strings in the field or table specified by the productIdFieldName, or
			// 2. The names stemmed from the asset name. In this case, there is only one

			// get the associated mapped product id(s)
			// we keep a reverse map so that we can present the HybItemRef value in traces.
			Map<String,String> pidMap = new HashMap<>();
			Set<String> productIds = null;
			// get product ids to use
			if (!this.useAssetName) {
				productIds = searchOtmm.getProductIds(asset);
				// move all product ids into their mapped product ids
				Set<String> pids = new HashSet<>();
				// Only product ids with at least one matching row are kept. When a MapProductId
				// hook is wired, each kept id is replaced by its mapped ids.
				for (String productId : productIds) {
					Set<Integer> rows = searchOtmm.matches(asset, productId, null);
					if (rows.isEmpty()) {
						continue;
					} else if (mapProductId != null) {
						// If two OTMM ids map to the same id, pidMap keeps the last OTMM id for
						// it.
						List<String> mappedIdList = doMapProductId(asset, productId);
						pids.addAll(mappedIdList);
						for (String mappedId : mappedIdList) {
							pidMap.put(mappedId, productId);
						}
					} else {
						pids.add(productId);
						pidMap.put(productId, productId);
					}
				}
				productIds = pids;
			} else {
				// The asset name yields a single product id through impex.stem. With no matching
				// row, the asset is skipped without being counted.
				Set<Integer> rows = searchOtmm.matches(asset, null, null);
				if (rows.isEmpty()) {
					return;
				}
				String productId = this.impex.stem(asset.getName());
				if (mapProductId != null) {
					List<String> mappedIdList = doMapProductId(asset, productId);
					productIds = new HashSet<>(mappedIdList);
					for (String mappedId : mappedIdList) {
						pidMap.put(mappedId, productId);
					}
				} else {
					productIds = new HashSet<>(Arrays.asList(productId));
					pidMap.put(productId, productId);
				}
			}

			if (LOG.isInfoEnabled()) {
				LOG.info("working on asset " + asset.getName() + " with product ids  " + productIds);
			}

			for (String productId : productIds) {

				// pidMap maps each mapped id back to the id read from OTMM, so despite its name
				// this variable holds the unmapped id. That unmapped id is what getAttributeNames
				// matches rows against and what performAssignment passes on.
				String mappedProductId = pidMap.get(productId); // for traces

				ProductModel pm = null;

				// 1. Find the product.
				if (findHybrisProduct != null) {
					StopWatch sw = StopWatch.start("findProductHook");
					apiUtil.logHook("findHybrisProduct", FindHybrisProduct.class);
					pm = findHybrisProduct.findProduct(useEAN, productId, asset, catalogVersionModel, cronJob);
					if (pm != null) {
						API_LOG.info("findProduct hook: productId " + productId +
								" found in product with code " + pm.getCode());
					} else {
						API_LOG.info("findProduct hook: No product found for productId " + productId
								+ ".");
					}
					sw.stopAndLog();
				} else {
					StopWatch sw = StopWatch.start("findProduct");
					pm = useEAN ? findProductByEAN(productId) : findProductByProductId(productId);
					sw.stopAndLog();
				}
				if (pm == null) {
					if (LOG.isInfoEnabled()) {
						LOG.info("worker(AutoAssignCronJobModel):No Hybris product with product id " + productId + " found");
						synchronized (statsLock) {
							this.numNoProduct++;
						}
					}
					continue;
				}

				// 2. Check whether the asset is selected by the OTMM filter - we use job's OTMM session in case we are sync'ing from another OTMM,
				// with another session possibly using another filter.
				OtmmSession otmmSession = oTMMFacade.getOtmmSession();
				FilterParams params = new FilterParams(otmmSession, FilterParams.CallingService.AutoAssignJob, FilterParams.SearchType.Asset);
				
				// the asset predicate should not check whether any displayFormat matches the asset
				AssetPredicate assetPredicate = otmmQueryFilterEvaluation.buildPredicate(params,Optional.empty());
				
				
				boolean isSelected = otmmQueryFilterEvaluation.isSelected(asset, assetPredicate);
				if (!isSelected) {
					if (LOG.isInfoEnabled())
						LOG.info("Asset with asset id " + asset.getAssetId() + " not selected");
					synchronized (statsLock) {
						this.numNotSelected++;
					}
					continue;
				}

				// get the attribute ids for this asset by looking either in the table, or at the
				// filename.
				Map<String,List<AttributeInfo>> attrNames = new HashMap<>();
				if (attributeIdFieldId != null) {
					List<AttributeInfo> attributeInfos = getAttributeNames(asset, mappedProductId);
						for (AttributeInfo mappedAttrName : attributeInfos) {
						// Each raw attribute id keys its list of mapped infos. If the same raw id
						// appears on two rows, only the mapping from the last one is kept.
						attrNames.put(mappedAttrName.getId(), doMapAttributeId(asset, mappedAttrName.getId(), mappedAttrName.getLocale()));
					}
				} else {
					// no attribute id field configured, so take the attribute ids from the asset name
					List<String> aList = impex.getAttributeIds(asset.getName());
					List<AttributeInfo> aiList = new ArrayList<AttributeInfo>(aList.size());
					for (String attributeId : aList) {
						aiList.add(new AttributeInfo(attributeId, (Locale)null));
					}
					attrNames.put("", aiList);
				}
				if (LOG.isInfoEnabled()) {
					LOG.info("asset "+asset.getName()+", productId "+productId+" has attributes "+attrNames);
				}
				// Only the configured-field path can leave the map empty; the asset-name path
				// always adds the "" key, even with an empty list.
				if (attrNames.size() == 0) {
					synchronized (statsLock) {
						this.numNoAttributes++;
					}
				}
				boolean areAllAttrAssignmentsSuccessful = true;
				// Keys are the raw attribute ids, or "" when the ids come from the asset name. The
				// raw key is passed along with each mapped AttributeInfo.
				for (String mappedAttrName : attrNames.keySet()) {
					for (AttributeInfo attrName : attrNames.get(mappedAttrName)) {
						// assign the asset to the product using this attribute key
						int fails;
						try {
							// this is the call that does all of the work
							StopWatch performJobWatch = StopWatch.start("performAssignment");
							PerformResult singleResult = performAssignment(mappedProductId, pm, asset, attrName, mappedAttrName);
							performJobWatch.stopAndLog();
							CronJobResult cronJobResult = singleResult.getResult();
							synchronized (statsLock) {
								if (CronJobResult.FAILURE.equals(cronJobResult) || CronJobResult.ERROR.equals(cronJobResult)) {
									allResult = singleResult;
									successiveFails++;
									this.numFailures++;
									areAllAttrAssignmentsSuccessful = false;
								} else {
									successiveFails = 0;
									this.numAssignments++;
								}
								fails = successiveFails;
							}
						} catch (Throwable t) {
							synchronized (statsLock) {
								successiveFails++;
								this.numFailures++;
								fails = successiveFails;
							}
							areAllAttrAssignmentsSuccessful = false;
							LOG.error("Error occurred with product id " + productId + ", asset id " + asset.getAssetId(), t);
						}
						// The count restarts at zero after every successful assignment. Only an
						// unbroken run of maxFailedSize failures, counted across assets and
						// threads, sets isAborted, and every worker then returns at its next
						// check.
						if (fails >= maxFailedSize) {
							LOG.error(ErrorKey.MaxJobEntriesFailed.getDefaultMessage(cronJob
									.getCode(), fails, maxFailedSize));
							this.isAborted = true;
							break;
						}
					}
				}
				// Non-OpenText media are removed only when every attribute assignment for this
				// asset and product succeeded. A removal failure is rethrown and ends this asset
				// in the outer catch.
				if (areAllAttrAssignmentsSuccessful && removeNonOpenTextMedia) {
					removeNonOpenTextMedias(pm);
				}
				// This counts asset/product pairs that passed the filter, not successful
				// assignments. Reaching maxAssets ends this asset's product loop.
				boolean maxReached;
				synchronized (statsLock) {
					this.noAssets++;
					maxReached = this.noAssets >= this.maxAssets;
				}
				if (maxReached) {
					return;
				}
			}
		} catch (Throwable t) {
			LOG.error("Error occurred with asset " + asset.getName(), t);
		}
	}

	private void removeNonOpenTextMedias(ProductModel pm) {
		try {
			ItemElement itemElement = new ItemElement(pm);
			DefaultMediaVisitorContext visitorContext = new DefaultMediaVisitorContext();
			this.beanFactory.autowireBean(visitorContext);
			RemoveNonOpenTextMediaVisitor visitor = new RemoveNonOpenTextMediaVisitor(visitorContext);
			itemElement.accept(visitor);
			this.modelService.save(pm);
			if (RemoveNonOpenTextMediaVisitor.REMOVAL_LOG.isInfoEnabled()) {
				RemoveNonOpenTextMediaVisitor.REMOVAL_LOG.info(visitor.getRemovalInfo());
			}
			if (LOG.isTraceEnabled()) {
				String code = pm.getCode();
				String pk = pm.getPk().getLongValueAsString();
				int mediaCounter = visitor.getRemovedMediaCounter();
				int containerCounter = visitor.getRemovedMediaContainerCounter();
				String message = MessageFormat
						.format("Successfully removed non OTMM related Media items/MediaContainers for Product \"{0}\" (PK={1},removed Medias = {2},removed MediaContainers = {3}).", code, pk, mediaCounter, containerCounter);
				LOG.trace(message);
			}
		}
		catch (RuntimeException e) {
			String code = pm.getCode();
			String pk = pm.getPk().getLongValueAsString();
			String excMessage = e.getMessage();
			String message = MessageFormat.format(
					"Removal of non OTMM related Media items/MediaContainers for Product \"{0}\" (PK={1}) failed: {2}", code, pk, excMessage);
			LOG.error(message);
			throw e;
		}
	}

	// apply the mapProductId extension to the product id
	private List<String> doMapProductId(Asset asset, String productId) {
		List<String> mappedIdList;
		StopWatch sw = StopWatch.start("mapProductId");
		apiUtil.logHook("mapProductId", MapProductId.class);
		mappedIdList = mapProductId.mapProductId(productId, asset);
		API_LOG.info("product id " + productId + " mapped to " + mappedIdList);
		sw.stopAndLog();
		return mappedIdList;
	}

	/**
	 * The extension may be either MapOtmmAttributeIdField2AttributeInfo (which
	 * maps to attribute infos) or
	 * MapOtmmAttributeIdField (which only maps to attribute ids).
	 * If neither is configured, the job's own mapping is used.
	 * 
	 * @param asset
	 *            the OTMM asset
	 * @param attrName
	 *            read from the OTMM
	 * @param locale
	 *            the locale read from the OTMM, may be null
	 * @return mapped attribute infos
	 */
	private List<AttributeInfo> doMapAttributeId(Asset asset, String attrName, Locale locale) {
		List<AttributeInfo> mappedIdList;
		// The job's own mapping is created in initVars only when neither hook is wired. The middle
		// branch is therefore reached only with mapOtmmAttributeIdField wired and the
		// AttributeInfo hook absent.
		if (ownMapOtmmAttributeIdField2AttributeInfo != null) {
			mappedIdList = ownMapOtmmAttributeIdField2AttributeInfo.map2AttributeInfo(attrName, locale, asset);
			API_LOG.info("attribute " + attrName + " mapped to " + mappedIdList);
		} else if (mapOtmmAttributeIdField2AttributeInfo == null) {
			// someone has provided an implementation of the simpler
			// mapOtmmAttribute.
			List<String> attrNames = null;
			StopWatch sw = StopWatch.start("map2AttributeId");
			apiUtil.logHook("mapOtmmAttributeIdField", MapOtmmAttributeIdField.class);
			attrNames = mapOtmmAttributeIdField.map2AttributeId(attrName, asset);
			API_LOG.info("attribute " + attrName + " mapped to " + attrNames);
			sw.stopAndLog();
			// Each plain id returned by the simple hook takes the locale read from OTMM.
			mappedIdList = new ArrayList<>(attrNames.size());
			for (String attrNm : attrNames) {
				AttributeInfo ai = new AttributeInfo(attrNm, locale);
				mappedIdList.add(ai);
			}
		} else {
			StopWatch sw = StopWatch.start("map2AttributeInfo");
			apiUtil.logHook("mapOtmmAttributeIdField", MapOtmmAttributeIdField.class);
			mappedIdList = mapOtmmAttributeIdField2AttributeInfo.map2AttributeInfo(attrName, locale, asset);
			API_LOG.info("attribute " + attrName + " mapped to " + mappedIdList);
			sw.stopAndLog();
		}
		return mappedIdList;
	}

	private void initVars(AutoAssignCronJobModel cronJobArg) {
		// Counters and the result live in fields of this job, so each run resets them here before
		// any work starts.
		allResult = null;
		this.isAborted = false;
		this.noAssets = 0;
		successiveFails = 0;
		this.numSetAssignedOnly = 0;
		this.numNoContent = 0;
		this.numFailures = 0;
		this.numNoAttributes = 0;
		this.numNotSelected = 0;
		this.numNoUnassigned = 0;
		this.numNoProduct = 0;
		this.numAssignments = 0;

		OTMMRestClient.setPropsFromConfig(otmmConnectorConfig);

		cronJob = cronJobArg;

		catalogVersionModel = cronJobArg.getCatalogVersion();

		Integer count = cronJobArg.getMaxAssets();
		if (count != null && count > 0) {
			maxAssets = count;
		} else {
			// A missing or non-positive value falls back to 1000 assets.
			maxAssets = 1000;
		}

		count = cronJob.getNumThreads();
		if (count != null && count >= 1) {
			numThreads = count;
		} else {
			// A missing value or one below 1 falls back to a single thread, which runs worker on
			// the calling thread.
			numThreads = 1;
		}

		String keyword = cronJobArg.getCustomKeyword();
		if (keyword != null && !keyword.isEmpty()) {
			customKeyword = keyword;
		} else {
			customKeyword = "";
		}

		useLatestVersion = cronJobArg.getUseLatestVersion();

		String folder = cronJobArg.getOtmmFolderId();
		if (folder != null && !folder.isEmpty()) {
			otmmFolderId = folder;
		} else {
			otmmFolderId = "";
		}

		Integer ageValue = cronJobArg.getAgeInDays();
		ageInDays = (ageValue != null && ageValue >= 0) ? ageValue : 0;

		// if no age has been given, derive it from the start time
		Date startTime = cronJobArg.getStartTime();
		if (ageInDays == 0 && startTime != null) {
			long diff = System.currentTimeMillis() - startTime.getTime();
			// diff is positive, so add rounding value, divide by millisecs/day
			ageInDays = (int)((diff+(1000*60*60*24)-1)/(1000*60*60*24));
		}

		String model = cronJobArg.getOtmmModelId();
		if (model != null && !model.isEmpty()) {
			otmmModelId = model;
			otmmModelNo = getModelNo(otmmModelId);
		} else {
			otmmModelId = "";
			otmmModelNo = 0;
		}

		// these can optionally be overridden by the impex
		useEAN = overRide(otmmConnectorConfig.getOtmmUseEAN(), cronJobArg.getUseEAN());
		mySystemId = overRide(otmmConnectorConfig.getHybrisSystemId(), cronJobArg.getSystemId());
		maxFailedSize = overRide(otmmConnectorConfig.getAutoMaxFailedSize(), cronJobArg.getMaxFailedSize());
		
		// The configuration values are trimmed, so their getters must not return null. Job values
		// are used as given, without trimming.
		productIdFieldName =
				overRide(otmmConnectorConfig.getProductIdFieldName().trim(),
						cronJobArg.getOtmmProductIdFieldName());
		isProductIdInherited =
				overRide(otmmConnectorConfig.isProductIdInherited(),
						cronJobArg.getOtmmIsProductIdInherited());
		isSystemIdInherited =
				overRide(otmmConnectorConfig.isSystemIdInherited(),
						cronJobArg.getOtmmIsSystemIdInherited());
		this.isInherited = isProductIdInherited | isSystemIdInherited;
		assignedFieldName =
				overRide(otmmConnectorConfig.getAssignedFieldName().trim(),
						cronJobArg.getOtmmAssignedFieldName());
		String uan = overRide(otmmConnectorConfig.getConfigValue("otmm.auto.useAssetName"), cronJobArg.getUseAssetName());
		this.useAssetName = (uan != null) && uan.equalsIgnoreCase("true");
		systemIdFieldName =
				overRide(otmmConnectorConfig.getSystemIdIdFieldName().trim(),
						cronJobArg.getOtmmSystemIdFieldName());
		attributeIdFieldName =
				overRide(otmmConnectorConfig.getAttributeIdFieldName().trim(),
						cronJobArg.getOtmmAttributeIdFieldName());
		localeFieldName =
				overRide(otmmConnectorConfig.getLocaleFieldName().trim(),
						cronJobArg.getOtmmLocaleFieldName());

		// ensure that:
		// 1. exactly one of useAssetName and the productId field is set
		// 2. if useAssetName is set, the assigned field is set
		// 3. if the productId is inherited, then either useAssetName must be set, or the
		//    productId field must be scalar
		// 4. the assigned field and the systemId field must both be scalar or tabular.
		// determine whether productId is tabular or scalar; true, until proven otherwise
		boolean productIdIsScalar = true;
		// this might be a directory name if there is a slash in the middle. If so, then
		// it's not a scalar
		if (!productIdFieldName.isEmpty()) {
			// For example, "PRODUCTS/ID" is tabular, while "ID" and "/ID" count as scalar.
			int slashIndex = productIdFieldName.indexOf('/');
			if (slashIndex > 0) productIdIsScalar = false;
		}
		boolean systemIdIsScalar = true;
		// this might be a directory name if there is a slash in the middle. If so, then
		// it's not a scalar
		if (!systemIdFieldName.isEmpty()) {
			int slashIndex = systemIdFieldName.indexOf('/');
			if (slashIndex > 0) systemIdIsScalar = false;
		}
		// determine whether assignedFieldName is tabular or scalar; true, until proven otherwise
		boolean assignedIsScalar = true;
		if (!assignedFieldName.isEmpty()) {
			int slashIndex = assignedFieldName.indexOf('/');
			// this might be a directory name if there is a slash in the middle. If so, then
			// it's not a scalar
			if (slashIndex > 0) {
				assignedIsScalar = false;
			}
		} else {
			// An empty assigned field takes the scalar or tabular kind of the product id field,
			// and the systemId check below compares against that.
			assignedIsScalar = productIdIsScalar;
		}

		boolean exactlyOne =
				(this.useAssetName ^ !productIdFieldName.isEmpty());
		if (!exactlyOne) {
			String msg = "Exactly one of otmm.auto.productid.field or otmm.auto.useAssetName must be set";
			LOG.error(msg);
			throw new OtmmRuntimeException(msg);
		}
		if (this.useAssetName && assignedFieldName.isEmpty()) {
			String msg = "If useAssetName is set, otmm.auto.assigned.field must be set";
			LOG.error(msg);
			throw new OtmmRuntimeException(msg);
		}
		if (isProductIdInherited && !this.useAssetName && !productIdIsScalar) {
			String msg = "If otmm.auto.productid.field.isinherited is set, then "
					+ "otmm.auto.useAssetName must be set, or otmm.auto.productid.field must be scalar";
			LOG.error(msg);
			throw new OtmmRuntimeException(msg);
		}
		
		boolean scalarMismatch = (systemIdIsScalar ^ assignedIsScalar); 
		if (scalarMismatch) {
			String msg = "otmm.auto.assigned.field and otmm.auto.systemid.field must both be scalar or tabular";
			LOG.error(msg);
			throw new OtmmRuntimeException(msg);
		}

		// check whether the attribute id/locale field is in a table, or is directly under the Name element
		// (i.e. it's just an element field).
		if (attributeIdFieldName.isEmpty()) {
			attributeIdFieldId = null;
			attributeIdTableId = null;
		} else {
			int slashIndex = attributeIdFieldName.indexOf('/');
			String field;
			if (slashIndex > 0) {
				// "TABLE / FIELD" splits into a trimmed table id and a trimmed field id. Without a
				// slash, the whole name is the field id.
				attributeIdTableId = new TeamsIdentifier(attributeIdFieldName.substring(0, slashIndex).trim());
				field = attributeIdFieldName.substring(slashIndex+1).trim();
			} else {
				attributeIdTableId = null;
				field = attributeIdFieldName;
			}
			attributeIdFieldId = new TeamsIdentifier(field);
		}
		if (localeFieldName.isEmpty()) {
			localeFieldId = null;
			TeamsIdentifier localeTableId = null;
		} else {
			int slashIndex = localeFieldName.indexOf('/');
			TeamsIdentifier localeTableId;
			String field;
			if (slashIndex > 0) {
				localeTableId = new TeamsIdentifier(localeFieldName.substring(0, slashIndex).trim());
				field = localeFieldName.substring(slashIndex+1).trim();
			} else {
				localeTableId = null;
				field = localeFieldName;
			}
			localeFieldId = new TeamsIdentifier(field);

			// This passes when both fields are scalar or both share the same table. One scalar
			// field with one tabular field fails.
			if ( (localeTableId != null || attributeIdTableId != null) ) {
				// check that the 2 tables are the same.
				if ( (localeTableId == null || attributeIdTableId == null || !localeTableId.equals(attributeIdTableId)) ) {
					String msg = "otmm.auto.attributeid.field and otmm.auto.locale.field must both be scalar or in the same table";
					LOG.error(msg);
					throw new OtmmRuntimeException(msg);
				}
			}
		}

		if (mapOtmmAttributeIdField2AttributeInfo == null
				&& mapOtmmAttributeIdField == null) {
			ownMapOtmmAttributeIdField2AttributeInfo = new MapOtmmAttributeIdField2AttributeInfoImpl();
		}

		ApprovalUtil.setConfig(otmmConnectorConfig);
	}

	private boolean overRide(boolean confParam, String jobParam) {
		if (jobParam == null || jobParam.isEmpty()) {
			return confParam;
		} else {
			// Any non-empty value other than "true" (in any case) yields false.
			return jobParam.equalsIgnoreCase("true");
		}
	}

	private String overRide(String confParam, String jobParam) {
		if (jobParam == null || jobParam.isEmpty()) {
			return confParam;
		} else {
			// EMPTY can be used to reset a property to ""
			return jobParam.equals("EMPTY") ? "" : jobParam;
		}
	}

	private int overRide(int confParam, String jobParam) {
		if (jobParam == null || jobParam.isEmpty()) {
			return confParam;
		} else {
			// A non-numeric value throws NumberFormatException out of initVars.
			return Integer.valueOf(jobParam);
		}
	}

	// convert a metadataModel name String into a metadataModel number
	private static int getModelNo(String modelId) {
		GetMetadataModel gmm = new GetMetadataModel();
		MetadataModel mm = gmm.getModelObject(modelId);
		if (mm == null) {
			String msg = "Cannot find MetadataModel " + modelId;
			LOG.error(msg);
			throw new OtmmRuntimeException(msg) ;
		}
		// The search uses the model's legacy number, not its id string. An unknown model aborts
		// initVars.
		int legacyId = mm.getLegacyId();
		LOG.info("MetadataModel "+ modelId + " has legacyId "+ legacyId);
		return legacyId;
	}

	/**
	 * The queue, pool and futures are created only when numThreads > 1.
	 */
	ArrayBlockingQueue<Asset> qa = null;
	ExecutorService esv = null;
	List<Future<Exception>> futureList = null;
	private void startThreads(boolean removeNonOpenTextMedia) {
		// The queue holds at most 50 assets. The producer in perform_internal waits up to an hour
		// per asset for a free slot.
		qa = new ArrayBlockingQueue<Asset>(50);
		esv = Executors.newFixedThreadPool(numThreads);
		futureList = new ArrayList<>();
		this.currentTenant = Registry.getCurrentTenant();
		for (int i = 0; i < this.numThreads; i++) {
			if (this.isAborted) {
				esv.shutdown();
				break;
			}
			try {
				Future<Exception> fe = esv.submit(new Callable<Exception>() {
					@Override
					public Exception call() {
						// Pool threads are not bound to the tenant of the thread that submitted
						// them. The tenant is captured in startThreads and set here before any
						// model access.
						Registry.setCurrentTenant(currentTenant);
						Exception ex = null;
						Asset asset;
						while (true) {
							try {
								asset = qa.poll(1, TimeUnit.HOURS);
							} catch (InterruptedException e) { 
								break; 
							}
							// The thread ends on the one-hour poll timeout (null), on abort, or on
							// the end marker queued by stopThreads. Any asset whose name is
							// exactly "-end-" is taken as that marker.
							if (asset == null || isAborted || asset.getName().equals("-end-") ) {
								break;
							}
							Asset finalAsset = asset;
							try {
								 // Each asset runs in its own local session view as the admin
								 // user. An exception from worker is returned rather than thrown,
								 // so the thread keeps polling; only a failure of the session call
								 // itself ends the loop.
								 ex = (Exception) sessionService.executeInLocalView(new SessionExecutionBody(){
									  @Override
									  public Exception execute() {
										  Exception rv = null;
										  try {
											  StopWatch workerSW = StopWatch.start("worker");
											  worker(finalAsset, removeNonOpenTextMedia);
											  workerSW.stopAndLog();
										  } catch (Exception e) {
											  rv = e;
										  }
										  return rv;
									  }
									}, userService.getAdminUser());
							} catch (Exception e) {
								ex = e;
								LOG.error("worker fails", e);
								break;
							}
						}
						// The first thread to leave its loop shuts the pool down. Running threads
						// still finish, and awaitTermination in stopThreads returns once all of
						// them have exited.
						AutoAssignJob.this.esv.shutdown();
						return ex;
					}
				});
				futureList.add(fe);
			} catch (RejectedExecutionException ree) {
				// A refused submission ends thread start-up and marks the run ERROR/ABORTED;
				// threads already started keep running.
				LOG.error("can not start new AutoAssign thread", ree);
				allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
				break;
			}
		}
	}

	private void stopThreads() {
		// stop threads
		Asset endMarker = new Asset();
		endMarker.setName("-end-");
		try {
			if (this.isAborted) {
				// Aborted workers take no more assets, so the queue is emptied for the end markers.
				qa.clear();
			}
			for (int i = 0; i < this.numThreads; i++) {
				// One end marker is queued per thread so that each thread can take one. Each offer
				// waits up to an hour for room in the 50-slot queue.
				qa.offer(endMarker, 1, TimeUnit.HOURS);
			}
			this.esv.awaitTermination(1, TimeUnit.DAYS);
		}
		catch (InterruptedException e) { }
		// look for exceptions from threads
		for (Future<Exception> f : futureList) {
			Exception ex = null;
			try {
				ex = f.get();
			} catch (Exception e) {
				ex = e;
			}
			if (ex != null) {
				LOG.error("thread threw exception "+ex);
				allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);				
			}
		}
	}

	@Override
	protected synchronized PerformResult perform_internal(AutoAssignCronJobModel cronJobArg) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("perform_internal(CronJobModel):ENTER");
		}
		StopWatch performSW = StopWatch.start("perform");
		this.initVars(cronJobArg);

		LOG.info("starting AutoAssignJob "+this+" with job parameters: "
				+ "catalog="+catalogVersionModel.getMnemonic()
				+ ", maxAssets="+maxAssets
				+ ", numThreads="+numThreads
				+ ", customKeyword="+customKeyword 
				+ ", useLatestVersion="+useLatestVersion
				+ ", otmmModelId="+otmmModelId
				+ ", otmmFolderId="+otmmFolderId
				+ ", ageInDays="+ageInDays
				);
		LOG.info("starting AutoAssignJob with configuration parameters: "
				+ "useEAN="+useEAN
				+ ", maxFailedSize="+maxFailedSize
				+ ", productIdField="+productIdFieldName
				+ ", attributeIdField="+attributeIdFieldName
				+ ", systemIdField="+systemIdFieldName
				+ ", useAssetName="+useAssetName
				);
		
		// The ImpEx is built once per run and shared by all workers.
		this.impex = new ImpEx(otmmConnectorConfig); // cached for this run
		try {
			this.searchOtmm = new SearchOtmm(this.useAssetName, productIdFieldName,
					isProductIdInherited, isSystemIdInherited, assignedFieldName, attributeIdFieldName);
			searchOtmm.setFolderId(otmmFolderId);
			searchOtmm.setAge(ageInDays);
			searchOtmm.setModelId(otmmModelNo);
			searchOtmm.setSystemId(systemIdFieldName, mySystemId);
			Boolean removeNonOpenTextMediaBoolean = cronJobArg.getRemoveNonOpenTextMedia();
			boolean removeNonOpenTextMedia = BooleanUtils.toBooleanDefaultIfNull(removeNonOpenTextMediaBoolean, false);
			if (removeNonOpenTextMedia && LOG.isInfoEnabled()) {
				LOG.info("All non-OTMM Medias and MediaContainers are removed from auto-assigned Products.");
			}

			int after = 0;
			// Threads are started only for more than one thread; with one thread, assets are
			// worked in order on this thread.
			if (this.numThreads > 1) {
				startThreads(removeNonOpenTextMedia);
			}
			String encodedSearchCondition = searchOtmm.getEncodedSearchCondition();
			while (true) {
				// the search might return the same set if no assignments have been successful, so this is
				// why the cron job must be configured to exit after a number of unsuccessful AutoAssign calls.

				StopWatch unassignedSW = StopWatch.start("unAssignedIds");
				// after is both the search offset and the count of assets handed out so far. A
				// null result means there are no more assets, maxAssets were handed out or the
				// job was aborted, and ends the loop.
				List<Asset> unassignedAssets = after < this.maxAssets && !isAborted ? searchOtmm.unAssignedAssets(after, encodedSearchCondition) : null;
				unassignedSW.stopAndLog();

				if (unassignedAssets ==  null) {
					if (after == 0) {
						LOG.info("search returned no results");
					}
					//  if using multi-threaded, stop the threads here
					if (this.numThreads > 1) {
						stopThreads();
					}
					break;
				} 
				if (LOG.isInfoEnabled()) {
					StringBuffer sb = new StringBuffer();
					int i = 0;
					sb.append("[ ");
					for (Asset a : unassignedAssets) {
						sb.append(a.getName());
						if (++i >= 10) break;
						sb.append(" ");
					}
					// For example, 25 assets log the first ten names followed by "... (15 more)]".
					// Exactly ten assets log all ten and a plain "]".
					if (i == 10 && unassignedAssets.size() > 10) {
						sb.append("... ("+(unassignedAssets.size()-10)+" more)]");
					} else {
						sb.append("]");
					}
					LOG.info("Unassigned ids: "+sb.toString());
				}
				for (Asset asset : unassignedAssets) {
					if (this.numThreads == 1) {
						StopWatch workerSW = StopWatch.start("worker");
						this.worker(asset, removeNonOpenTextMedia);
						workerSW.stopAndLog();
					} else {
						// queue the asset for a free thread to take
						if (!qa.offer(asset, 1, TimeUnit.HOURS)) {
							LOG.error("asset " + asset.getName() + " could not be queued within an hour");
							this.isAborted = true;
							break;
						}
					}
					// this is number of items to attempt - not number assigned!
					if (++after >= this.maxAssets) {
						break;
					}
				}
			}
		} catch (Exception re) {
			LOG.error("perform_internal(CronJobModel):Exception occured while syncing assets", re);
			allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
			if (this.numThreads > 1 && this.esv != null && !this.esv.isTerminated()) {
				stopThreads();
			}
		}
		if (LOG.isInfoEnabled()) {
			if (this.numAssignments > 0) {
				LOG.info("Number of successful assignments: "+this.numAssignments);
			}
			if (this.numNoProduct > 0) {
				LOG.info("Number of OTMM product ids not matched by a Hybris product id: "+this.numNoProduct);
			}
			if (this.numNoUnassigned > 0) {
				LOG.info("Number of OTMM product ids that were not unassigned: "+this.numNoUnassigned);
			}
			if (this.numNotSelected > 0) {
				LOG.info("Number of OTMM assets that were not selected: "+this.numNotSelected);
			}
			if (this.numNoAttributes > 0) {
				LOG.info("Number of OTMM assets that had no attribute ids: "+this.numNoAttributes);
			}
			if (this.numNoContent > 0) {
				LOG.info("Number of OTMM assets without content: "+this.numNoContent);
			}
			if (this.numFailures > 0) {
				LOG.info("Number of assignment failures: "+this.numFailures);
			}
			if (this.numSetAssignedOnly > 0) {
				LOG.info("Number of assets where HybItemRef was already set, and only ASSIGNED was set: "+this.numSetAssignedOnly);
			}
		}
		// A result recorded earlier (the last failing assignment, a thread error or a caught
		// exception) takes precedence. Otherwise an abort gives ERROR/ABORTED and a normal run
		// gives SUCCESS/FINISHED.
		if (allResult == null) {
			if (isAborted) {
				allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
			} else {
				allResult = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
			}
		}

		performSW.stopAndLog();

		if (LOG.isTraceEnabled()) {
			LOG.trace("perform_internal(CronJobModel):LEAVE " + allResult);
		}
		return allResult;
	}

	// For a given asset, retrieve all the attribute names for this asset's product
	private List<AttributeInfo> getAttributeNames(Asset asset, String productId) {
		// return value
		List<AttributeInfo> res = new ArrayList<>();

		MetadataCollection metadata = asset.getMetadata();

		if (attributeIdTableId != null) {
			// check if each row is selected. Each row that is selected results in one call to otmm to store aspect
			Set<Integer> rows = searchOtmm.matches(asset, productId, null);

			// The configured ids must name a table and table fields of this asset. Otherwise the
			// exception ends this asset in worker's catch.
			MetadataTable aimdt = (MetadataTable)metadata.findElementById(attributeIdTableId);
			MetadataElement aime = aimdt.findElementById(attributeIdFieldId);
			MetadataElement locme = (localeFieldId == null) ? null :  aimdt.findElementById(localeFieldId);

			MetadataTableField aimtf = (MetadataTableField)aime;
			MetadataTableField locmtf = (MetadataTableField)locme;

			MetadataValue[] aimdvArr = aimtf.getValues();
			MetadataValue[] locmdvArr = (locmtf == null) ? null : locmtf.getValues();

			int aisz = aimdvArr.length;
			for (int i = 0; i < aisz; i++) {
				// skip this row if the row isn't selected
				if (!(rows.contains(searchOtmm.matchOne) || rows.contains(i))) {
					continue;
				}
				// skip it if there is no attribute id on this row
				if (aimdvArr[i].getValue() == null) {
					continue;
				}
				String aid = aimdvArr[i].getStringValue();
				// The locale is read at the same row index as the attribute id. Both fields must
				// therefore sit in one table (checked in initVars) and have values for the same
				// rows.
				String loc = (locmdvArr == null) ? null : locmdvArr[i].getStringValue();
				if (aid != null) {
					res.add(new AttributeInfo(aid, loc));
				}
			}
			// An empty result is logged but still returned, and worker then counts the asset under
			// numNoAttributes.
			if (res.isEmpty()) {
				LOG.error("no attributeId value in tabular field "+attributeIdFieldName+" of asset "+asset.getName());
			}
			return res;
		}

		MetadataElement aimElement = metadata.findElementById(attributeIdFieldId); // error if not found
		MetadataElement locmeElement = (localeFieldId == null) ? null : metadata.findElementById(localeFieldId); // error if not found

		MetadataField aimf = (MetadataField)aimElement;
		MetadataField locmf = (MetadataField)locmeElement;

		MetadataValue aimdv = aimf.getValue();
		MetadataValue locmdv = (locmf == null) ? null : locmf.getValue();
		// A field without a value gives no attribute info.
		if (aimdv.getValue() != null) {
			String aid = aimdv.getStringValue();
			String loc =  (locmdv == null) ? null : locmdv.getStringValue();
			if (aid != null) {
				res.add(new AttributeInfo(aid, loc));
			}
		}

		if (res.isEmpty()) {
			LOG.error("no attribute name in field "+this.attributeIdFieldName+" of asset "+asset.getName());
		}
		return res;
	}

	private ProductModel findProductByProductId(String productId) {
		ProductModel product = null;
		try {
			// Unknown and ambiguous codes both yield null, so worker treats them as no product;
			// only ambiguity is logged as an error.
			product = productService.getProductForCode(catalogVersionModel, productId);
		} catch (UnknownIdentifierException e) {
			ErrorKey errorKey = ErrorKey.ProductNotFoundByCodeVersion;
			String message = errorKey.getDefaultMessage(productId, catalogVersionModel.getMnemonic());
			if (LOG.isInfoEnabled()) {
				LOG.info(message);
			}
		} catch (AmbiguousIdentifierException e) {
			ErrorKey errorKey = ErrorKey.ProductNotUnique;
			String message = errorKey.getDefaultMessage(productId, catalogVersionModel.getMnemonic());
			LOG.error(message, e);
		}
		return product;
	}

	private ProductModel findProductByEAN(String ean) {
		FlexibleSearchQuery query = otmmQueryFactory.queryProductByEAN(ean, catalogVersionModel);
		ProductModel product;
		try {
			// The lookup is limited to the job's catalog version; no match yields null.
			product = searchService.searchUnique(query);
		} catch (ModelNotFoundException e) {
			if (LOG.isInfoEnabled()) {
				String errorMessage = MessageFormat.format("Search for ProductModel with EAN  \"{0}\" failed", ean);
				LOG.info(errorMessage+": "+e);
			}
			product = null;
		}
		return product;
	}

	private OTAssetVO fillin(Asset otmmAsset) {
		OTAssetVO oav = new OTAssetVO();
		oav.setAssetId(otmmAsset.getAssetId().getId());
		oav.setAssetModelId(otmmAsset.getMetadataModelId().getId());
		oav.setAssetName(otmmAsset.getName());
		oav.setContentType(otmmAsset.getContentType());
		oav.setMimeType(otmmAsset.getMimeType());
		// The original asset id must be present, since its id is read directly.
		oav.setOriginalAssetId(otmmAsset.getOriginalAssetId().getId());
		oav.setSizeInBytes(otmmAsset.getContentSize());
		oav.setThumbNailImage(null);
		oav.setMasterList(OtmmMaster.assetToMasterList(otmmAsset));
		return oav;
	}

	/**
	 * Assign otmm asset to hybris catalog item (specified by pm and attrName)
	 * Keep attrName, productId, pm in case we need their names.
	 * 
	 * @param productId
	 * @param pm
	 * @param asset
	 * @param attrName
	 * @param mappedAttrName
	 * @return SUCCESS if the assignment completed, otherwise ERROR
	 */
	private PerformResult performAssignment(String productId, ProductModel pm, Asset asset, AttributeInfo attrName, String mappedAttrName) {
		PerformResult result = null;
		// synchronize hybris database
		HybrisData hybData = new HybrisData(this.isInherited);

		String catName = catalogVersionModel.getMnemonic();
		String pk = pm.getPk().getLongValueAsString();

		try {
			OTAssetVO assetVO = fillin(asset);

			AssignmentInfo assignmentInfo = new AssignmentInfo();
			assignmentInfo.setAssignmentLabel(customKeyword);
			assignmentInfo.setAttributeInfo(com.weldero.hybris.otmmconnector.facade.AttributeInfo.fromApi(attrName));
			assignmentInfo.setItem(pm);
			assignmentInfo.setUseLatestVersion(useLatestVersion);
			assignmentInfo.setVersionUpdate(useLatestVersion);
			
			StopWatch perfSyncAssSW = StopWatch.start("perfSyncAssignment");
			Future<AssetAssignmentResponse> future = assetAssignmentService.performSynchronousAssetAssignment(assetVO,
					assignmentInfo,
					oTMMFacade.getOtmmSession());
			// This blocks until the assignment service finishes, so the assignment is complete
			// before hybData.assign runs.
			AssetAssignmentResponse resp = future.get();
			perfSyncAssSW.stopAndLog();
			
			AssetAssignmentResponse.Status status = resp.getStatus();
			// Only COMPLETED counts as success. Any other status, like an exception, falls through
			// to ERROR/ABORTED.
			if (status == AssetAssignmentResponse.Status.COMPLETED) {
				StopWatch hybDataAssSW = StopWatch.start("hybDataAssignment");
				hybData.assign(asset.getAssetId().getId(),
						searchOtmm,
						productId, 
						customKeyword,
						attrName.getId(),  // use unmapped key
						mappedAttrName,
						catName,pk,
						mySystemId);
				hybDataAssSW.stopAndLog();
				result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
				return result;
			}
		} catch (Exception re) {
			LOG.error("Synchronization failed for item '" + pm + "'"
					+ ", name=" + pm.getName(), re);
		}

		result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		return result;

	}

	// recursive method to call every public getter of the object
	public static void populate(Object obj) {
		String clazzname = obj.getClass().getSimpleName();
		popRec(obj, 0, clazzname);
	}

	private static void popRec(Object obj, int recLevel, String clazzname) {
		Method[] methods = obj.getClass().getMethods();
		for (Method m : methods) {
			int mod = m.getModifiers();
			if (Modifier.isPublic(mod)) {
				String name = m.getName();
				// watch for getClass and getBytes : causes problems
				if (name.startsWith("get") 
						&& !name.equals("getBytes")
						&& !name.equals("getClass")
						) {
					Class[] paramTypes = m.getParameterTypes();
					// only use methods with no arguments
					if (paramTypes.length <= 0) {
						try {
							LOG.info("calling "+clazzname+"."+name);
							// just want to call all of the "get" methods, so that they can be evaluated at the beginning of the other calls.
							m.invoke(obj);
						} catch (Throwable t) {
							// IllegalAccessException, IllegalArgumentException no access, or
							// InvocationTargetException thrown if an error thrown
							LOG.info("ex"+t.getMessage());
						}
					}
				}
			}
		}
		// Level 0 is obj and level 1 is its public field values; nothing deeper is visited.
		if (recLevel == 1) return; // don't recurse too deeply
		Field[] fields = obj.getClass().getFields();
		for (Field f : fields) {
			try {
				Object fieldValue = f.get(obj);
				String fieldClassName = fieldValue.getClass().getSimpleName();
				popRec(fieldValue, recLevel+1, fieldClassName);
			} catch (Throwable t) {
				LOG.info("ex"+t.getMessage());
			}
		}
	}

}
