/*
 * Builds LegacyAssignmentSpec objects from a commons-configuration Configuration in the older
 * property layout. The constructor reads in a fixed order: mapTo entries under
 * otmm.otmmAssetSync.mapTo, picture types under otmm.otmmAssetSync.picType as content type
 * "BITMAP", then per-content-type renderings under otmm.renderings into attributeRenditions. It
 * then builds specs for the mapTo entries, and finally one spec without implicits per parsed
 * attribute and content type. Specs are kept both in a map by key and in a list in insertion
 * order, which getLegacyAssignmentSpecs copies.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.ExportFormats;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LegacyAssignmentConfiguration {
	private final static Log LOG = LogFactory
			.getLog(LegacyAssignmentConfiguration.class);

	private FormatConfig legacyRenditionConfig;

	private Configuration configuration;

	private Map<String, LegacyMapTo> mappings = new HashMap<String, LegacyMapTo>();

	private Map<Key, LegacyAttributeRenditions> attributeRenditions = new HashMap<Key, LegacyAttributeRenditions>();

	private Set<String> contentTypes = new HashSet<String>();

	private Map<Key, LegacyAssignmentSpec> legacyAssignmentSpecs = new HashMap<>();

	private List<LegacyAssignmentSpec> legacyAssignmentSpecsInOrder = new ArrayList<>();

	public LegacyAssignmentConfiguration(FormatConfig legacyRenditionConfig,
			Configuration configuration) {
		super();
		this.legacyRenditionConfig = legacyRenditionConfig;
		this.configuration = configuration;

		parseMapTo();
		Configuration pictureTypesConfig = getConfiguration().subset(
				"otmm.otmmAssetSync.picType");
		if (!pictureTypesConfig.isEmpty()) {
			this.contentTypes.add("BITMAP");
		}
		// Runs before the otmm.renderings pass, so a BITMAP attribute that is also set there is
		// replaced in attributeRenditions by the later entry.
		parse(pictureTypesConfig, "BITMAP");
		parseAttributeRenditionsForContentTypes();
		calculateAssignmentSpecForMapTo();

		// Runs after the mapTo pass, so an attribute with a mapTo entry gets a second spec without
		// implicits: the map keeps this later one, while the ordered list keeps both, the mapTo
		// spec first.
		for (Key key : attributeRenditions.keySet()) {
			if (legacyAssignmentSpecs.containsKey(key)) {
				if (LOG.isDebugEnabled()) {
					String message = MessageFormat
							.format("Adding assignment spec for attribute {0} and content type {1} a second time.",
									key.getAttribute(), key.getContentType());
					LOG.debug(message);
				}
			}

			LegacyAttributeRenditions explicitAttribute = attributeRenditions
					.get(key);
			LegacyAssignmentSpec legacyAssignmentSpec = new LegacyAssignmentSpec(
					explicitAttribute, Collections.emptyList());
			addLegacyAssignmentSpec(key, legacyAssignmentSpec);

		}
	}

	public List<LegacyAssignmentSpec> getLegacyAssignmentSpecs() {
		// A copy, so callers cannot change the stored order; the spec objects themselves are
		// shared.
		return new ArrayList<>(this.legacyAssignmentSpecsInOrder);
	}
	public Set<String> getContentTypes() {
		return contentTypes;
	}

	private void calculateAssignmentSpecForMapTo() {
		for (String explicitAttribute : mappings.keySet()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder("Evaluating mapTo for attribute ")
						.append(explicitAttribute).toString());
			}
			LegacyMapTo mapTo = mappings.get(explicitAttribute);

			// Collects this explicit attribute's renditions for every content type it was
			// configured under; an attribute in mapTo but in no renderings or picType entry yields
			// no spec.
			List<LegacyAttributeRenditions> explicitAttributeMatches = attributeRenditions
					.entrySet().stream()
					.filter(entry -> entry.getKey().getAttribute()
							.equals(explicitAttribute)).map(entry->entry.getValue()).collect(Collectors.toList());

			for (LegacyAttributeRenditions explicitAttributeMatch : explicitAttributeMatches) {
				// one list per content type, so specs do not share implicits
				List<LegacyAttributeRenditions> implicits = new ArrayList<>();

				if (LOG.isDebugEnabled()) {
					String message = MessageFormat
							.format("Building LegacyAssignmentSpec for attribute \"{0}\" and content type \"{1}\".",
									explicitAttributeMatch.getAttribute(),
									explicitAttributeMatch.getContentType());
					LOG.debug(message);
				}
				String contentType = explicitAttributeMatch.getContentType();

				// Each implicit attribute is resolved in three steps: the exact content type, then
				// a copy of the "default" entry's indexes relabelled with this content type, then
				// a LegacyAttributeRenditions built from only the name and content type. For
				// example, implicit "thumb" for "BITMAP" with only (thumb, default) = [1, 2]
				// configured becomes (thumb, BITMAP) = [1, 2].
				for (String implicitAttribute : mapTo.getImplicitAttributes()) {
					LegacyAttributeRenditions implicit = attributeRenditions
							.get(new Key(implicitAttribute, contentType));
					if (implicit == null) {
						if (LOG.isDebugEnabled()) {
							String message = MessageFormat
									.format("No exact match found for attribute \"{0}\" and content type \"{1}\". Searching for contentType \"{2}\".",
											implicitAttribute, contentType,
											"default");
							LOG.debug(message);
						}
						LegacyAttributeRenditions implicitDefault = attributeRenditions
								.get(new Key(implicitAttribute,
										"default"));
						if (implicitDefault != null) {
							implicit = new LegacyAttributeRenditions(
									implicitDefault.getAttribute(),
									contentType, implicitDefault
											.getRenditionIndexes());
						}
					}

					if (implicit == null) {
						if (LOG.isDebugEnabled()) {
							String message = MessageFormat
									.format("No match found for attribute \"{0}\" and content type \"{1}\". Default rendition will be used.",
											implicitAttribute,
											"default");
							LOG.debug(message);
						}
						implicit = new LegacyAttributeRenditions(
								implicitAttribute, contentType);
					}

					implicits.add(implicit);

				}

				LegacyAssignmentSpec legacyAssignmentSpec = new LegacyAssignmentSpec(
						explicitAttributeMatch, implicits);
				Key key = new Key(explicitAttribute, contentType);

				addLegacyAssignmentSpec(key, legacyAssignmentSpec);
			}
		}
	}

	/**
	 * Keeps the map and the ordered list in step; a repeated key replaces the map entry but adds
	 * another list element.
	 */
	private void addLegacyAssignmentSpec(Key key,
			LegacyAssignmentSpec legacyAssignmentSpec) {
		this.legacyAssignmentSpecs.put(key, legacyAssignmentSpec);
		this.legacyAssignmentSpecsInOrder.add(legacyAssignmentSpec);
	}

	private void parseAttributeRenditionsForContentTypes() {

		Configuration renderingsConfig = getConfiguration().subset(
				"otmm.renderings");
		// Keys look like "BITMAP.picture", and the text before the first dot is the content type;
		// "default" is collected and parsed like any other.
		Iterator<String> keyIter = renderingsConfig.getKeys();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			String contentType = StringUtils.substringBefore(key, ".");
			this.contentTypes.add(contentType);
		}

		// Also visits BITMAP if it was added from picType; with no otmm.renderings.BITMAP keys its
		// subset is empty and adds nothing.
		for (String contentType : contentTypes) {
			Configuration contentTypeConfig = renderingsConfig
					.subset(contentType);
			parse(contentTypeConfig, contentType);
		}

	}

	/**
	 * Each key of the given subset is an attribute name whose value is a list of rendition indexes
	 * read through OtmmConfigUtil.retrieveList; an existing entry for the same attribute and
	 * content type is replaced.
	 */
	private void parse(Configuration renditionConfig, String contentType) {
		Iterator<String> pictureTypesKeys = renditionConfig.getKeys();

		while (pictureTypesKeys.hasNext()) {
			String attributeName = pictureTypesKeys.next();

			List<String> renditionIndexNames = OtmmConfigUtil.retrieveList(
					renditionConfig, attributeName);
			List<Integer> indexList = toIntegerList(renditionIndexNames);

			LegacyAttributeRenditions legacyAttributeRenditions = new LegacyAttributeRenditions(
					attributeName, contentType, indexList);
			Key key = new Key(attributeName, contentType);
			attributeRenditions.put(key, legacyAttributeRenditions);
		}
	}

	private List<Integer> toIntegerList(List<String> formatIndexNames) {
		// NumberUtils.toInt yields 0 for text that is not an integer, so "3" becomes 3 and "x"
		// becomes 0.
		return formatIndexNames.stream()
				.map(formatIndexName -> NumberUtils.toInt(formatIndexName))
				.collect(Collectors.toList());
	}

	/**
	 * Each key under otmm.otmmAssetSync.mapTo is an explicit attribute, and its value is the list
	 * of implicit attributes it maps to.
	 */
	private void parseMapTo() {
		Configuration mapToConfig = getConfiguration().subset(
				"otmm.otmmAssetSync.mapTo");
		Iterator<String> keysIterator = mapToConfig.getKeys();
		while (keysIterator.hasNext()) {
			String attributeName = keysIterator.next();
			List<String> implicitAttributes = OtmmConfigUtil.retrieveList(
					mapToConfig, attributeName);
			LegacyMapTo mapTo = new LegacyMapTo(attributeName,
					implicitAttributes);
			mappings.put(attributeName, mapTo);
		}
	}

	private Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Delegates to the ExportFormats of the legacy FormatConfig; the parsed configuration plays no
	 * part here.
	 */
	public List<ExportFormat> retrieveAllFormats() {
		ExportFormats legacyAssetDeliveryFormats = this.legacyRenditionConfig
				.getExportFormats();
		List<ExportFormat> legacyFormatList = legacyAssetDeliveryFormats
				.retrieveAllFormats();
		return legacyFormatList;
	}

	/**
	 * Value key on attribute and content type, either of which may be null; unlike
	 * FormatConfig.Key, the attribute comes first in the constructor.
	 */
	private static class Key {
		private String attribute;
		private String contentType;

		public Key(String attribute, String contentType) {
			super();
			this.attribute = attribute;
			this.contentType = contentType;
		}

		public String getAttribute() {
			return attribute;
		}

		public String getContentType() {
			return contentType;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((attribute == null) ? 0 : attribute.hashCode());
			result = prime * result
					+ ((contentType == null) ? 0 : contentType.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Key other = (Key) obj;
			if (attribute == null) {
				if (other.attribute != null)
					return false;
			} else if (!attribute.equals(other.attribute))
				return false;
			if (contentType == null) {
				if (other.contentType != null)
					return false;
			} else if (!contentType.equals(other.contentType))
				return false;
			return true;
		}

	}
}
