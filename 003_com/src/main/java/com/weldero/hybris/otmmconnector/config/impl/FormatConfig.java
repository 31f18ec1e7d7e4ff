/*
 * Consolidates rendering configuration into lookups: renderings by content type and attribute from
 * the ExportFormatList entries, mappings from an explicit attribute to the attributes it stands
 * for, and the ExportFormats index. getFormats combines them into an AttributeFormats result,
 * falling back from the given content type to "default" and then to the original format. The
 * constructor copies both maps into unmodifiable maps, but the lists inside them are the same
 * objects the caller passed.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AttributeFormats;
import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.ExportFormats;
import com.weldero.hybris.otmmconnector.util.ToStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.Immutable;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Immutable class that consolidates the rendering configuration.
 *
 */
@Immutable
public class FormatConfig {
	private static final Log LOG = LogFactory.getLog(FormatConfig.class);
	private final Map<Key, List<ExportFormat>> renderings;
	private final Map<String, List<String>> mappings;
	private final ExportFormats exportFormats;

	public FormatConfig(ExportFormats exportFormats,
			Map<String, List<String>> mappings,
			List<ExportFormatList> exportFormatLists) {
		this.exportFormats = exportFormats;
		this.mappings = copyToUnmodifiableMap(mappings);
		this.renderings = createRenderings(exportFormatLists);
	}

	private Map<Key, List<ExportFormat>> createRenderings(
			List<ExportFormatList> exportFormatLists) {
		Map<Key, List<ExportFormat>> renderingsLocal = new HashMap<Key, List<ExportFormat>>();
		// When two lists have the same content type and attribute, the later one replaces the
		// earlier.
		for (ExportFormatList exportFormatList : exportFormatLists) {
			Key key = new Key(exportFormatList.getContentType(),
					exportFormatList.getAttribute());
			renderingsLocal.put(key, exportFormatList.getFormats());
		}

		return Collections.unmodifiableMap(renderingsLocal);
	}

	private Map<String, List<String>> copyToUnmodifiableMap(
			Map<String, List<String>> mappings) {
		Map<String, List<String>> mappingsLocal = new HashMap<String, List<String>>();
		mappingsLocal.putAll(mappings);
		return Collections.unmodifiableMap(mappingsLocal);
	}

	public ExportFormats getExportFormats() {
		return exportFormats;
	}

	public Map<String, List<String>> getMappings() {
		return mappings;
	}

	/**
	 * With a rendition number, mappings and renderings are bypassed: 3 is looked up as index "3"
	 * and stored under explicitAttribute, as null if unknown. Without one, for contentType
	 * "BITMAP" and explicitAttribute "gallery" mapped to [thumb, detail], keys (BITMAP, thumb) and
	 * (BITMAP, detail) are tried; only if no attribute name was recorded are (default, thumb) and
	 * (default, detail) tried, and failing that the original format is added under "gallery".
	 */
	public AttributeFormats getFormats(String contentType,
			String explicitAttribute, Integer renditionNumber) {
		AttributeFormatsImpl calculatedFormats = new AttributeFormatsImpl();
		if (renditionNumber == null) {

			List<String> attributes = mappings.get(explicitAttribute);
			// An explicit attribute with no mapping or an empty one stands for itself.
			if (attributes == null || attributes.isEmpty()) {
				attributes = new ArrayList<String>();
				attributes.add(explicitAttribute);
			}
			addFormats(calculatedFormats, contentType, attributes);

			if (calculatedFormats.getAttributeNames().isEmpty()) {
				addFormats(calculatedFormats, "default", attributes);
			}

			if (calculatedFormats.getAttributeNames().isEmpty()) {
				ExportFormat original = exportFormats.getOriginal();
				calculatedFormats.addFormat(explicitAttribute, original);
			}
		} else {
			ExportFormat format = exportFormats.getFormat(renditionNumber
					.toString());
			calculatedFormats.addFormat(explicitAttribute, format);
		}
		return calculatedFormats;
	}

	public Set<Key> getKeys() {
		return Collections.unmodifiableSet(renderings.keySet());
	}

	private void addFormats(AttributeFormatsImpl calculatedFormats,
			String contentType, List<String> attributes) {
		for (String attribute : attributes) {
			Key key = new Key(contentType, attribute);

			// Null for a key with no rendering list; the null is passed on to the result
			// unchanged.
			List<ExportFormat> formats = renderings.get(key);
			calculatedFormats.addFormats(attribute, formats);

		}

	}

	/**
	 * Inner class whose equals and hashCode include the enclosing FormatConfig, so a key only
	 * matches keys created by the same instance, as every lookup in this class does.
	 */
	public class Key {
		private String contentType;
		private String attribute;

		public Key(String contentType, String attribute) {
			super();
			this.contentType = contentType;
			this.attribute = attribute;
		}

		public String getContentType() {
			return contentType;
		}

		public String getAttribute() {
			return attribute;
		}

		@Override
		public String toString() {
			return "Key [contentType=" + contentType + ", attribute="
					+ attribute + "]";
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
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
			if (!getOuterType().equals(other.getOuterType()))
				return false;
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

		private FormatConfig getOuterType() {
			return FormatConfig.this;
		}

	}

	public String printRenderings() {
		StringBuffer buffer = new StringBuffer();

		boolean isFirst = true;
		buffer.append("Renderings: ").append(SystemUtils.LINE_SEPARATOR);
		// Order follows the HashMap and is not stable; entries are separated by line separators,
		// with none after the last.
		for (Key key : renderings.keySet()) {
			if (isFirst) {
				isFirst = false;
			} else {
				buffer.append(SystemUtils.LINE_SEPARATOR);
			}
			buffer.append("( ").append(key.contentType).append(" , ")
					.append(key.attribute).append(" ) = ")
					.append(renderings.get(key));
		}

		return buffer.toString();
	}

	public String printMappings() {
		StringBuffer buffer = new StringBuffer();

		boolean isFirst = true;
		buffer.append("Mappings: ").append(SystemUtils.LINE_SEPARATOR);
		// Same layout as printRenderings, with each mapped attribute list formatted by
		// ToStringUtil.
		for (String attribute : mappings.keySet()) {
			if (isFirst) {
				isFirst = false;
			} else {
				buffer.append(SystemUtils.LINE_SEPARATOR);
			}
			buffer.append(attribute).append(" -> ")
					.append(ToStringUtil.asString(mappings.get(attribute)));
		}

		return buffer.toString();
	}

}
