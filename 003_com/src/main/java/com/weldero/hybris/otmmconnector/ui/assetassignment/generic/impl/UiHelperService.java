/*
 * Serves the asset-assignment UI by turning semicolon-separated configuration strings into
 * upload-template and asset-delivery lists, and by building the signed OTMM login URL and the
 * asset-inspector URL. It also picks the media to show for a media or media-container value, finds
 * an item's media containers through reflection, and turns a finished Future's result into normal
 * return or an exception. The only state is the collaborators injected through the setters.
 * getMediaContainerPksFromItem runs the localized scan before the list scan into one map.
 * callFutureGet uses checkAssetAssignmentResponse for each job of a multi-job result.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.UploadAndAssignErrorsException;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IJobResult;
import com.weldero.hybris.otmmconnector.service.multiplejobs.IJobResults;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class UiHelperService implements IUiHelperService {

  private static final Log LOG = LogFactory.getLog(UiHelperService.class);

  /**
   * Supplies the product cockpit user's OTMM configuration, which both URL builders read their
   * base addresses from.
   */
  private IAssetAssignmentUiSettings settings;

  private OtmmRiaService2 riaService;

  private OTMMFacade otmmFacade;
  
  private CommonI18NService commonI18nService;
  
  private TypeService typeService;
  
  private OtmmConnectorConfiguration otmmConnectorConfig;
  
  private AssetAssignmentConfiguration assetAssignmentConfiguration;
  
  @Required
  public void setSettings(final IAssetAssignmentUiSettings settings) {
    this.settings = settings;
  }

  @Required
  public void setRiaService(final OtmmRiaService2 riaService) {
    this.riaService = riaService;
  }

  @Required
  public void setOtmmFacade(final OTMMFacade otmmFacade) {
    this.otmmFacade = otmmFacade;
  }

  @Required
  public void setCommonI18nService(final CommonI18NService commonI18nService) {
    this.commonI18nService = commonI18nService;
  }
  
  @Required
  public void setTypeService(TypeService typeService) {
    this.typeService = typeService;
  }
  
  @Required
  public void setOtmmConnectorConfig(OtmmConnectorConfiguration otmmConnectorConfig) {
    this.otmmConnectorConfig = otmmConnectorConfig;
  }
  
  @Required
  public void setAssetAssignmentConfiguration(AssetAssignmentConfiguration assetAssignmentConfiguration) {
    this.assetAssignmentConfiguration = assetAssignmentConfiguration;
  }

  /**
   * Splits the input on ';', trims each part and drops blanks; the Set also merges duplicates.
   * Example: " a; b;;a " gives {a, b}. A "*" anywhere means every preset the facade returns. For
   * null or blank input the list stays empty and the facade is never called.
   */
  @Override
  public UploadTemplateListData createUploadTemplateListData(final String otmmUploadPropertyTemplateIdsString) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("createUploadTemplateListData(): ENTER otmmUploadPropertyTemplateIdsString=" + otmmUploadPropertyTemplateIdsString);
    }
    
    final Set<String> otmmUploadPropertyTemplateIds = new HashSet<>();
    if (otmmUploadPropertyTemplateIdsString != null) {
      for (final String otmmUploadPropertyTemplateId : otmmUploadPropertyTemplateIdsString.split(";")) {
        if (otmmUploadPropertyTemplateId != null) {
          final String idWithoutWhitespaces = otmmUploadPropertyTemplateId.trim();
          if (!idWithoutWhitespaces.isEmpty()) {
            otmmUploadPropertyTemplateIds.add(idWithoutWhitespaces);
          }
        }
      }
    }
    final boolean takeAll = otmmUploadPropertyTemplateIds.contains("*");
    
    final UploadTemplateListData ret = new UploadTemplateListData();
    if (!otmmUploadPropertyTemplateIds.isEmpty()) {

      if (takeAll) {
        // Emptying the set makes the "configured" count 0 and keeps the unknown-ID warning from
        // firing in the take-all case.
        otmmUploadPropertyTemplateIds.clear();
      }

      final int numberOfConfiguredTemplateIds = otmmUploadPropertyTemplateIds.size();

      for (final PropertyPresetsResponseDTO.PropertyPreset propertyPreset : otmmFacade.getPropertyPresets().getPresets()) {
        // remove() both tests membership and consumes the ID, so each configured ID matches at
        // most one preset. Whatever stays in the set had no preset. Example: configured {a, b} and
        // presets a, c add only a and leave b, which is warned about as "1 of 2". In take-all mode
        // the || short-circuits and remove() is never reached.
        if (takeAll || otmmUploadPropertyTemplateIds.remove(propertyPreset.getId())) {
          ret.addUploadTemplateData(new UploadTemplateData(propertyPreset));
        }
      }
      if (!otmmUploadPropertyTemplateIds.isEmpty()) {
        LOG.warn("createUploadTemplateListData(): " + otmmUploadPropertyTemplateIds.size() + " of " + numberOfConfiguredTemplateIds + " of configured Property Templates aren't"
                + " available at OTMM and therefore will be ignored. The IDs of these invalid Property Templates are as follows: " + otmmUploadPropertyTemplateIds.toString());
      }
    }
    
    if (LOG.isTraceEnabled()) {
      LOG.trace("createUploadTemplateListData(): LEAVE ret=" + ret);
    }
    return ret;
  }

  /**
   * Uses the same ';' split, trim and blank-dropping as the template list, but collects into a
   * List. Order and duplicates of known names are therefore kept. Names the configuration can't
   * resolve are skipped, with only a debug message, so the result can be shorter than the input or
   * empty.
   */
  @Override
  public List<AssetDeliveryData> createAssetDeliveryData(String semicolonSeparatedAssetDeliveryName, Locale locale) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("createAssetDeliveryData(): ENTER semicolonSeparatedAssetDeliveryName=" + semicolonSeparatedAssetDeliveryName + "; locale=" + locale);
    }

    final List<AssetDeliveryData> ret = new ArrayList<>();
    if (semicolonSeparatedAssetDeliveryName != null) {
      
      for (String assetDeliveryName : semicolonSeparatedAssetDeliveryName.split(";")) {
        if (assetDeliveryName != null) {
          final String assetDeliveryNameTrimed = assetDeliveryName.trim();
          if (!assetDeliveryNameTrimed.isEmpty()) {

            final OtmmAssetDeliveryModel rendition = assetAssignmentConfiguration.findAssetDeliveryByName(assetDeliveryNameTrimed);
            
            if (rendition != null) {

              final AssetDeliveryData renditionData = new AssetDeliveryData();
              
              renditionData.setAssetDeliveryName(assetDeliveryNameTrimed);
              // The display name is localized with the caller's locale, while the plain name is
              // kept alongside it unlocalized.
              renditionData.setDisplayName(rendition.getDisplayName(locale));
              renditionData.setName(rendition.getName());

              ret.add(renditionData);
            } 
            else {
              if (LOG.isDebugEnabled()) {
                final IErrorMsgKey errorKey = ErrorKey.AssetDeliveryUnknownName;
                final String message = errorKey.getDefaultMessage(assetDeliveryNameTrimed); 
                LOG.debug(message);
              }
            }
          }
        }
      }
    }
    if (LOG.isTraceEnabled()) {
      LOG.trace("createAssetDeliveryData(): LEAVE ret=" + ret);
    }
    return ret;
  }

  /**
   * Returns null for a null session without reading the configuration. Otherwise the configured
   * login URL is parsed and signed for that session. A login URL that can't be parsed is logged
   * and rethrown as an OtmmRuntimeException.
   */
  @Override
  public URL createOtmmLoginUrl(final OtmmSession otmmSession) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("createOtmmLoginUrl(): ENTER");
    }

    URL ret = null;
    if (otmmSession != null) {
      final String loginUrl = settings.getProductCockpitUserOtmmConfig().getLoginUrl();
      try {
        ret = riaService.signUrl(new URL(loginUrl), otmmSession);
      }
      catch (final MalformedURLException e) {
        LOG.error("createOtmmLoginUrl(): Wrong generated URL: " + loginUrl, e);
        throw new OtmmRuntimeException(e);
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("createOtmmLoginUrl(): LEAVE: ret=" + ret);
    }

    return ret;
  }

  @Override
  public URL createOtmmAssetInspectorUrl(final String assetId) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("createOtmmAssetInspectorUrl():ENTER assetId=" + assetId);
    }

    // The URL is the configured complete URL followed by "?p=asset/", the raw asset ID and
    // "@MetaDataView". Example: ID "X" yields "<completeUrl>?p=asset/X@MetaDataView". The ID is
    // appended without encoding, and a null ID becomes the text "null".
    final StringBuilder url = new StringBuilder();
    url.append(settings.getProductCockpitUserOtmmConfig().getCompleteUrl());
    url.append("?p=asset/");
    url.append(assetId);
    url.append("@MetaDataView");

    URL ret;
    try {
      ret = new URL(url.toString());
    }
    catch (final MalformedURLException e) {
      LOG.error("Wrong generated URL: " + url.toString(), e);
      throw new OtmmRuntimeException(e);
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("createOtmmAssetInspectorUrl():LEAVE: ret=" + ret);
    }

    return ret;
  }

  /**
   * Resolves what to display: a media is returned unchanged, and a container yields one of its
   * medias. Any other value, including null, yields null.
   */
  @Override
  public MediaModel getMediaToDisplayFromValue(final Object value, final String mediaContainerDisplayFormat) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("getMediaToDisplayFromValue(): ENTER value=" + value + ", mediaContainerDisplayFormat=" + mediaContainerDisplayFormat);
    }
    
    MediaModel ret = null;
    
    if (value instanceof MediaModel) {
      // if value is a media, then this is returned
      ret = (MediaModel) value;
    }
    else if (value instanceof MediaContainerModel) {

      // look up all medias of the mediaContainer
      final Collection<MediaModel> medias = ((MediaContainerModel) value).getMedias();
      // A container with a null or empty media collection leaves the result null.
      if (medias != null) {

        String tmpMediaContainerDisplayFormat = mediaContainerDisplayFormat;
        // A null or empty format falls back to "300Wx300H", the format searched for by default.
        if (tmpMediaContainerDisplayFormat == null || tmpMediaContainerDisplayFormat.isEmpty()) {
          tmpMediaContainerDisplayFormat = "300Wx300H";
        }

        for (final MediaModel mediaModel : medias) {
          // The first media is kept as a fallback, so a non-empty container always yields a media
          // even when no format matches.
          if (ret == null) {
            // at least one media will be set
            ret = mediaModel;
          }
          
          final MediaFormatModel mediaFormat = mediaModel.getMediaFormat();
          // The first media whose format qualifier equals the wanted format replaces the fallback
          // and ends the search. Medias without a format are skipped but can still be the
          // fallback.
          if (mediaFormat != null && tmpMediaContainerDisplayFormat.equals(mediaFormat.getQualifier())) {
            ret = mediaModel;
            break;
          }
        }
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("getMediaToDisplayFromValue(): LEAVE");
    }
    return ret;
  }

  @Override
  public Map<Long, ItemToBeAssigned> getMediaContainerPksFromItem(final ItemModel item) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("getMediaToDisplayFromValue(): ENTER item=" + item);
    }
    
    // Keyed by the container PK's long value. Because the localized scan runs first, a container
    // found by both scans ends up with the list entry, whose locale is null.
    final Map<Long, ItemToBeAssigned> mediaContainerPks2ItemToBeAssigned = new HashMap<>();
    
    gatherMediaContainerPksFromLocalizedMediaContainer(item, mediaContainerPks2ItemToBeAssigned);
    gatherMediaContainerPksFromMediaContainerList(item, mediaContainerPks2ItemToBeAssigned);
    
    if (LOG.isTraceEnabled()) {
      LOG.trace("getMediaToDisplayFromValue(): LEAVE mediaContainerPks2ItemToBeAssigned=" + mediaContainerPks2ItemToBeAssigned);
    }
    return mediaContainerPks2ItemToBeAssigned;
  }
  
  /**
   * Scans the item's public methods for the first no-argument getter that returns a Collection and
   * whose attribute is typed "MediaContainerList". Only that one attribute is read. getMethods()
   * has no defined order, so with several such attributes the chosen one is not fixed.
   */
  private void gatherMediaContainerPksFromMediaContainerList(final ItemModel item, final Map<Long, ItemToBeAssigned> mediaContainerPks2ItemToBeAssigned) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("gatherMediaContainerPksFromMediaContainerList(): ENTER item=" + item + ", mediaContainerPks2ItemToBeAssigned=" + mediaContainerPks2ItemToBeAssigned);
    }
    Method mediaContainerListGetterMethod = null;

    String attributeId = null;
    
    final Class<? extends ItemModel> itemModelClass = item.getClass();
    for (final Method method : itemModelClass.getMethods()) {
      if (method.getName().startsWith("get") && method.getName().length() > 4) {
        
        if (Collection.class.isAssignableFrom(method.getReturnType()) && method.getParameterTypes().length == 0) {
          // maybe MediaContainerList
          final String tmpAttributeId = method.getName().substring(3, 4).toLowerCase() + method.getName().substring(4);
          // This lookup runs outside the try below, so anything it throws propagates to the caller
          // rather than being logged.
          final AttributeDescriptorModel attributeDescriptor = typeService.getAttributeDescriptor(item.getItemtype(), tmpAttributeId);
          final TypeModel attributeType = attributeDescriptor.getAttributeType();
          if (attributeType != null && "MediaContainerList".equals(attributeType.getCode())) {
            // MediaContainerList found
            attributeId = attributeDescriptor.getQualifier();
            mediaContainerListGetterMethod = method;
            break;
          }
        }
      }
    }
    if (mediaContainerListGetterMethod != null) {
      try {
        // Only MediaContainerModel elements with a non-null PK are recorded; other elements are
        // skipped. A failing getter is logged through its own underlying exception, other
        // reflection failures are logged as they are, and entries already put stay in the map.
        final Collection<?> collection = (Collection<?>) mediaContainerListGetterMethod.invoke(item);
        if (collection != null) {
          for (final Object obj : collection) {
            if (obj instanceof MediaContainerModel) {
              // collection is of type MediaContainerModel!
              final PK pk = ((MediaContainerModel) obj).getPk();
              if (pk != null) {
                final Long mediaContainerPk = pk.getLong();
                if (mediaContainerPk != null) {
                  // A null locale marks the assignment as belonging to the non-localized list
                  // attribute.
                  mediaContainerPks2ItemToBeAssigned.put(mediaContainerPk, new ItemToBeAssigned(item, attributeId, null, (MediaContainerModel) obj));
                }
              }
            }
          }
        }
      }
      catch (final InvocationTargetException e) {
        LOG.error("gatherMediaContainerPksFromMediaContainerList(): ", e.getTargetException());
      }
      catch (final Exception e) {
        LOG.error("gatherMediaContainerPksFromMediaContainerList(): ", e);
      }
    }
    
    if (LOG.isTraceEnabled()) {
      LOG.trace("gatherMediaContainerPksFromMediaContainerList(): LEAVE mediaContainerPks2ItemToBeAssigned=" + mediaContainerPks2ItemToBeAssigned);
    }
  }
  
  /**
   * Finds the first public getter returning a MediaContainerModel (or subtype) that takes exactly
   * one Locale. It then calls that getter once for every locale of every language, e.g.
   * "getPicture" gives attribute "picture". Each non-null container with a PK is recorded together
   * with the locale it was read for.
   */
  private void gatherMediaContainerPksFromLocalizedMediaContainer(final ItemModel item, final Map<Long, ItemToBeAssigned> mediaContainerPks2ItemToBeAssigned) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("gatherMediaContainerPksFromLocalizedMediaContainer(): ENTER item=" + item + ", mediaContainerPks2ItemToBeAssigned=" + mediaContainerPks2ItemToBeAssigned);
    }
    Method localizedMediaContainerMethod = null;
    
    String attributeId = null;
    
    for (final Method method : item.getClass().getMethods()) {
      if (method.getName().startsWith("get") && method.getName().length() > 4) {
        if (MediaContainerModel.class.isAssignableFrom(method.getReturnType())) {
          final Parameter[] parameters = method.getParameters();
          if (parameters.length == 1 && Locale.class.isAssignableFrom(parameters[0].getType())) {
            // found a method which returns a MediaContainerModel which could be localized
            attributeId = method.getName().substring(3, 4).toLowerCase() + method.getName().substring(4);
            localizedMediaContainerMethod = method;
            break;
          }
        }
      }
    }
    if (localizedMediaContainerMethod != null) {
      // Each locale is tried on its own: a failure is logged and the loop goes on with the next
      // locale. If two locales return the same container, the one read later wins, and the HashSet
      // gives no fixed order.
      for (final Locale locale : getLocales()) {
        // try to get localized version
        try {
          final Object mediaContainerModelObj = localizedMediaContainerMethod.invoke(item, locale);
          if (mediaContainerModelObj instanceof MediaContainerModel) {
            // the get method has found something!
            final PK pk = ((MediaContainerModel) mediaContainerModelObj).getPk();
            if (pk != null) {
              // this media container has an PK so I can trace it
              final Long mediaContainerPk = pk.getLong();
              if (mediaContainerPk != null) {
                // let's add it
                final ItemToBeAssigned itemToBeAssigned = new ItemToBeAssigned(item, attributeId, locale, (MediaContainerModel) mediaContainerModelObj);
                // Keyed by PK, so the same container met again replaces the earlier entry instead
                // of adding one.
                mediaContainerPks2ItemToBeAssigned.put(mediaContainerPk, itemToBeAssigned);
              }
            }
          }
        }
        catch (final InvocationTargetException e) {
          LOG.error("gatherMediaContainerPksFromLocalizedMediaContainer(): ", e.getTargetException());
        }
        catch (final Exception e) {
          LOG.error("gatherMediaContainerPksFromLocalizedMediaContainer(): ", e);
        }
      }
      
    }
    
    if (LOG.isTraceEnabled()) {
      LOG.trace("gatherMediaContainerPksFromLocalizedMediaContainer(): LEAVE mediaContainerPks2ItemToBeAssigned=" + mediaContainerPks2ItemToBeAssigned);
    }
  }
  
  /**
   * Maps every language to its locale. The Set collapses languages that map to the same locale,
   * and iteration order is not defined.
   */
  private Set<Locale> getLocales() {
    final List<LanguageModel> languages = commonI18nService.getAllLanguages();
    final Set<Locale> locales = new HashSet<>();
    for (LanguageModel language : languages) {
      final Locale locale = commonI18nService.getLocaleForLanguage(language);
      locales.add(locale);
    }
    return locales;
  }

  /**
   * Blocks on future.get() and then branches on the result type. An AssetAssignmentResponse with
   * status ERROR is thrown as an OtmmApplicationException. A multi-job result with at least one
   * failed job is thrown as an UploadAndAssignErrorsException. Any other result, including null or
   * a successful response, returns normally.
   */
  @Override
  public void callFutureGet(final Future<?> future) throws OtmmRuntimeException {
    if (LOG.isTraceEnabled()) {
      LOG.trace("callFutureGet: ENTER future.isDone()=" + future.isDone() + ", future.isCancelled()=" + future.isCancelled());
    }

    try {

      final Object resp = future.get();

      if (resp instanceof AssetAssignmentResponse) {

        final AssetAssignmentResponse assetAssignmentResponse = (AssetAssignmentResponse) resp;
        if (assetAssignmentResponse.getStatus() == AssetAssignmentResponse.Status.ERROR) {
          final String errorMessage = "Call returned with Status.ERROR: " + assetAssignmentResponse.getDescription();
          // The full description is logged, while only the shortened form below goes into the
          // thrown exception.
          LOG.error("callFutureGet: " + errorMessage);
          String errorDescription = assetAssignmentResponse.getDescription();

          if (errorDescription != null) {
            // reduce it to the first line, at most 200 signs
            final int newLineIndex = errorDescription.indexOf('\n');
            if (newLineIndex > -1) {
              errorDescription = errorDescription.substring(0, newLineIndex);
            }
            if (errorDescription.length() > 200) {
              errorDescription = errorDescription.substring(0, 200) + "...";
            }
          }

          final OtmmRuntimeException exception = assetAssignmentResponse.getException();

          // A response exception that is already an OtmmApplicationException is rethrown
          // unchanged. A null or other exception is wrapped as the cause of an
          // AssetAssignmentFailed error carrying the shortened description.
          if (exception instanceof OtmmApplicationException) {
            // this exception has a lot of information to display in an UI -> throw it as it is
            throw exception;
          }

          throw new OtmmApplicationException(ErrorKey.AssetAssignmentFailed, exception, new Object[] {errorDescription});
        }
      }
      else if (resp instanceof IJobResults) {

        final Collection<?> jobResults = ((IJobResults) resp).getJobResults();

        final UploadAndAssignError uploadAndAssignError = new UploadAndAssignError();

        // Elements that aren't IJobResult are ignored. A job's own error is recorded as it is;
        // otherwise its result is cast to AssetAssignmentResponse and checked.
        for (final Object jobResultObj : jobResults) {
          if (jobResultObj instanceof IJobResult) {
            final IJobResult jobResult = (IJobResult) jobResultObj;

            if (jobResult.getError() != null) {

              // this exception happened before upload or during upload or before assignment 
              // -> provide this exception to user in an appropriate form
              uploadAndAssignError.addAssetSpecificError(jobResult.getJobName(), jobResult.getError());
            }
            else {

              // Catching per job lets one failed job be recorded without stopping the scan, so
              // every failing job name reaches the aggregated error.
              try {

                // exception may be inside AssetAssignmentResponse
                checkAssetAssignmentResponse((AssetAssignmentResponse) jobResult.getResult());
              }
              catch (final OtmmRuntimeException e) {

                LOG.error("callFutureGet: Failed to process job " + jobResult.getJobName() + "'.", e);
                uploadAndAssignError.addAssetSpecificError(jobResult.getJobName(), e);
              }
            }
          }
        }

        // Throws only when at least one job failed; if all jobs succeeded the method returns
        // normally.
        if (!uploadAndAssignError.getAssetSpecificErrors().isEmpty()) {
          throw new UploadAndAssignErrorsException(uploadAndAssignError);
        }
      }
    }
    catch (final InterruptedException e) {

      final String errorMessage = "Call has been interrupted.";
      LOG.error("callFutureGet: " + errorMessage, e);
      // An interruption while waiting is reported as an OtmmRuntimeException with the interruption
      // as cause.
      throw new OtmmRuntimeException(errorMessage, e);
    }
    catch (final ExecutionException e) {

      LOG.error("callFutureGet: Call failed.", e.getCause());

      // An OtmmRuntimeException raised inside the task is rethrown unchanged, so the caller sees
      // its original type and key. Any other cause is wrapped in a new OtmmRuntimeException.
      if (e.getCause() instanceof OtmmRuntimeException) {
        // normally an exception of this type happened 
        throw (OtmmRuntimeException) e.getCause();
      }

      // otherwise these are unknown exceptions!
      throw new OtmmRuntimeException(e.getCause());
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("callFutureGet: LEAVE");
    }
  }
  
  /**
   * Checks the <code>AssetAssignmentResponse</code>. In case the status is <code>ERROR</code>, then an exception will be thrown with more information.
   * 
   * @param response the <code>AssetAssignmentResponse</code> to be checked
   */
  private void checkAssetAssignmentResponse(final AssetAssignmentResponse response) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("checkAssetAssignmentResponse: ENTER response=" + response);
    }

    // A null response, or any status other than ERROR, passes without an exception.
    if (response != null && response.getStatus() == AssetAssignmentResponse.Status.ERROR) {

      String errorDescription = response.getDescription();

      if (errorDescription != null) {

        // reduce it to the first 100 signs
        if (errorDescription.length() > 100) {
          errorDescription = errorDescription.substring(0, 100) + "...";
        }
      }
      else {

        errorDescription = "";
      }

      final OtmmRuntimeException exception = response.getException();
      // An exception already attached to the response takes precedence, so the shortened
      // description is used only when there is none.
      if (exception != null) {

        // an exception already exists -> rethrow it
        throw exception;
      }

      // this message is already designated as user message
      throw new OtmmRuntimeException(errorDescription);
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("checkAssetAssignmentResponse: LEAVE");
    }
  }
}
