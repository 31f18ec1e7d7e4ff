/*
 * Cron job that sends queued correspondent creation entries to an OTMM server over REST.
 * perform_internal reads the entries from CorrespondentCreationDao.findAll, finds each entry's
 * product in the entry's catalog version and builds a MasterObject with createMasterObject. That
 * object holds the cron job code, a sequence number and the fields that the configured value
 * mappers return along the product's class hierarchy. Properties from the optional
 * MapProductToProps hook can be appended before a creation request is posted. An entry that
 * succeeds is removed; a failing entry keeps its row with an error code and message. One REST
 * resource and one security context serve the whole run, and the resource is closed in the finally
 * block.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.api.MapProductToProps;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.CorrespondentCreationDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.model.CorrespondentCreationModel;
import com.weldero.hybris.otmmconnector.rest.representations.Correspondent;
import com.weldero.hybris.otmmconnector.rest.representations.CorrespondentCreationRequest;
import com.weldero.hybris.otmmconnector.rest.representations.MasterObject;
import com.weldero.hybris.otmmconnector.rest.representations.MasterObjectField;
import com.weldero.hybris.otmmconnector.rest.representations.RestError;
import com.weldero.hybris.otmmconnector.rest.representations.RestErrorException;
import com.weldero.hybris.otmmconnector.rest.resources.CorrespondentResource;
import com.weldero.hybris.otmmconnector.rest.resources.impl.CorrespondentResourceImpl;
import com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.util.ItemValueMapper;
import com.weldero.hybris.otmmconnector.util.OtmmI18nHelper;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;

public class OtmmCorrespondentCreationJob extends AbstractOtmmJob<CronJobModel> {

    /** logger for this job */
    private final static Log LOG = LogFactory.getLog(OtmmCorrespondentCreationJob.class);

    @Resource
    private OtmmRestServices otmmRestServices;
    @Resource
    private OTMMFacade oTMMFacade;
    @Resource
    private CorrespondentCreationDao correspondentCreationDao;
    @Resource
    private OtmmConnectorConfiguration otmmConnectorConfig;
    @Resource
    private ProductService productService;
    @Resource
    private OtmmI18nHelper otmmI18nHelper;
    @Resource
    private ModelService modelService;
    
    /**
     * Optional hook, so the field stays null when no such bean exists; the property-mapping step
     * in perform_internal runs only when it is set.
     */
    @Autowired(required=false)
    private MapProductToProps otmmMapProductToProps;
    

    @Autowired
    private CatalogVersionService catalogVersionService;
    
    /**
     * @return otmmRestServices
     */
    public OtmmRestServices getOtmmRestServices() {
        return otmmRestServices;
    }

    /**
     * @param otmmRestServices
     *            the otmmRestServices to set
     */
    @Required
    public void setOtmmRestServices(final OtmmRestServices otmmRestServices) {
        this.otmmRestServices = otmmRestServices;
    }

    /**
     * @param productService
     *            the productService to set
     */
    @Required
    public void setProductService(final ProductService productService) {
        this.productService = productService;
    }

    /**
     * @return oTMMFacade
     */
    public OTMMFacade getoTMMFacade() {
        return oTMMFacade;
    }

    /**
     * @param oTMMFacade
     *            the oTMMFacade to set
     */
    @Required
    public void setoTMMFacade(final OTMMFacade oTMMFacade) {
        this.oTMMFacade = oTMMFacade;
    }

    /**
     * @return correspondentCreationDao
     */
    public CorrespondentCreationDao getCorrespondentCreationDao() {
        return correspondentCreationDao;
    }

    /**
     * @param correspondentCreationDao
     *            the correspondentCreationDao to set
     */
    @Required
    public void setCorrespondentCreationDao(final CorrespondentCreationDao correspondentCreationDao) {
        this.correspondentCreationDao = correspondentCreationDao;
    }

    /**
     * @return otmmConnectorConfig
     */
    public OtmmConnectorConfiguration getOtmmConnectorConfig() {
        return otmmConnectorConfig;
    }

    /**
     * @param otmmConnectorConfig
     *            the otmmConnectorConfig to set
     */
    @Required
    public void setOtmmConnectorConfig(final OtmmConnectorConfiguration otmmConnectorConfig) {
        this.otmmConnectorConfig = otmmConnectorConfig;
    }

    /**
     * @return otmmI18nHelper
     */
    public OtmmI18nHelper getOtmmI18nHelper() {
        return otmmI18nHelper;
    }

    /**
     * @param otmmI18nHelper
     *            the otmmI18nHelper to set
     */
    @Required
    public void setOtmmI18nHelper(final OtmmI18nHelper otmmI18nHelper) {
        this.otmmI18nHelper = otmmI18nHelper;
    }

    /**
     * @return modelService
     */
    public ModelService getModelService() {
        return modelService;
    }

    /**
     * @param modelService
     *            the modelService to set
     */
    @Required
    public void setModelService(ModelService modelService) {
        this.modelService = modelService;
    }

  
    /**
     * Simple helper class for accessing configuration settings.
     */
    private class JobConfig {
        private Map<String, ItemValueMapper> model2ValueMapper;
        private String systemId;
        private CronJobModel cronJob;

        /**
         * Reads the value mapper map and the system id once per run, so every entry processed in
         * that run uses the same configuration snapshot.
         */
        public JobConfig(CronJobModel cronJob) {
            model2ValueMapper = getOtmmConnectorConfig().getModel2ValueMapper();
            systemId = getOtmmConnectorConfig().getHybrisSystemId();
            this.cronJob = cronJob;
        }

        public Map<String, ItemValueMapper> getModel2ValueMapper() {
            return model2ValueMapper;
        }

        public String getSystemId() {
            return systemId;
        }

        public CronJobModel getCronJob() {
            return cronJob;
        }
    };

    
    @Override
    protected PerformResult perform_internal(CronJobModel cronJob) {

        // When creation is disabled, the run ends as SUCCESS with status ABORTED, and no entry is
        // read, changed or removed.
        if (!otmmConnectorConfig.isCorrespondentCreationEnabled()) {

            LOG.info("Correspondent Creation is disabled. No entries will be processed.");
            return new PerformResult(CronJobResult.SUCCESS, CronJobStatus.ABORTED);
        }

        PerformResult allResult = null;
        CorrespondentResource resource = null;
        try {
            final String systemId = getOtmmConnectorConfig().getHybrisSystemId();
            // Counts only entries whose product was found, because it is incremented right after
            // createMasterObject. For entries A (no product), B and C, B gets Seqno 0 and C gets
            // 1. An entry later skipped by the hook has still used up its number.
            int seqno = 0;
            final String baseUrl = otmmConnectorConfig.getOtmmServerBaseUrl();
            // Created once and reused for every entry; the finally block closes it on every exit
            // path, including early returns inside the try.
            resource = new CorrespondentResourceImpl(baseUrl);
            final OtmmSession otmmSession = getoTMMFacade().getOtmmSession();
            // Fetched once before the loop, so all requests in this run share the same
            // credentials.
            final RestSecurityContext secCtx = getSecurityContext(otmmSession);
            // Set only by the two per-entry exception handlers. A missing product and every hook
            // outcome (MappingFailed, TryLater, REMOVE, invalid result) leave it false and do not
            // turn the run into FAILURE.
            boolean oneJobFailed = false;
            JobConfig jobConfig = new JobConfig(cronJob);
            // creating correspondents one by one
            for (final CorrespondentCreationModel correspondentCreation : getCorrespondentCreationDao().findAll()) {
                try {
                    final String masterObjectId = correspondentCreation.getMasterObjectId();
                    final CatalogVersionModel catalogVersionModel = correspondentCreation.getCatalogVersion();

                    if (LOG.isDebugEnabled()) {
                        final String message = MessageFormat.format(
                                "Creating Correspondent for item with master object id {0} ({1})", masterObjectId,
                                systemId);
                        LOG.debug(message);
                    }
                    ProductModel product = findProductByProductId(masterObjectId, catalogVersionModel);
                    // The entry is neither changed nor removed here and gets no error code, so it
                    // is tried again on the next run.
                    if (product == null) {
                        LOG.error(new StringBuilder("Cannot find product with product id ").append(masterObjectId)
                                .append(" in catalog ").append(catalogVersionModel.getMnemonic()).toString());
                        continue;
                    }
                    MasterObject mo = createMasterObject(correspondentCreation, product, jobConfig, seqno);
                    ++seqno;
                    if (otmmMapProductToProps != null) {
                        Properties props = new Properties();
                        int rc = -1;
                        // An exception thrown by the hook is stored on the entry as MappingFailed
                        // and the entry is kept. The loop continues without marking the run as
                        // failed.
                        try {
                            rc = otmmMapProductToProps.mapProps(product, props);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            LOG.error("Mapping failed", e);
                            correspondentCreation.setErrorCode("MappingFailed");
                            correspondentCreation.setErrorMessage(message);
                            modelService.save(correspondentCreation);
                            continue;
                        }
                        // 0 - OK
                        // 1 - try later (error code might indicate missing metadata)
                        // 2 - discard, so don't try to sync
                        if (rc == MapProductToProps.TRYLATER) {
                            // The entry stays queued in both branches. The error code and message
                            // are written only the first time TryLater is returned, and later runs
                            // skip the entry without saving it again.
                            if (correspondentCreation.getErrorCode() != null
                                    && correspondentCreation.getErrorCode().equals("TryLater")) {
                                continue;
                            } else {
                                correspondentCreation.setErrorCode("TryLater");
                                correspondentCreation.setErrorMessage("ProductToProps hook expects more metadata");
                                modelService.save(correspondentCreation);
                                continue;
                            }
                        } else if (rc == MapProductToProps.REMOVE) {
                            // The hook chose to discard this product, so the queue entry is
                            // deleted and nothing is sent to OTMM.
                            modelService.remove(correspondentCreation);
                            continue;
                        } else if (rc != MapProductToProps.OK) {
                            String message = new StringBuilder("mapProps must return one of 0,1,2 for product ")
                                    .append(masterObjectId).append(" in catalog ")
                                    .append(catalogVersionModel.getMnemonic()).toString();
                            LOG.error(message);
                            correspondentCreation.setErrorCode("InvalidMappingResult");
                            correspondentCreation.setErrorMessage(message);
                            modelService.save(correspondentCreation);
                            continue;
                        }
                        // Hook properties are appended after the CronJob, Seqno and value-mapper
                        // fields, and duplicate field ids are not merged. Keys and values are cast
                        // to String, so a non-String entry throws ClassCastException, which the
                        // generic handler below records as "Error".
                        List<MasterObjectField> mofList = mo.getFields();
                        props.forEach((k, v) -> {
                            MasterObjectField mof2 = new MasterObjectField();
                            mof2.setFieldId((String) k);
                            mof2.setValue((String) v);
                            mofList.add(mof2);
                        });
                    }
                    final CorrespondentCreationRequest ccr = new CorrespondentCreationRequest();
                    ccr.setMasterObject(mo);
                    // The request asks the server to create any missing parent hierarchy for the
                    // correspondent.
                    ccr.setAutoCreateHierarchy(true);
                    // On success the entry is removed right after this call, so any exception
                    // thrown here leaves the entry in place for the handlers below.
                    Correspondent correspondent = resource.createCorrespondent(ccr, secCtx);
                    String otmmObjectId = correspondent.getOtmmObjectId();
                    String otmmMasterObjectId = correspondent.getMasterObjectId();
                    if (LOG.isDebugEnabled()) {
                        String message = MessageFormat.format(
                                "Correspondent is : otmmObjectId = {0}, otmmMasterObjectId = {1}", otmmObjectId,
                                otmmMasterObjectId);
                        LOG.debug(message);
                    }
                    // delete the element in order not to process again
                    modelService.remove(correspondentCreation);

                } catch (final RestErrorException e) {
                    // The server's own error code and message are copied onto the entry and saved.
                    // The run is marked failed, but the loop goes on with the next entry.
                    LOG.error("REST error creating folder", e);
                    RestError error = e.getRestError();
                    correspondentCreation.setErrorCode(error.getErrorCode());
                    correspondentCreation.setErrorMessage(error.getMessage());
                    modelService.save(correspondentCreation);
                    oneJobFailed = true;

                } catch (final Exception e) {

                    // Covers any other exception in this entry's processing, including
                    // ClassCastException from the property copy and errors from the product lookup
                    // or REST call. The entry is kept with error code "Error".
                    LOG.error("error creating folder", e);
                    correspondentCreation.setErrorCode("Error");
                    correspondentCreation.setErrorMessage(e.getMessage());
                    modelService.save(correspondentCreation);
                    oneJobFailed = true;
                }
            }
            boolean noJobFailed = !oneJobFailed;
            // A run in which some entries failed still has status FINISHED; only the result
            // changes to FAILURE.
            CronJobResult result = (noJobFailed ? CronJobResult.SUCCESS : CronJobResult.FAILURE);

            allResult = new PerformResult(result, CronJobStatus.FINISHED);
            return allResult;

        } catch (final Exception e) {

            // Reached when an exception occurs outside the per-entry handlers, for example while
            // reading configuration, getting the session or security context, or loading the
            // entries. The run then ends as FAILURE with status ABORTED.
            LOG.error(new StringBuilder("OtmmCorrespondentCreationJob failed: ").append(e.getMessage()).toString(), e);
            allResult = new PerformResult(CronJobResult.FAILURE, CronJobStatus.ABORTED);
            return allResult;
        } finally {
            // The resource is null when the exception came before or from its constructor, so
            // there is nothing to close.
            if (resource != null) {
                resource.close();
            }
        }
    }

    /**
     * Builds the master object with the entry's id, the product's item type and the system id. The
     * CronJob and Seqno fields come first, followed by the fields from each value mapper along the
     * product's runtime class hierarchy. The field list object stays attached to the result, so
     * the caller can keep appending hook properties to it.
     */
    private MasterObject createMasterObject(final CorrespondentCreationModel correspondentCreation,
            final ProductModel product, JobConfig jobConfig, final int seqno) {

        final String masterObjectId = correspondentCreation.getMasterObjectId();
        Map<String, ItemValueMapper> model2ValueMapper = jobConfig.getModel2ValueMapper();
        CronJobModel cronJob = jobConfig.getCronJob();

        final MasterObject mo = new MasterObject();
        final List<MasterObjectField> mofList = new ArrayList<>();
        mo.setFields(mofList);
        mo.setId(masterObjectId);
        mo.setMasterObjectType(product.getItemtype());
        mo.setSystemId(jobConfig.getSystemId());

        // special fields: add the cron job code and the seqno
        MasterObjectField mof = new MasterObjectField();
        mof.setFieldId("CronJob");
        mof.setValue(cronJob.getCode());
        mofList.add(mof);
        mof = new MasterObjectField();
        mof.setFieldId("Seqno");
        mof.setValue(String.valueOf(seqno));
        mofList.add(mof);

        // The walk starts at the most specific runtime class, so subtype fields come before fields
        // from parent types.
        Class<?> cls = product.getClass();
        do {
            String clsName = cls.getSimpleName();
            appendFields(mofList, product, clsName, model2ValueMapper);
            cls = cls.getSuperclass();
            // Checked after moving to the superclass, so ProductModel itself is still mapped but
            // no class above it is visited. For a runtime class XProductModel that extends
            // ProductModel, the mappers for "XProductModel" and then "ProductModel" are used. If
            // no class with that simple name appears, the loop ends after Object, whose superclass
            // is null.
            if (clsName.equals("ProductModel")) {
                cls = null; // break from do-while loop
            }
        } while (cls != null);
        return mo;
    }

    /**
     * Add the values provided by the value mapper of the item type of model class <code>modelClass</code> to the
     * field list.
     * @param mofList
     * @param product
     * @param modelClass
     * @param model2ValueMapper
     */
    @SuppressWarnings("unchecked")
    private void appendFields(
            final List<MasterObjectField> mofList,
            final ProductModel product,
            final String modelClass,
            final Map<String, ItemValueMapper> model2ValueMapper) {

        // Strips the last "Model" to get the mapper key, so "ProductModel" becomes "Product". A
        // name without "Model" is used unchanged by StringUtils.substringBeforeLast.
        final String itemType = StringUtils.substringBeforeLast(modelClass, "Model");
        final ItemValueMapper valueMapper = model2ValueMapper.get(itemType);
        // A type with no configured mapper adds no fields.
        if (valueMapper != null) {
            Map<String, Object> valuesMap = valueMapper.retrieveValues(product);
            for (String fieldName : valuesMap.keySet()) {

                MasterObjectField field = new MasterObjectField();
                field.setFieldId(fieldName);

                final Object value = valuesMap.get(fieldName);
                // A Map value is sent as localized values keyed by String. Any other value is sent
                // through toString, so a null value throws NullPointerException, which
                // perform_internal records as a per-entry error.
                if (value instanceof Map) {
                    Map<String, String> localizedValues = (Map<String, String>)value;
                    field.setLocalizedValues(localizedValues);
                } else {
                    field.setValue(value.toString());
                }

                mofList.add(field);
            }
        }
    }


    /**
     * Security context for current user, obtained from session if available, or from the REST services otherwise.
     * 
     * @param otmmSession
     * @return security context for current user
     */
    private RestSecurityContext getSecurityContext(final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getSecurityContext(OtmmSession):ENTER: otmmSession=").append(otmmSession)
                    .toString());
        }

        RestSecurityContext secCtx = null;
        // Falls back to the REST services' context when there is no session or the session holds
        // no context.
        if (otmmSession == null || otmmSession.getRestSecurityContext() == null) {
            secCtx = getOtmmRestServices().getRestSecurityContext();
        } else {
            secCtx = otmmSession.getRestSecurityContext();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getSecurityContext(OtmmSession):LEAVE: secCtx=").append(secCtx).toString());
        }
        return secCtx;
    }

 
    /**
     * Gets corresponding product from Hybris.
     * 
     * @param productId
     * @return product corresponding to productId
     */
    private ProductModel findProductByProductId(final String productId,
            CatalogVersionModel catalogVersionModel) {
        ProductModel product = null;

        try {
            // Looks the code up only inside the given catalog version, so the same code in another
            // version is not matched.
            product = productService.getProductForCode(catalogVersionModel, productId);
            // found it, i.e. exactly that one
            return product;
        } catch (final UnknownIdentifierException e) {
            // we didn't find it.
            ErrorKey errorKey = ErrorKey.ProductNotFoundByCodeVersion;

            String message = errorKey.getDefaultMessage(productId, catalogVersionModel.getMnemonic());

            // Only the message is logged, without the stack trace, because a missing product is an
            // expected case.
            LOG.error(message);
        } catch (final AmbiguousIdentifierException e) {
            // there seems to be more than one with this id. that's unexpected
            ErrorKey errorKey = ErrorKey.ProductNotUnique;
            String message = errorKey.getDefaultMessage(productId, catalogVersionModel.getMnemonic());

            // The exception is logged with the message because more than one match means
            // inconsistent data.
            LOG.error(message, e);
        }

        // Both lookup failures return null, which makes perform_internal skip the entry and leave
        // it queued.
        return null;
    }
}
