/*
 * Imports the legacy OTMM rendering configuration into persistent models, keeps the
 * OtmmContentType enumeration in step with OTMM, and pushes media-delivery rendering settings to
 * the media servlet. The import runs in a fixed order. First it creates delivery definitions for
 * each legacy format and keys them by format index. Next it copies rendering commands from the
 * servlet's properties, then resolves content types. Last, for each legacy spec, it finds the item
 * types that hold the explicit attribute and all implicit attributes, and creates
 * AssetAssignmentSpec models that point at those deliveries. The index-to-delivery map built first
 * is the state that all later steps share.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentSpecService;
import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.MimeOption;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.RenderingType;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dto.OTContentTypeVO;
import com.weldero.hybris.otmmconnector.enums.OtmmContentType;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.facade.ContentTypeRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ContentTypeResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;
import com.weldero.hybris.otmmconnector.service.MediaServletService;
import com.weldero.hybris.otmmconnector.sync.AssetToAttributeHandlerService;
import com.weldero.hybris.otmmconnector.util.OtmmMediaFolderManager;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.user.UserService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Holds no state of its own beyond the injected collaborators. Each public operation builds its
 * maps locally, so separate calls share nothing except what they save through the model service.
 */
public class AssetAssignmentSpecServiceImpl implements AssetAssignmentSpecService {
	
	/**
	 * Most debug messages format whole lists of types or attributes, so they are built only after
	 * isDebugEnabled is checked.
	 */
	private static Log LOG = LogFactory.getLog(AssetAssignmentSpecServiceImpl.class);
	
	private OTMMFacade otmmFacade;
	
	private EnumerationService enumerationService;
	
	private ModelService modelService;

	private MediaService mediaService;

	private OtmmConnectorConfiguration otmmConnectorConfig;

	private TypeService typeService;

	private SessionService sessionService;

	private UserService userService;

	private OtmmAssetDeliveryDao otmmAssetDeliveryDao;

	private MediaServletService mediaServletService;
	/**
	 * Resolves or creates the media folder named by a legacy format. applyCommonAttributes reads
	 * the field directly rather than through the getter.
	 */
	private OtmmMediaFolderManager otmmMediaFolderManager;
	private AssetToAttributeHandlerService assetToAttributeHandlerService;

	/**
	 * Supplies the platform configuration that LegacyAssignmentConfiguration reads, together with
	 * the rendition FormatConfig.
	 */
	private ConfigurationService configService;

	public OtmmMediaFolderManager getOtmmMediaFolderManager() {
		return otmmMediaFolderManager;
	}

	@Required
	public void setOtmmMediaFolderManager(OtmmMediaFolderManager otmmMediaFolderManager) {
		this.otmmMediaFolderManager = otmmMediaFolderManager;
	}

	public SessionService getSessionService() {
		return sessionService;
	}

	@Required
	public void setSessionService(SessionService sessionService) {
		this.sessionService = sessionService;
	}

	public UserService getUserService() {
		return userService;
	}

	@Required
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	@Required
	public void setOtmmFacade(OTMMFacade otmmFacade) {
		this.otmmFacade = otmmFacade;
	}

	@Required
	public void setEnumerationService(EnumerationService enumerationService) {
		this.enumerationService = enumerationService;
	}

	@Required
	public void setModelService(ModelService modelService) {
		this.modelService = modelService;
	}

	@Required
	public void setMediaService(MediaService mediaService) {
		this.mediaService = mediaService;
	}


	@Required
	public void setOtmmConnectorConfig(OtmmConnectorConfiguration otmmConnectorConfig) {
		this.otmmConnectorConfig = otmmConnectorConfig;
	}

	@Required
	public void setTypeService(TypeService typeService) {
		this.typeService = typeService;
	}

	public OtmmAssetDeliveryDao getOtmmAssetDeliveryDao() {
		return otmmAssetDeliveryDao;
	}
	@Required
	public void setOtmmAssetDeliveryDao(OtmmAssetDeliveryDao otmmAssetDeliveryDao) {
		this.otmmAssetDeliveryDao = otmmAssetDeliveryDao;
	}

	public MediaServletService getMediaServletService() {
		return mediaServletService;
	}

	@Required
	public void setMediaServletService(MediaServletService mediaServletService) {
		this.mediaServletService = mediaServletService;
	}

	public AssetToAttributeHandlerService getAssetToAttributeHandlerService() {
		return assetToAttributeHandlerService;
	}

	@Required
	public void setAssetToAttributeHandlerService(
			AssetToAttributeHandlerService assetToAttributeHandlerService) {
		this.assetToAttributeHandlerService = assetToAttributeHandlerService;
	}

	public ConfigurationService getConfigService() {
		return configService;
	}

	@Required
	public void setConfigService(ConfigurationService configService) {
		this.configService = configService;
	}


	@Override
	public void synchronizeContentTypes() {
		// executeInLocalView runs the body in a temporary session view as the admin user and
		// restores the caller's session afterwards. The enumeration lookup and the save therefore
		// run as admin, whoever calls.
		getSessionService().executeInLocalView(
				new SessionExecutionBody() {
					@Override
					public Void execute() {
						synchronizeContentTypesInternal();
						// SessionExecutionBody returns Object, so a Void body has to return null.
						return null;
					}

				}, getUserService().getAdminUser());
	}

	/**
	 * Asks OTMM for its content types with an empty request and compares each name with the codes
	 * of the existing enumeration values. Only unknown names become new values, and these are
	 * saved together. Example: OTMM returns IMAGE and VIDEO while IMAGE already exists, so only
	 * VIDEO is created and saved.
	 */
	private void synchronizeContentTypesInternal() {
		final ContentTypeResponseDTO resp = getOtmmFacade().getContentTypes(new ContentTypeRequestDTO());
		final Collection<OTContentTypeVO> contentTypes = resp.getContentTypes();
		
		 // Keyed by code, so each name from OTMM costs one map lookup instead of a scan of all
		 // values.
		 Map<String, OtmmContentType> existingContentTypesMap = retrieveExistingContentTypesMap();
		 
		 List<OtmmContentType> newContentTypes = new ArrayList<>();
		 for (OTContentTypeVO contentTypeFromOTMM : contentTypes) {
			final String name = contentTypeFromOTMM.getName();
			if(!existingContentTypesMap.containsKey(name)) {
				OtmmContentType newContentType = OtmmContentType.valueOf(name);
				newContentTypes.add(newContentType);
			} 
		}
		getModelService().saveAll(newContentTypes);
	}

	@Override
	public void importLegacyProperties() {

		// The rendition config and the raw platform configuration together describe the legacy
		// formats and assignment specs.
		final FormatConfig assetDeliveryConfig = getOtmmConnectorConfig().getRenditionConfig();
		final LegacyAssignmentConfiguration legacyAssignmentConfiguration = new LegacyAssignmentConfiguration(assetDeliveryConfig, getConfigService().getConfiguration());


		final List<ExportFormat> legacyAssetDeliveryList = legacyAssignmentConfiguration.retrieveAllFormats();
		// Keys are legacy format indexes. Values are either newly created deliveries or existing
		// ones found by name. A format of a discontinued type gets no entry, so later lookups by
		// its index return null.
		Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery = createMissingAssetDeliveryDefinitions(legacyAssetDeliveryList);

		// Must run after the deliveries exist, because it only visits models in the map. It logs
		// failures rather than rethrowing them, so the import goes on without commands.
		fetchAndApplyCommands(index2AssetDelivery);

		final Set<String> contentTypeStrings = legacyAssignmentConfiguration.getContentTypes();
		if(LOG.isDebugEnabled()) {
			LOG.debug("Found the follwong content types in legacy configuration: " + contentTypeStrings);
		}

		// Every content type code named in the legacy config must be resolved here.
		// createAssignmentSpecs later picks from this set by code and throws if a code is absent.
		final Set<OtmmContentType> contentTypes = getOrCreateContentTypes(contentTypeStrings);

		List<LegacyAssignmentSpec> legacyAssignmentSpecs = legacyAssignmentConfiguration.getLegacyAssignmentSpecs();

		for (LegacyAssignmentSpec legacySpec : legacyAssignmentSpecs) {
			final LegacyAttributeRenditions explicitAttributeRenditions = legacySpec.getExplicitAttribute();
			
			// Passed on so that attributes holding a single media are skipped when the legacy spec
			// is multi-valued.
			final boolean explicitIsMultiValue = explicitAttributeRenditions.isMulti();
			
			final Collection<ComposedTypeModel> relevantTypes = findRelevantTypes(explicitAttributeRenditions.getAttribute(), legacySpec.getImplicitAttributeNames(), explicitIsMultiValue);

			createAssignmentSpecs(legacySpec, relevantTypes, index2AssetDelivery, contentTypes);

		}
	}

	/**
	 * For each media-delivery model, scans the servlet keys otmm.rendering.<set>.<i>.name for i
	 * from 0 to 99. When a key's value equals the delivery's name, it reads the sibling .command
	 * key. The loop does not stop at a match, so the highest matching index wins. Example: a blank
	 * set becomes "default". With otmm.rendering.default.3.name=thumb, the delivery "thumb" gets
	 * the trimmed value of otmm.rendering.default.3.command and is saved. Indexes of 100 and above
	 * are never read.
	 */
	private void fetchAndApplyCommands(Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery) {
		try {
			final Properties imConvProperties = getMediaServletService().getImConvProperties();
			// An empty property set is logged as FailedToApplyMediaServletCommands, and no
			// delivery is touched.
			if(!imConvProperties.isEmpty()) {
				for (OtmmAssetDeliveryModel assetDelivery : index2AssetDelivery.values()) {
					// Only media-servlet deliveries carry commands in these properties. URL and
					// content-by-export deliveries are skipped.
					if(assetDelivery instanceof MediaDeliveryServiceModel) {
						final MediaDeliveryServiceModel mediaDelivery = (MediaDeliveryServiceModel)assetDelivery;
						final String rendition = mediaDelivery.getName();
						String renditionSet = mediaDelivery.getRenditionSet();
						// The same blank-to-"default" rule as in appendRenderingProperties, so
						// keys written there are found again here.
						if(StringUtils.isBlank(renditionSet)) {
							renditionSet = "default";
							if(LOG.isDebugEnabled()) {
								String message = MessageFormat.format("Rendition set is empty for asset delivery \"{0}\"", rendition);
								LOG.debug(message);
							}
						}
						String commandProperty = null;
						for (int i = 0; i < 100; i++) {
							String nameProperty = new StringBuilder() //
										.append("otmm.rendering.") //
										.append(renditionSet) //
										.append(".") //
										.append(i) //
										.append(".") //
										.append("name") //
										.toString();
							final String nameValue = imConvProperties.getProperty(nameProperty);
							if(nameValue != null && nameValue.equals(rendition)) {
								commandProperty = new StringBuilder() //
										.append("otmm.rendering.") //
										.append(renditionSet) //
										.append(".") //
										.append(i) //
										.append(".") //
										.append("command") //
										.toString();
							}
						}
						// With no matching name, nothing is logged and the delivery keeps its
						// current command.
						if(commandProperty != null) {
							String command = imConvProperties.getProperty(commandProperty);
							// A blank command is only logged and never saved, so an existing
							// command is not cleared.
							if(StringUtils.isNotBlank(command)) {
								String trimmedCommand = command.trim();
								mediaDelivery.setCommand(trimmedCommand);
								getModelService().save(mediaDelivery);
								if(LOG.isDebugEnabled()) {
									String message = MessageFormat.format("Stored command for asset delivery \"{0}\": {1}", rendition, trimmedCommand);
									LOG.debug(message);
								}
							} else {
								if(LOG.isDebugEnabled()){
									String message = MessageFormat.format("Found no command for rendition \"{0}\" and rendition set \"{1}\"", rendition, renditionSet);
									LOG.debug(message);
								}
							}
						}
					}

				}
			} else {
				ErrorKey errorKey = ErrorKey.FailedToApplyMediaServletCommands;
				String message = errorKey.getDefaultMessage();
				LOG.error(message);
			}
		} catch(Exception e) {
			ErrorKey errorKey = ErrorKey.FailedToApplyMediaServletCommands;
			String message = errorKey.getDefaultMessage();
			LOG.error(message, e);
		}

	}

	/**
	 * For each relevant type, resolves the explicit attribute's descriptor on that type and the
	 * content type by code. It then looks for a spec keyed by type, attribute and content type. A
	 * missing spec is created with its implicit specs and saved. An existing spec only gets
	 * implicit specs if it has none; its delivery definitions are left as they are. Running the
	 * import again therefore adds no duplicate specs.
	 */
	private void createAssignmentSpecs(LegacyAssignmentSpec legacySpec, 
			Collection<ComposedTypeModel> relevantTypes, 
			Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery, 
			Set<OtmmContentType> contentTypes) {
		for (ComposedTypeModel relevantType : relevantTypes) {
			final AttributeDescriptorModel relevantTypeAttribute = getTypeService().getAttributeDescriptor(relevantType, legacySpec.getExplicitAttribute().getAttribute());
			final String contentTypeStr = legacySpec.getExplicitAttribute().getContentType();
			// get() throws NoSuchElementException when no value in contentTypes has this code.
			final OtmmContentType contentType = contentTypes.stream() //
					.filter(c -> c.getCode().equals(contentTypeStr)) //
					.findFirst().get();
			
			AssetAssignmentSpecModel spec = findAssetAssignmentSpec(relevantType, relevantTypeAttribute, contentType);
			
			if(spec == null) {
				
				spec = createSpec(legacySpec,
						relevantType,
						relevantTypeAttribute,
						contentType,
						index2AssetDelivery);
				
				// The implicit specs are saved inside createOrFindImplicitSpecs before the parent
				// refers to them. The parent is saved right after.
				final List<AssetAssignmentSpecModel> implicitSpecs = createOrFindImplicitSpecs(legacySpec, relevantType,
						contentType, index2AssetDelivery);
				spec.setOtmmImplicitAttributes(implicitSpecs);
				getModelService().save(spec);
			
			}
			else {
				final Collection<AssetAssignmentSpecModel> existingImplics = spec.getOtmmImplicitAttributes();
				// A null collection and an empty one are treated alike: both count as not yet
				// linked.
				if(existingImplics == null || existingImplics.isEmpty()) {
					final List<AssetAssignmentSpecModel> implicitSpecs = createOrFindImplicitSpecs(legacySpec, relevantType,
							contentType, index2AssetDelivery);
					spec.setOtmmImplicitAttributes(implicitSpecs);
					getModelService().save(spec);
				}
				
			}
			
			
		}
	}

	/**
	 * Searches for every attribute descriptor whose qualifier equals the explicit attribute name,
	 * across all types. A descriptor is kept unless it holds a single media while the spec is
	 * multi-valued. From each kept descriptor's enclosing type, it collects the types that also
	 * hold every implicit attribute, then drops any type whose supertype is also in the list.
	 * Example: the attribute is found on A and on its subtype B, and both hold the implicits. The
	 * raw list is [A, B], and the result is [A].
	 */
	private Collection<ComposedTypeModel> findRelevantTypes(String explicitAttribute, List<String> implicitAttributeNames, boolean explicitIsMultiValue) {

		List<AttributeDescriptorModel> potentialExplicitAttributes = findAttributesByName(explicitAttribute);
		if(LOG.isDebugEnabled()) {
			String message = MessageFormat.format("Found the following potential attribute descriptors for explicit attribute \"{0}\": {1}", 
					explicitAttribute, print(potentialExplicitAttributes));
			LOG.debug(message);
		}

		final Collection<ComposedTypeModel> relevantTypesRaw = new ArrayList<>();
		for (AttributeDescriptorModel potentialExplicitAttribute : potentialExplicitAttributes) {
			TypeModel attributeType = potentialExplicitAttribute.getAttributeType();
			
			// Example: a single-media attribute with a multi-valued spec is skipped. A
			// multi-valued attribute is kept whether or not the spec is multi-valued.
			final boolean isSingleMedia = getAssetToAttributeHandlerService().isSingleMedia(attributeType);
			final boolean wrongMultiplicity = isSingleMedia && explicitIsMultiValue;
			final boolean correctMultiplicity = !wrongMultiplicity;

			if(correctMultiplicity) {
				ComposedTypeModel enclosingType = potentialExplicitAttribute.getEnclosingType();
				final Collection<ComposedTypeModel> relevantTypesTemp = getAllTypesContainingImplicits(enclosingType, implicitAttributeNames);
				relevantTypesRaw.addAll(relevantTypesTemp);
			}

		}
		
		// The same attribute can be found on related types, so subtypes are removed to make one
		// spec on the most general matching type.
		final Collection<ComposedTypeModel> relevantTypes = removeSubTypes(relevantTypesRaw);
		if(LOG.isDebugEnabled()) {
			String message = MessageFormat.format("Removed sub types from ({0}): {1}",printTypes(relevantTypesRaw), printTypes(relevantTypes));
			LOG.debug(message);
		}
		
		return relevantTypes;
	}

	/**
	 * Returns "(empty)" only for null. An empty list joins to an empty string.
	 */
	private static String printStringList(List<String> implicitAttributeNames) {
		String result = "(empty)";
		if(implicitAttributeNames != null) {
			result = implicitAttributeNames.stream() //
					.collect(Collectors.joining(", "));
		}
		return result;
	}

	/**
	 * Null-safe debug formatter. Each descriptor is printed as enclosingTypeCode.qualifier, joined
	 * by ", ".
	 */
	private static String print(List<AttributeDescriptorModel> attributes) {
		String result = "(empty)";
		if(attributes != null) {
			result = attributes.stream() //
					.map(a -> print(a)) //
					.collect(Collectors.joining(", "));
		}
		return result;
	}

	/**
	 * Example: the qualifier "picture" on type Product prints as "Product.picture".
	 */
	private static String print(AttributeDescriptorModel attribute) {
		String result = "AttributeDescriptorModel(null)";
		if(attribute != null) {
			final ComposedTypeModel enclosingType = attribute.getEnclosingType();
			final String code = print(enclosingType);
			result = new StringBuilder() //
					.append(code) //
					.append(".") //
					.append(attribute.getQualifier()) //
					.toString();
		}
		return result;
	}

	/**
	 * Prints contentType.itemType.enclosingType.qualifier. Example: content type IMAGE, item type
	 * Product and attribute Product.picture give "IMAGE.Product.Product.picture". Each part falls
	 * back to its own null marker.
	 */
	private static String print(AssetAssignmentSpecModel spec) {
		String result = "AssetAssignmentSpecModel(null)";
		if(spec != null) {
			final ComposedTypeModel itemType = spec.getOtmmItemType();
			final AttributeDescriptorModel explictAttribute = spec.getOtmmExplicitAttribute();
			OtmmContentType contentType = spec.getOtmmContentType();
			result = new StringBuilder() //
					.append(print(contentType)) //
					.append(".") //
					.append(print(itemType)) //
					.append(".") //
					.append(print(explictAttribute)) //
					.toString();
		}
		return result;
	}

	private static String print(OtmmContentType contentType) {
		String result = "OtmmContentType(null)";
		if(contentType != null) {
			
			result = contentType.getCode();
		}
		return result;
	}

	private static String printTypes(Collection<ComposedTypeModel> types) {
		String result = "(empty)";
		if(types != null) {
			result = types.stream() //
					.map(t -> print(t)) //
					.collect(Collectors.joining(", "));
		}
		return result;
	}

	/**
	 * Used for any composed type, not only enclosing types. It prints the type code, or a null
	 * marker.
	 */
	private static String print(ComposedTypeModel enclosingType) {
		String result = "ComposedTypeModel(null)";
		if(enclosingType != null) {
			result = enclosingType.getCode();
		}
		return result;
	}

	private OTMMFacade getOtmmFacade() {
		return otmmFacade;
	}

	private EnumerationService getEnumerationService() {
		return enumerationService;
	}

	private ModelService getModelService() {
		return modelService;
	}

	private MediaService getMediaService() {
		return mediaService;
	}

	private OtmmConnectorConfiguration getOtmmConnectorConfig() {
		return otmmConnectorConfig;
	}

	private TypeService getTypeService() {
		return typeService;
	}


	@Override
	public void sendConfigToMediaDeliveryService() {
		// Loads every media-delivery model, passing "renditionSet" to the DAO. The order the DAO
		// returns decides the numbering within each rendition set.
		final List<MediaDeliveryServiceModel> mediaServiceDeliveries = getOtmmAssetDeliveryDao().findAllByType(MediaDeliveryServiceModel.class, "renditionSet");
		StringBuilder propertiesStr = new StringBuilder();
		
		// Per-set counters shared by all calls to appendRenderingProperties, so numbering restarts
		// at 0 for each set.
		Map<String, Integer> renditionSet2Index = new HashMap<>();
		mediaServiceDeliveries.stream().forEach(a -> appendRenderingProperties(propertiesStr, a, renditionSet2Index));

		// The whole configuration is sent as one properties-style text.
		getMediaServletService().setRenditionConfig(propertiesStr.toString());
	}

	/**
	 * Gives the delivery the next index within its rendition set, starting at 0, and writes
	 * prefixed key=value lines. The name is always written; command and renderedTo are written
	 * only when not blank. Example: two deliveries in set "web" and one with a blank set give the
	 * prefixes otmm.rendering.web.0., otmm.rendering.web.1. and otmm.rendering.default.0.
	 * fetchAndApplyCommands reads back the .name and .command keys in this same layout.
	 */
	private void appendRenderingProperties(StringBuilder propertiesStr, MediaDeliveryServiceModel a, Map<String, Integer> renditionSet2Index) {
		String renditionSet = a.getRenditionSet();
		if(StringUtils.isBlank(renditionSet)) {
			renditionSet = "default";
		}
		// Starting at -1 and incrementing before use makes the first delivery of a set get index
		// 0.
		int index = -1;
		if(renditionSet2Index.containsKey(renditionSet)) {
			index = renditionSet2Index.get(renditionSet);
		}
		++index;
		renditionSet2Index.put(renditionSet, index);
		
		final String prefix = new StringBuilder() //
				.append("otmm.rendering.") //
				.append(renditionSet) //
				.append(".") //
				.append(index) //
				.append(".") //
				.toString();
				
		String name = a.getName();
		propertiesStr.append(prefix) //
				.append("name") //
				.append("=") //
				.append(name) //
				.append("\n");
		String command = a.getCommand();
		if(StringUtils.isNotBlank(command)) {
			propertiesStr.append(prefix) //
				.append("command") //
				.append("=") //
				.append(command) //
				.append("\n");
		}
		String renderedTo = a.getRenderedTo();
		if(StringUtils.isNotBlank(renderedTo)) {
			propertiesStr.append(prefix) //
				.append("renderedTo") //
				.append("=") //
				.append(renderedTo) //
				.append("\n");
				
		}
	}

	/**
	 * Maps each existing enumeration value by its code.
	 */
	private Map<String, OtmmContentType> retrieveExistingContentTypesMap() {
		return asOtmmContentTypeMap(retrieveAllContentTypes());
	}

	private Map<String, OtmmContentType> asOtmmContentTypeMap(List<OtmmContentType> contentTypes) {
		Map<String, OtmmContentType> contentTypeMap = new HashMap<>();
		for (OtmmContentType contentType : contentTypes) { 
			contentTypeMap.put(contentType.getCode(), contentType);
		}
		return contentTypeMap;
	}

	/**
	 * Returns every value of the dynamic enumeration, including values saved earlier in the same
	 * run.
	 */
	private List<OtmmContentType> retrieveAllContentTypes() {
		final List<OtmmContentType> contentTypes = getEnumerationService().getEnumerationValues(OtmmContentType.class);
		return contentTypes;
	}
	
	/**
	 * Keeps only types that no other, different type in the list is assignable from. Example: [B,
	 * A, C], where A is a supertype of B, gives [A, C]. The sort only affects the order of the
	 * returned list. The nested loop alone decides which types remain, comparing every pair in
	 * both directions.
	 */
	private Collection<ComposedTypeModel> removeSubTypes(Collection<ComposedTypeModel> relevantTypesRaw) {
		List<ComposedTypeModel> ordered = new ArrayList<>(relevantTypesRaw);
		Collections.sort(ordered, new Comparator<ComposedTypeModel>() {
			@Override
			public int compare(ComposedTypeModel o1, ComposedTypeModel o2) {
				if(o1.equals(o2)) {
					return 0;
				} else {
					// isAssignableFrom(o1, o2) is true when o1 is o2's supertype, so the
					// comparator tends to move supertypes ahead.
					final boolean isSuperType = getTypeService().isAssignableFrom(o1, o2);
					
					if(isSuperType) {
						return -1;
					} else {
						return 1;
					}
				}
			}
			
		});
		List<ComposedTypeModel> result = new ArrayList<>(ordered);
		for (ComposedTypeModel type : ordered) {
			for (ComposedTypeModel potentialSubType : ordered) {
				if(!type.equals(potentialSubType)) {
					final boolean isSuperType = getTypeService().isAssignableFrom(type, potentialSubType);
					if(isSuperType)  {
						// remove drops one occurrence from the copy. The loops iterate over
						// ordered, which stays untouched.
						result.remove(potentialSubType);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds the explicit attribute's spec from the legacy spec's explicit renditions.
	 */
	private AssetAssignmentSpecModel createSpec(LegacyAssignmentSpec legacySpec,
			ComposedTypeModel relevantType, AttributeDescriptorModel attribute, 
			OtmmContentType contentType,
			Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery) {

		return createSpec(legacySpec.getExplicitAttribute(), relevantType, attribute, contentType, index2AssetDelivery);
	}

	/**
	 * Creates an unsaved spec for one type, attribute and content type, and attaches its delivery
	 * definitions. Callers must save it. Example: rendition indexes [1, 3] with both in the map
	 * give two deliveries. If index 3 was a skipped discontinued format, only one is attached.
	 */
	private AssetAssignmentSpecModel createSpec(LegacyAttributeRenditions legacyAttributeRenditions,
			ComposedTypeModel relevantType, AttributeDescriptorModel attribute, 
			OtmmContentType contentType,
			Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery) {
		
		final AssetAssignmentSpecModel spec = getModelService().create(AssetAssignmentSpecModel.class);
		spec.setOtmmExplicitAttribute(attribute);
		spec.setOtmmItemType(relevantType);
		spec.setOtmmContentType(contentType);
		
		List<OtmmAssetDeliveryModel> assetDeliveryDefs = new ArrayList<>();
		// Explicit rendition indexes select deliveries from the map built by
		// createMissingAssetDeliveryDefinitions.
		if(!legacyAttributeRenditions.isDefaultRendition()) {
			for (Integer integer : legacyAttributeRenditions.getRenditionIndexes()) {
				int index = integer;
				OtmmAssetDeliveryModel assetDelivery = index2AssetDelivery.get(index);
				// A skipped discontinued delivery has no entry.
				if (assetDelivery != null) {
					assetDeliveryDefs.add(assetDelivery);
				}
			}
		}
		else {
			// A default rendition uses the format at index 0. applyCommonAttributes flags that
			// format as default when it creates it. If index 0 has no entry, the list stays empty.
			final OtmmAssetDeliveryModel assetDelivery = index2AssetDelivery.get(0);
			if (assetDelivery != null) {
				assetDeliveryDefs.add(assetDelivery);
			}
		}
		spec.setOtmmAssetDeliveryDefinitions(assetDeliveryDefs);
		
		if(LOG.isDebugEnabled()) {
			String message = MessageFormat.format("Created spec {0} (not saved).", print(spec));
			LOG.debug(message);
		}
		
		return spec;
	}

	/**
	 * For each implicit attribute of the legacy spec, resolves its descriptor on the relevant type
	 * and reuses the spec for that type, attribute and content type, or creates one. New specs are
	 * saved at once so the parent can refer to persisted models. The list follows the order of the
	 * legacy implicit attributes.
	 */
	private List<AssetAssignmentSpecModel> createOrFindImplicitSpecs(LegacyAssignmentSpec legacySpec, ComposedTypeModel relevantType,
			OtmmContentType contentType,
			Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery) {
		final List<AssetAssignmentSpecModel> implicitSpecs = new ArrayList<>();
		for(LegacyAttributeRenditions implictAttributeRenditions : legacySpec.getImplicitAttributes()) {

			final String implicitAttributeName = implictAttributeRenditions.getAttribute();
			final AttributeDescriptorModel implictAttribute = getTypeService().getAttributeDescriptor(relevantType, implicitAttributeName);

			AssetAssignmentSpecModel spec = findAssetAssignmentSpec(relevantType, implictAttribute, contentType);

			if(spec == null) {
				final AttributeDescriptorModel attribute = implictAttribute;
				
				spec = createSpec(implictAttributeRenditions, 
						relevantType, 
						attribute, 
						contentType, 
						index2AssetDelivery);
				getModelService().save(spec);
			}
			implicitSpecs.add(spec);
		}
		return implicitSpecs;
	}

	/**
	 * Resolves the content types of the keys whose attribute equals the given name. A code not yet
	 * in the enumeration is saved before it is added.
	 */
	private Set<OtmmContentType> getOrCreateContentTypesForAttribute(String explicitAttribute, 
			Set<FormatConfig.Key> assetDeliveryKeys) {
		Set<OtmmContentType> contentTypes = new HashSet<OtmmContentType>();
		for (FormatConfig.Key assetDeliveryKey : assetDeliveryKeys) {
			final String attribute = assetDeliveryKey.getAttribute();
			if(attribute.equals(explicitAttribute)) {
				
				final String contentTypeStr = assetDeliveryKey.getContentType();
				final boolean exists = doesContentTypeExist(contentTypeStr);
				OtmmContentType contentType = OtmmContentType.valueOf(contentTypeStr);
				if(!exists) {
					getModelService().save(contentType);
				}
				contentTypes.add(contentType);
			}
		}
		return contentTypes;
	}

	/**
	 * For each code, looks the value up through valueOf and saves it only if no enumeration value
	 * had that code before. The set lets callers match content types by code.
	 */
	private Set<OtmmContentType> getOrCreateContentTypes(Set<String> contentTypeStrings) {
		Set<OtmmContentType> contentTypes = new HashSet<OtmmContentType>();
		for (String contentTypeStr : contentTypeStrings) {
			final boolean exists = doesContentTypeExist(contentTypeStr);
			OtmmContentType contentType = OtmmContentType.valueOf(contentTypeStr);
			if(!exists) {
				getModelService().save(contentType);
			}
			contentTypes.add(contentType);
		}
		return contentTypes;
	}

	/**
	 * Reloads all enumeration values on each call and compares codes exactly, so case matters.
	 */
	private boolean doesContentTypeExist(String name) {
		List<OtmmContentType> contentTypes = retrieveAllContentTypes();
		for (OtmmContentType otmmContentType : contentTypes) {
			if(otmmContentType.getCode().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the type itself when it holds every implicit attribute, without descending, because
	 * its subtypes inherit those attributes. Otherwise it recurses into each of the type's
	 * subtypes and gathers their matches. Example: A lacks an implicit attribute that its subtypes
	 * B and C have, so the result is [B, C]. An empty name list makes the start type match at
	 * once.
	 */
	private Collection<ComposedTypeModel> getAllTypesContainingImplicits(ComposedTypeModel enclosingType, List<String> implicitAttributeNames) {
		final List<ComposedTypeModel> result = new ArrayList<>();

		if(LOG.isDebugEnabled()) {
			String message = MessageFormat.format("Trying to find out if item type \"{0}\" or one of its sub types matches this list of implict attributes: {1}", print(enclosingType), printStringList(implicitAttributeNames));
			LOG.debug(message);
		}

		boolean containsImplicits = containsImplicits(enclosingType, implicitAttributeNames);

		if(!containsImplicits) {
			Collection<ComposedTypeModel> subTypes = enclosingType.getAllSubTypes();
			for (ComposedTypeModel subType : subTypes) {
				Collection<ComposedTypeModel> relevantTypes = getAllTypesContainingImplicits(subType, implicitAttributeNames);
				result.addAll(relevantTypes);
			}
		} else {
			result.add(enclosingType);
		}
		if(LOG.isDebugEnabled()) {
			String message = MessageFormat.format("Starting from  item type \"{0}\" the following types contain the implicit attributes ({1}): {2}", print(enclosingType), printStringList(implicitAttributeNames), printTypes(result));
			LOG.debug(message);
		}
		return result;
	}

	/**
	 * Stops at the first missing attribute. An empty list yields true.
	 */
	private boolean containsImplicits(ComposedTypeModel enclosingType, List<String> implicitAttributeNames) {
		boolean hasAllImplicitAttributes = true;
		for(String implicitAttribute : implicitAttributeNames) {
			boolean hasAttribute = getTypeService().hasAttribute(enclosingType, implicitAttribute);
			if(!hasAttribute) {
				hasAllImplicitAttributes = false;
				break;
			}
		}
		return hasAllImplicitAttributes;
	}

	/**
	 * Reports configuration problems first, then goes through each legacy format in order. A
	 * delivery whose name already exists is reused without changes. Otherwise one is created
	 * according to the rendering type (content by export, URL or media servlet), then named, put
	 * in a folder, flagged as default when needed, and saved. Formats of any other type are
	 * skipped and get no index entry.
	 */
	private Map<Integer, OtmmAssetDeliveryModel> createMissingAssetDeliveryDefinitions(List<ExportFormat> legacyAssetDeliveryList) {
		Map<Integer, OtmmAssetDeliveryModel> index2AssetDelivery = new HashMap<Integer, OtmmAssetDeliveryModel>();
		checkDiscontinuedTypes(legacyAssetDeliveryList);
		for (ExportFormat legacyAssetDelivery : legacyAssetDeliveryList) {
			final String name = legacyAssetDelivery.getName();
			
			OtmmAssetDeliveryModel assetDelivery = findAssetDeliveryByName(name);
			if(assetDelivery == null) {
				final RenderingType type = legacyAssetDelivery.getType();
				
				if(type.isContentByExport()) {
					hasMimeProperty(legacyAssetDelivery);
					ContentByExportDeliveryModel contentByExport = getModelService().create(ContentByExportDeliveryModel.class);
					String command = legacyAssetDelivery.getCommand();
					contentByExport.setCommand(command);
					assetDelivery = contentByExport;
				}
				else if(type.isUrl()) {
					final UrlDeliveryModel urlConfig = getModelService().create(UrlDeliveryModel.class);
					applyUrlAttributes(urlConfig, legacyAssetDelivery);
					assetDelivery = urlConfig;
				}
				else if(type.isMediaServlet()) {
					final MediaDeliveryServiceModel mediaServlet = getModelService().create(MediaDeliveryServiceModel.class);
					String renditionSet = legacyAssetDelivery.getRenditionSet();
					mediaServlet.setRenditionSet(renditionSet);
					assetDelivery = mediaServlet;
				}
				else {
					// Discontinued types were already reported by checkDiscontinuedTypes.
					continue;
				}
				applyCommonAttributes(assetDelivery, legacyAssetDelivery);
				getModelService().save(assetDelivery);
			}
			// If two formats share an index, the later one replaces the earlier map entry.
			int index = legacyAssetDelivery.getIndex();
			index2AssetDelivery.put(index, assetDelivery);
		}
		return index2AssetDelivery;
	}

	/**
	 * Collects every problem before reporting any of them. A format not yet imported whose type is
	 * content-by-URL or shared gets a discontinued-type error naming otmm.rendering.<index>.type.
	 * Any format with a MIME option and a type other than Url gets an unsupported-property error.
	 * Example: a new shared format at index 4 is reported under "otmm.rendering.4.type".
	 */
	private void checkDiscontinuedTypes(List<ExportFormat> legacyAssetDeliveryList) {
		final ConfigValidationResults validationResults = new ConfigValidationResults();
		for (ExportFormat legacyAssetDelivery : legacyAssetDeliveryList) {
			String name = legacyAssetDelivery.getName();
			OtmmAssetDeliveryModel assetDelivery = findAssetDeliveryByName(name);
			
			final RenderingType type = legacyAssetDelivery.getType();

			// The discontinued-type check applies only to formats not yet imported. The MIME check
			// below runs for every format.
			if(assetDelivery == null) {
				final String propertyPrefix = new StringBuilder() //
						.append("otmm.rendering.") //
						.append(legacyAssetDelivery.getIndex()) //
						.toString();
				final String property = new StringBuilder(propertyPrefix) //
						.append(".") //
						.append("type") //
						.toString();
				if(type.isContentByUrl() || type.isShared()) {
					ConfigError error = new ConfigError(property, ErrorKey.FormerRenditionTypeDiscontinuedProperty, type.getConfigValue(), property, propertyPrefix);
					validationResults.addError(error);
				}
			}


			if(hasMimeProperty(legacyAssetDelivery)) {
				if(!RenderingType.Url.equals(type)) {
					final MimeOption mimeOption = legacyAssetDelivery.getMimeOption();
					String subProperty = null;
					String mimeProperty = null;
					// A fixed MIME type is reported under .mimetype, and a path-based one under
					// .mimetype_attribute.
					if(mimeOption.isFixed()) {
						subProperty = "mimetype";
						mimeProperty = new StringBuilder("otmm.rendering.").append(legacyAssetDelivery.getIndex()).append(".").append(subProperty).toString();
					}
					else if(mimeOption.isPath()) {
						subProperty = "mimetype_attribute";
						mimeProperty = new StringBuilder("otmm.rendering.").append(legacyAssetDelivery.getIndex()).append(".").append(subProperty).toString();
					}
					ConfigError error = new ConfigError(mimeProperty, ErrorKey.PropertyNotSupportedForRenditionType, type.getConfigValue(), mimeProperty, subProperty);
					validationResults.addError(error);
				}
			}
		}
		validationResults.reportErrors(LOG);
	}

	/**
	 * Copies the URL attribute and template, then the MIME setting. A fixed value goes to
	 * mimeType, a path goes to mimeTypeAttribute, and an unset option leaves both empty.
	 */
	private void applyUrlAttributes(UrlDeliveryModel assetDelivery, ExportFormat legacyAssetDelivery) {

		final String urlAttribute = legacyAssetDelivery.getUrlAttribute();
		assetDelivery.setUrlAttribute(urlAttribute);
		final String urlTemplate = legacyAssetDelivery.getUrlTemplate();
		assetDelivery.setUrlTemplate(urlTemplate);

		final MimeOption mimeOtpion = legacyAssetDelivery.getMimeOption();
		if(mimeOtpion.isFixed()) {
			String mimeType = mimeOtpion.getValue();
			assetDelivery.setMimeType(mimeType);
		}
		else if(mimeOtpion.isPath()) {
			String mimeAttributePath = mimeOtpion.getValue();
			assetDelivery.setMimeTypeAttribute(mimeAttributePath);
		}

	}

	/**
	 * Sets the name, plus a media folder only when the format names one. The folder is retrieved
	 * or created by the folder manager. Only index 0 sets isDefault; other indexes leave it
	 * unchanged.
	 */
	private void applyCommonAttributes(OtmmAssetDeliveryModel assetDelivery, ExportFormat legacyAssetDelivery) {
		final String name = legacyAssetDelivery.getName();
		assetDelivery.setName(name);

		final String folderQualifier = legacyAssetDelivery.getMediaFolder();
		MediaFolderModel folder = null;
		if(folderQualifier != null) {
			folder = otmmMediaFolderManager.retrieveOrCreateFolder(folderQualifier);
			assetDelivery.setMediaFolder(folder);
		}

		if(legacyAssetDelivery.getIndex() == 0) {
			assetDelivery.setIsDefault(Boolean.TRUE);
		}
	}

	/**
	 * True for any MIME option other than unset, whether fixed or path.
	 */
	private boolean hasMimeProperty(ExportFormat legacyAssetDelivery) {
		final MimeOption mimeOtpion = legacyAssetDelivery.getMimeOption();
		return !mimeOtpion.isUnset();
	}

	/**
	 * Matches attribute descriptors of every type by qualifier, so one name can return descriptors
	 * from many types.
	 */
	private List<AttributeDescriptorModel> findAttributesByName(String name) {
		final SearchResult<AttributeDescriptorModel> result = getFlexibleSearchService().search(queryAttributesByName(name));
		return result.getResult();
	}

	private OtmmAssetDeliveryModel findAssetDeliveryByName(String name) {
		return getOtmmAssetDeliveryDao().findByName(name);
	}
	
	/**
	 * Returns the first match when several specs share type, attribute and content type, or null
	 * when there is none. The query has no ORDER BY, so which spec is first is not fixed.
	 */
	private AssetAssignmentSpecModel findAssetAssignmentSpec(ComposedTypeModel type,
			AttributeDescriptorModel attribute,
			OtmmContentType contentType) {
		SearchResult<AssetAssignmentSpecModel> result = getFlexibleSearchService().search(queryAssetAssignmentSpec(type, attribute, contentType));
		int count = result.getCount();
		if(count > 0) {
			return result.getResult().get(0);
		} else {
			return null;
		}
	}

	private FlexibleSearchService getFlexibleSearchService() {
		// Fetched from the application context on each call instead of being injected like the
		// other services.
		return Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class);
	}

	
	private FlexibleSearchQuery queryAttributesByName(String name) {
		// The name is bound as a query parameter, not joined into the query text.
		final String query = "select {pk} from {AttributeDescriptor} where {qualifier} = ?name";
		final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
		flexiQuery.addQueryParameter("name", name);
		return flexiQuery;
	}
	
	private FlexibleSearchQuery queryAssetAssignmentSpec(ComposedTypeModel type,
			AttributeDescriptorModel attribute,
			OtmmContentType contentType) {
		// The three bound parameters are models, so the search compares by their primary keys.
		final String query = "select {pk} from {AssetAssignmentSpec} where {otmmItemType} = ?type and {otmmExplicitAttribute} = ?attribute and {otmmContentType} = ?contentType";
		final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
		flexiQuery.addQueryParameter("type", type);
		flexiQuery.addQueryParameter("attribute", attribute);
		flexiQuery.addQueryParameter("contentType", contentType);
		return flexiQuery;
	}

}
