/*
 * Reads the connector settings from the hybris ConfigurationService once, in the constructor, into
 * fields that callers read through getters. Each create method reads one property prefix through a
 * Configuration subset and turns its keys into maps or rendering objects. Problems go into the
 * shared ConfigValidationResults, and the offending entry is left out. Export formats are built
 * first, and the content-type lists and attribute mappings are bundled with them into
 * FormatConfig. The static isRelatedTo checks a property name against the prefixes this class
 * reads.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.BasicRenditionProperties;
import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.ExportFormats;
import com.weldero.hybris.otmmconnector.config.LocationProperties;
import com.weldero.hybris.otmmconnector.config.MimeOption;
import com.weldero.hybris.otmmconnector.config.RenderingType;
import com.weldero.hybris.otmmconnector.config.UrlRenderingProperties;
import com.weldero.hybris.otmmconnector.constants.OTMMHybrisConstants;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.util.ToStringUtil;

import de.hybris.platform.servicelayer.config.ConfigurationService;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.concurrent.Immutable;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a container of the OTMMConnector configuration. It
 * creates all the data from a {@link ConfigurationService} of hybris.
 */
@Immutable
public class OtmmConfigData {

  /**
   * Templates placed in the InvalidExtractPropertyName error to show the two accepted key forms
   * under otmm.props.
   */
  private static final String EXTRACT_PROPERTY_REQUIRED_FORM = "otmm.props.<ItemType>.required";

  private static final String EXTRACT_PROPERTY_OPTIONAL_FORM = "otmm.props.<ItemType>.optional";

  private static final Log LOG = LogFactory.getLog(OtmmConfigData.class);

  /**
   * Null when otmm.locationOfFiles is unset. Otherwise it holds the configured path, even if that
   * path does not exist.
   */
  private final File synchronizationDirectory;
  /**
   * Maps model name to MIME type, from otmm.model.image.mimetype.<model>; the map is wrapped
   * unmodifiable.
   */
  private final Map<String, String> model2MimeType;
  /**
   * Maps model name to export format name, from otmm.model.image.format.<model>, without the key
   * "list"; the map is wrapped unmodifiable.
   */
  private final Map<String, String> model2ExportFormat;
  private final FormatConfig renderings;
  private final ConfigurationService configService;
  private final CatalogPatternList metadataSyncCatalogs;
  private final MimeTypePatternList mimeTypesWithThumbnail;
  /**
   * Maps item type to the property names to extract, each flagged required or optional.
   */
  private Map<String, Set<ProdProp>> model2Props;

  /**
   * Built during class initialisation. If building fails, the list is empty and isRelatedTo
   * returns false for every name.
   */
  private static final List<String> RELATED_PREFIXES = createRelatedPrefixes();

  private static List<String> createRelatedPrefixes() {
    try {
      final List<String> related = new ArrayList<String>();
      related.add("otmm.model.image.format");
      related.add("otmm.model.image.mimetype");
      related.add("otmm.image.export.rendering");
      related.add("otmm.rendering");
      related.add("otmm.otmmAssetSync.picType");
      related.add("otmm.renderings");
      related.add("otmm.otmmAssetSync.mapTo");
      related.add("otmm.locationOfFiles");
      related.add("otmm.metadata.synchronization.catalogs");
      related.add("otmm.thumbnail.mimes");
      related.add("otmm.props");

      // sort by length
      Collections.sort(related, new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
          return o1.length() - o2.length();
        };
      });

      if (LOG.isTraceEnabled()) {
        LOG.trace("OtmmConfigData depends on properties starting with the following prefixes: "
            + ToStringUtil.asString(related));
      }
      return Collections.unmodifiableList(related);
    } catch (final Exception e) {
      LOG.error(e);
      return Collections.emptyList();
    }
  }

  /**
   * Returns whether the OtmmConfigData depends on the property with the given
   * name. The method verifies whether the given property starts with any of the
   * prefixes, on which the OtmmConfigData is based.
   *
   * @param aPropertyName
   *          the name of a property; {@code null} yields {@code false}.
   *
   * @return {@code true} if the name starts with a relevant prefix,
   *         {@code false} otherwise
   */
  public static boolean isRelatedTo(final String aPropertyName) {
    boolean isRelated = false;
    if (aPropertyName != null) {

      // Example: otmm.renderings.tiff.1 starts with otmm.rendering, so it is related; foo.bar
      // matches no prefix and gives false.
      for (final String prefix : RELATED_PREFIXES) {
        if (aPropertyName.startsWith(prefix)) {
          isRelated = true;
          break;
        }
      }
    }

    return isRelated;
  }

  /**
   * Creates new OtmmConfigData on the base of the given config.
   *
   * @param configService
   *          a non-empty OTMMConfig
   * @param validationResults
   *          resulting errors, warnings found in {@code configService}
   */
  public OtmmConfigData(final ConfigurationService configService, final ConfigValidationResults validationResults) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Creating new OtmmConfigData");
    }
    // Must be assigned before the create calls below, because each of them reads properties
    // through getConfiguration().
    this.configService = configService;

    synchronizationDirectory = initSynchronizationDirectory();
    // Rendering and props problems collect in the same validationResults, so a caller sees all of
    // them after construction.
    renderings = createRenderings(validationResults);
    model2MimeType = createModelToMimeType();
    model2ExportFormat = createModelToFormat();

    // the requested data to export - additional data
    model2Props = createModelToProps(validationResults);
    String catalogPatternList = configService.getConfiguration().getString("otmm.metadata.synchronization.catalogs");
    if (StringUtils.isBlank(catalogPatternList)) {
      catalogPatternList = "*/Staged";
    }
    metadataSyncCatalogs = new CatalogPatternList(catalogPatternList);

    String mimeTypePatternList = configService.getConfiguration().getString("otmm.thumbnail.mimes");
    if (StringUtils.isBlank(mimeTypePatternList)) {
      // A blank otmm.thumbnail.mimes falls back to the constant default list.
      mimeTypePatternList = OTMMHybrisConstants.OTMM_MIME_TYPES_WITH_THUMBNAIL_DEFAULT;
    }
    mimeTypesWithThumbnail = new MimeTypePatternList(mimeTypePatternList);
    // Runs last because it prints the renderings and maps built above.
    logDetails();
  }

  /**
   * Holds one extractable property name and whether it is required. It keeps Object identity
   * equality, so a HashSet of these does not merge two entries that carry the same name.
   */
  public static class ProdProp {
	  public String prop;
	  public boolean required;
  }
  
  /**
   * Each key under otmm.props must end in .required or .optional, and the part before the suffix
   * is the item type. For example, otmm.props.Product.required=ean,name gives Product -> {ean,
   * name}, both required. Any other key is reported as an error and skipped. The required and
   * optional lists of one type merge into a single set.
   */
  private Map<String, Set<ProdProp>> createModelToProps(final ConfigValidationResults validationResults) {
    // item type -> properties
  	final Map<String, Set<ProdProp>> res = new HashMap<>();

    // otmm.props.<ItemType>.required, otmm.props.<ItemType>.optional
    final Configuration config = getConfiguration().subset("otmm.props");

    String prop;
    Iterator<String> keys = config.getKeys();
    while (keys.hasNext()) {
      final String key = keys.next();
      final String prodType;
      boolean required;
      if (key.endsWith(".required")) {
        prodType = key.substring(0, key.length() - ".required".length());
        required = true;
      } else if (key.endsWith(".optional")) {
        prodType = key.substring(0, key.length() - ".optional".length());
        required = false;
      } else {
        prop = "otmm.props." + key;
        final ConfigError configError = new ConfigError(prop, ErrorKey.InvalidExtractPropertyName, prop,
            EXTRACT_PROPERTY_REQUIRED_FORM, EXTRACT_PROPERTY_OPTIONAL_FORM);
        validationResults.addError(configError);
        continue;
      }
      final String values = config.getString(key);
      // The split does not trim, so "ean, name" yields " name" as the second entry. An empty value
      // yields one entry with an empty name.
      final String[] valArr = values.split(",");
      final ProdProp[] prodProps = new ProdProp[valArr.length];
      for (int i = 0; i < valArr.length; i++) {
        prodProps[i] = new ProdProp();
        prodProps[i].prop = valArr[i];
        prodProps[i].required = required;
      }
      // The second suffix seen for a type, e.g. .optional after .required, adds to the existing
      // set instead of replacing it.
      Set<ProdProp> oldProps = res.get(prodType);
      List<ProdProp> lpp = Arrays.asList(prodProps);
      if (oldProps != null) {
        oldProps.addAll(lpp);
      } else {
        final Set<ProdProp> props = new HashSet<ProdProp>(Arrays.asList(prodProps));
        res.put(prodType, props);
      }
    }

    return res;
  }

  public FormatConfig getRenderings() {
    return renderings;
  }

  public File getSynchronizationDirectory() {
    return synchronizationDirectory;
  }

  public Map<String, String> getModel2MimeType() {
    return model2MimeType;
  }

  public Map<String, String> getModel2ExportFormat() {
    return model2ExportFormat;
  }

  public Map<String, Set<ProdProp>> getModel2Props() {
    return model2Props;
  }

  private Configuration getConfiguration() {
    return configService.getConfiguration();
  }

  /**
   * @return patterns for catalog versions to be used for metadata
   *         synchronization.
   */
  public CatalogPatternList getMetadataSyncCatalogs() {
    return metadataSyncCatalogs;
  }

  /**
   * Export formats come first because the content-type lists are resolved against them; the
   * attribute mappings do not depend on them.
   */
  private FormatConfig createRenderings(final ConfigValidationResults validationResults) {
    final ExportFormats exportFormats = createExportFormats(validationResults);

    final Map<String, List<String>> mappings = createMappings();

    final List<ExportFormatList> exportFormatLists = createAttributeFormats(exportFormats, validationResults);
    final FormatConfig renderingsLocal = new FormatConfig(exportFormats, mappings, exportFormatLists);
    return renderingsLocal;
  }

  private Map<String, String> createModelToFormat() {
    Map<String, String> model2Config = new HashMap<String, String>();

    // Keys are relative to the prefix, e.g. otmm.model.image.format.Media gives key Media.
    final Configuration modelFormatConfig = getConfiguration().subset("otmm.model.image.format");
    Iterator modelIterator = modelFormatConfig.getKeys();
    while (modelIterator.hasNext()) {
      final String modelName = (String) modelIterator.next();
      final String exportFormat = modelFormatConfig.getString(modelName);
      // Inside the format subset, the key "list" is skipped and never stored as a model name.
      if ("list".equals(modelName)) {
        // the "list" key is not a model name
      } else {
        model2Config.put(modelName, exportFormat);
      }
    }
    return Collections.unmodifiableMap(model2Config);
  }

  private Map<String, String> createModelToMimeType() {
    final Configuration modelMimeTypeConfig = getConfiguration().subset("otmm.model.image.mimetype");
    Map<String, String> model2MimeType = new HashMap<String, String>();

    Iterator modelIterator = modelMimeTypeConfig.getKeys();

    while (modelIterator.hasNext()) {
      final String modelName = (String) modelIterator.next();
      final String mimeType = modelMimeTypeConfig.getString(modelName);
      model2MimeType.put(modelName, mimeType);
    }
    return Collections.unmodifiableMap(model2MimeType);
  }

  private ExportFormats createExportFormats(final ConfigValidationResults validationResults) {

    final Configuration deprecatedConfig = getConfiguration().subset("otmm.image.export.rendering");
    final Configuration newConfig = getConfiguration().subset("otmm.rendering");
    // Both prefixes present is an error; the deprecated prefix alone is a warning. Settings under
    // otmm.image.export.rendering are read only when nothing is set under otmm.rendering.
    if ((!deprecatedConfig.isEmpty() && !newConfig.isEmpty())) {
      OtmmConfigUtil.appendError(validationResults, "otmm.image.export.rendering",
          ErrorKey.RenderingDeprecatedPrefixMixed, "otmm.image.export.rendering", "otmm.rendering");
    }
    if (!deprecatedConfig.isEmpty()) {
      OtmmConfigUtil.appendWarning(validationResults, "otmm.image.export.rendering",
          ErrorKey.RenderingDeprecatedPrefixUsed, "otmm.image.export.rendering", "otmm.rendering");
    }
    // The deprecated prefix is read only when it alone has entries. When both are empty,
    // otmm.rendering is chosen, and it yields no formats.
    final String prefix = (newConfig.isEmpty() && !deprecatedConfig.isEmpty()) ? "otmm.image.export.rendering"
        : "otmm.rendering";
    return createFormats(validationResults, prefix);
  }

  /**
   * Works in two passes. The first collects the distinct rendering numbers from keys such as
   * 3.name and reports keys without a leading number. The second reads each number's
   * sub-properties and checks them in order. The first failed check records an error and skips
   * that rendering, so it is absent from the result.
   */
  private ExportFormats createFormats(final ConfigValidationResults validationResults, final String prefix) {
    final Configuration imageFormatConfig = getConfiguration().subset(prefix);
    final Iterator<String> exportRenderingKeys = imageFormatConfig.getKeys();

    // The set collapses the several keys of one rendering, e.g. 3.name and 3.type, into the single
    // number 3.
    final Set<String> numbers = new HashSet<String>();
    // The regex needs leading digits followed by at least two more characters of any kind. For
    // 3.command the group is 3; for name it fails and raises the WrongPrefix error.
    final Pattern numberPattern = Pattern.compile("(\\d+)..+");
    while (exportRenderingKeys.hasNext()) {
      final String exportRenderingKey = exportRenderingKeys.next();

      final Matcher matcher = numberPattern.matcher(exportRenderingKey);

      if (!matcher.matches()) {
        final String property = prefix + "." + exportRenderingKey;
        final ConfigError configError = new ConfigError(property, ErrorKey.ExportRenderingPropertyWrongPrefix, prefix,
            property);
        validationResults.addError(configError);
      } else {
        final String number = matcher.group(1);
        numbers.add(number);
      }
    }

    final Map<String, ExportFormat> exportFormatMap = new HashMap<String, ExportFormat>();
    // The result map is keyed by number, so the undefined order of the HashSet does not change it.
    for (final String renderingNumber : numbers) {
      final String nameProperty = prefix + "." + renderingNumber + "." + "name";
      final String commandProperty = prefix + "." + renderingNumber + "." + "command";
      final String typeProperty = prefix + "." + renderingNumber + "." + "type";
      final String urlAttributeProperty = prefix + "." + renderingNumber + "." + "url_attribute";
      final String mimeAttributeProperty = prefix + "." + renderingNumber + "." + "mimetype_attribute";

      final String mimeProperty = prefix + "." + renderingNumber + "." + "mimetype";
      final String locationAttributeProperty = prefix + "." + renderingNumber + "." + "location_attribute";

      final String renditionSetProperty = prefix + "." + renderingNumber + "rendition_set";
      // Taking a subset by number leaves bare keys such as name and type in renderingConfig.
      final Configuration renderingConfig = imageFormatConfig.subset(renderingNumber);
      // read all the basic format info
      final String name = renderingConfig.getString("name");
      if (StringUtils.isBlank(name)) {
        final ConfigError configError = new ConfigError(nameProperty, ErrorKey.PropertyMustNotBeEmpty, nameProperty);
        validationResults.addError(configError);
        continue;
      }

      final String typeConfigValue = renderingConfig.getString("type");
      // Null means RenderingType did not recognise the configured value, and the rendering is
      // dropped.
      final RenderingType type = RenderingType.forConfigValue(typeConfigValue);
      if (type == null) {
        OtmmConfigUtil.appendError(validationResults, typeProperty, ErrorKey.UnknownRenderingType, typeProperty,
            typeConfigValue);
        continue;
      }

      // read export by export-based renderings
      String command = renderingConfig.getString("command");

      // read direct url-based renderings
      String urlAttribute = renderingConfig.getString("url_attribute");
      // A false result from the attribute path check drops this rendering; the check records its
      // own error in validationResults.
      if (!OtmmConfigUtil.checkAttributePath(validationResults, urlAttributeProperty, urlAttribute)) {
        continue;
      }

      // read shared renderings
      final String locationAttribute = renderingConfig.getString("location_attribute");

      String mediaFolder = renderingConfig.getString("media_folder");

      String mimeAttribute = renderingConfig.getString("mimetype_attribute");

      String renditionSet = renderingConfig.getString("rendition_set");

      // Runs the per-type rule. At most one branch applies, and each branch's violation skips the
      // rendering.
      if (type.isContentByExport()) {
        // An export-based rendering needs a command unless its name is a resolution name or
        // "original". For example, name=original with no command passes this check.
        if (!ExportFormat.isResolutionName(name) && !"original".equals(name) && StringUtils.isBlank(command)) {
          OtmmConfigUtil.appendError(validationResults, commandProperty, ErrorKey.RenderingCommandCannotBeBlank,
              nameProperty, commandProperty);
          continue;
        }
      } else if (type.isShared()) {
        // A shared rendering cannot be built without the attribute that holds its file location.
        if (StringUtils.isBlank(locationAttribute)) {
          OtmmConfigUtil.appendError(validationResults, locationAttributeProperty,
              ErrorKey.RenderingLocationAttributeCannotBeBlank, locationAttributeProperty, typeProperty,
              typeConfigValue);
          continue;
        }
      } else if (type.isMediaServlet()) {
        // A media-servlet rendering must not set mimetype_attribute.
        if (StringUtils.isNotBlank(mimeAttribute)) {
          OtmmConfigUtil.appendError(validationResults, mimeAttributeProperty,
              ErrorKey.RenderingPropertyNotSupported, mimeAttributeProperty, typeProperty, typeConfigValue);
          continue;
        }
      }

      String urlTemplate = renderingConfig.getString("url_template");

      if (!OtmmConfigUtil.checkAttributePath(validationResults, mimeAttributeProperty, mimeAttribute)) {
        continue;
      }
      final String mime = renderingConfig.getString("mimetype");

      // A fixed mimetype and a mimetype_attribute exclude each other. Setting both drops the
      // rendering with an error.
      if (StringUtils.isNotBlank(mime) && StringUtils.isNotBlank(mimeAttribute)) {
        OtmmConfigUtil.appendError(validationResults, mimeProperty, ErrorKey.RenderingConflictMimeOptions,
            mimeProperty, mimeAttributeProperty);
        continue;
      }

      // The captured digits become the rendering index. NumberUtils.toInt returns 0 for a digit
      // run too long for an int.
      final int index = NumberUtils.toInt(renderingNumber);

      // Defaults to false when is_otmm_url is absent or unparsable as a boolean.
      final boolean isOtmmUrl = renderingConfig.getBoolean("is_otmm_url", false);

      // convert blank strings to null
      command = OtmmConfigUtil.nullifyIfBlank(command);
      urlAttribute = OtmmConfigUtil.nullifyIfBlank(urlAttribute);
      mimeAttribute = OtmmConfigUtil.nullifyIfBlank(mimeAttribute);
      urlTemplate = OtmmConfigUtil.nullifyIfBlank(urlTemplate);
      mediaFolder = OtmmConfigUtil.nullifyIfBlank(mediaFolder);
      renditionSet = OtmmConfigUtil.nullifyIfBlank(renditionSet);

      final MimeOption mimeOption = MimeOption.create(mimeAttribute, mime);
      final UrlRenderingProperties urlProperties = new UrlRenderingProperties(urlTemplate, urlAttribute, renditionSet,
          isOtmmUrl);
      final LocationProperties locationProperties = new LocationProperties(locationAttribute, mediaFolder);

      final BasicRenditionProperties basicProperties = new BasicRenditionProperties(name, type, index);
      final ExportFormat exportFormat = new ExportFormat(basicProperties, urlProperties, mimeOption, locationProperties,
          command);

      // The number string is the key, so each rendering number yields at most one format.
      exportFormatMap.put(renderingNumber, exportFormat);
    }

    final ExportFormatsImpl formats = new ExportFormatsImpl(exportFormatMap);
    return formats;
  }

  /**
   * Collects the content type renderings: those defined at the node
   * "otmm.otmmAssetSync.picType" (as content type "BITMAP") and those defined
   * below "otmm.renderings.XXX" (e.g. "otmm.renderings.tiff").
   *
   * @param exportFormats
   * @param validationResults
   *
   * @return the export format lists of all content types
   */
  private List<ExportFormatList> createAttributeFormats(final ExportFormats exportFormats,
      final ConfigValidationResults validationResults) {
    final List<ExportFormatList> exportFormatLists = new ArrayList<ExportFormatList>();

    final Configuration pictureTypesConfig = getConfiguration().subset("otmm.otmmAssetSync.picType");
    // Entries under otmm.otmmAssetSync.picType are all filed under the fixed content type BITMAP.
    final List<ExportFormatList> pictureExportFormatLists = OtmmConfigUtil
        .createContentTypeRenderings(exportFormats, pictureTypesConfig,
            "BITMAP", validationResults);
    exportFormatLists.addAll(pictureExportFormatLists);

    final Configuration renderingsConfig = getConfiguration().subset("otmm.renderings");

    // collect the content type names (first key segment)
    final Iterator<String> keyIter = renderingsConfig.getKeys();
    final Set<String> contentTypes = new HashSet<String>();
    while (keyIter.hasNext()) {
      final String key = keyIter.next();

      // The first key segment names the content type. tiff.1.name and tiff.2.name both give tiff,
      // so each type's renderings are created once.
      final String contentType = StringUtils.substringBefore(key, ".");
      if (!contentTypes.contains(contentType)) {
        contentTypes.add(contentType);
      }

      contentTypes.add(contentType);
    }

    // add the renderings of each content type
    for (final String contentType : contentTypes) {
      final Configuration contentTypeConfig = renderingsConfig.subset(contentType);
      final List<ExportFormatList> contentTypeExportFormatLists = OtmmConfigUtil.createContentTypeRenderings(
          exportFormats, contentTypeConfig, contentType, validationResults);
      exportFormatLists.addAll(contentTypeExportFormatLists);
    }

    return exportFormatLists;
  }

  /**
   * Builds a map from each attribute to the attributes it implies, read from
   * otmm.otmmAssetSync.mapTo.<attribute>. If the list read for picture is [thumbnail, detail], it
   * becomes [thumbnail, detail, picture].
   */
  private Map<String, List<String>> createMappings() {
    final Map<String, List<String>> mappings = new HashMap<String, List<String>>();

    final Configuration mapToConfig = getConfiguration().subset("otmm.otmmAssetSync.mapTo");

    final Iterator<String> keysIterator = mapToConfig.getKeys();

    while (keysIterator.hasNext()) {
      final String attributeName = keysIterator.next();
      List<String> implicitAttributes = OtmmConfigUtil.retrieveList(mapToConfig, attributeName);
      // an attribute is always mapped to itself
      if (!implicitAttributes.contains(attributeName)) {
        implicitAttributes.add(attributeName);
      }

      mappings.put(attributeName, implicitAttributes);
    }

    return mappings;
  }

  private File initSynchronizationDirectory() {
    final String syncDirPath = getConfiguration().getString("otmm.locationOfFiles");
    // An unset property yields null rather than a File, so callers of getSynchronizationDirectory
    // must handle null.
    if (syncDirPath == null) {
      final String message = MessageFormat.format("The synchronization directory is not set (see property {0})",
          "otmm.locationOfFiles");
      LOG.debug(message);
      return null;
    }
    final File syncDir = new File(syncDirPath);

    // A path that does not exist is still returned; it is only reported at debug level.
    if (!syncDir.exists()) {
      final String message = MessageFormat.format("The synchronization directory does not exist (see property {0})",
          "otmm.locationOfFiles");
      LOG.debug(message);
    }
    return syncDir;
  }

  /**
   * Logs all the details underlying this configuration to the trace level.
   */
  private void logDetails() {
    // The guard keeps the mapping and rendering strings from being built when trace logging is
    // off.
    if (LOG.isTraceEnabled()) {
      trace("Synchronization directory is {0}", synchronizationDirectory);
      LOG.trace(this.renderings.printMappings());
      LOG.trace(this.renderings.printRenderings());

      final ExportFormats exportFormats = this.renderings.getExportFormats();

      trace("All renderings: {0}", ToStringUtil.asString(exportFormats.retrieveAllFormats()));
      trace("Model to MIME type: {0}", printSeparatedByArrow(this.model2MimeType));
      trace("Model to export format: {0}", printSeparatedByArrow(this.model2ExportFormat));
    }
  }

  /**
   * Joins entries as "key -> value", one per line, with the platform line separator between
   * entries and none after the last. An empty map gives the empty string.
   */
  private static String printSeparatedByArrow(final Map<String, String> map) {
    final String NL = SystemUtils.LINE_SEPARATOR;
    final StringBuffer b = new StringBuffer();
    boolean isFirst = true;
    for (final Map.Entry<String, String> entry : map.entrySet()) {
      if (isFirst) {
        isFirst = false;
      } else {
        b.append(NL);
      }
      b.append(entry.getKey()).append(" -> ").append(entry.getValue());
    }
    return b.toString();
  }

  /**
   * Fills MessageFormat placeholders such as {0} from args. Its only caller is logDetails, which
   * invokes it inside the trace guard.
   */
  private void trace(final String messageFormat, final Object... args) {
    final String message = MessageFormat.format(messageFormat, args);
    LOG.trace(message);

  }

  /**
   * Returns the patterns built from otmm.thumbnail.mimes or from the default constant.
   */
  public MimeTypePatternList getMimeTypesWithThumbnail() {
    return mimeTypesWithThumbnail;
  }

}
