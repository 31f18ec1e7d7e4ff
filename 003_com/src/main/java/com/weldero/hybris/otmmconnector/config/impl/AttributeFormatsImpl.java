/*
 * Groups export formats by attribute name, creating each name's list when a format is first added
 * for it. Readers get unmodifiable views, or a merged, deduplicated and sorted list of all
 * formats, which also feeds the cached containsOriginal answer.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AttributeFormats;
import com.weldero.hybris.otmmconnector.config.ExportFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttributeFormatsImpl implements AttributeFormats {

	private Map<String, List<ExportFormat>> attributeToFormats = new HashMap<String, List<ExportFormat>>();

	/**
	 * Computed on the first containsOriginal call and kept from then on; later add or remove calls
	 * do not reset it.
	 */
	private Boolean containsOriginal = null;

	public void addFormat(String attributeName, ExportFormat format) {
		List<ExportFormat> formats = getAndInit(attributeName);
		formats.add(format);
	}

	public void addFormats(String attributeName, List<ExportFormat> formats) {
		// Null or empty input adds nothing and, unlike addFormat, creates no entry for the name.
		if ((formats != null) && (!formats.isEmpty())) {
			List<ExportFormat> currentFormats = getAndInit(attributeName);
			currentFormats.addAll(formats);
		}
	}

	private List<ExportFormat> getAndInit(String attributeName) {
		List<ExportFormat> formats = attributeToFormats.get(attributeName);
		if (formats == null) {
			formats = new ArrayList<ExportFormat>();
			attributeToFormats.put(attributeName, formats);
		}
		return formats;
	}

	@Override
	public Collection<String> getAttributeNames() {
		return Collections.unmodifiableCollection(attributeToFormats.keySet());
	}

	/**
	 * An unknown name gives an empty list rather than null.
	 */
	@Override
	public List<ExportFormat> getFormats(String attributeName) {
		List<ExportFormat> formats = attributeToFormats.get(attributeName);
		if (formats != null) {
			return Collections.unmodifiableList(formats);
		}
		return Collections.emptyList();
	}

	@Override
	public List<ExportFormat> getAllFormats() {
		// Duplicates across attributes collapse through ExportFormat equality, and the result is
		// sorted by ExportFormat's natural ordering.
		Collection<List<ExportFormat>> values = attributeToFormats.values();
		Set<ExportFormat> uniqueValues = new HashSet<>();
		for (List<ExportFormat> formats : values) {
			uniqueValues.addAll(formats);
		}
		List<ExportFormat> exportFormats = new ArrayList<>();
		for (ExportFormat exportFormat : uniqueValues) {
			exportFormats.add(exportFormat);
		}
		Collections.sort(exportFormats);
		return Collections.unmodifiableList(exportFormats);
	}

	/**
	 * Removes the whole entry, so the name also drops out of getAttributeNames.
	 */
	public void removeFormats(String attributeName) {
		attributeToFormats.remove(attributeName);
	}

	@Override
	public boolean containsOriginal() {
		if (containsOriginal == null) {
			boolean calculatedContainsOriginal = false;
			List<ExportFormat> allFormats = getAllFormats();
			for (ExportFormat format : allFormats) {
				if (format.isOriginal()) {
					calculatedContainsOriginal = true;
					break;
				}
			}
			containsOriginal = calculatedContainsOriginal;
		}
		return containsOriginal;
	}
}
