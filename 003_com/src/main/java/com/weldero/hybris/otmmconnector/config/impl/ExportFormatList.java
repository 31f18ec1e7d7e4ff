/*
 * Resolves a configured list of rendering indexes for one content type and attribute into
 * ExportFormat objects looked up in the given ExportFormats. Indexes with no matching format are
 * left out and reported as warnings on the shared ConfigValidationResults, so the constructor does
 * not fail on an unknown index.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.ExportFormats;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.Immutable;

@Immutable
public class ExportFormatList {
	private final String contentType;
	private final String attribute;
	private List<ExportFormat> formats;

	public ExportFormatList(String contentType, String attribute,
			ExportFormats exportFormats, List<String> indexes,
			ConfigValidationResults validationResults) {
		super();
		this.contentType = contentType;
		this.attribute = attribute;

		List<ExportFormat> formats = new ArrayList<>();

		// Input order is kept and a repeated index is added again; if no index resolves, the list
		// is empty.
		for (String index : indexes) {
			ExportFormat format = exportFormats.getFormat(index);
			if (format != null) {
				formats.add(format);
			} else {
				// For content type "BITMAP", attribute "picture" and index "7", the warning names
				// otmm.renderings.BITMAP.picture as the referencing property and
				// otmm.rendering.7.name as the missing one.
				String property = new StringBuilder("otmm.renderings")
						.append(".").append(contentType).append(".")
						.append(attribute).toString();
				String missingProperty = new StringBuilder("otmm.rendering")
						.append(".").append(index).append(".").append("name")
						.toString();
				Object[] messageArgs = { property, index, missingProperty };
				ErrorKey errorKey = ErrorKey.ReferencedUnknowRendering;
				ConfigError error = new ConfigError(property, errorKey,
						messageArgs);
				validationResults.addWarning(error);
			}
		}
		this.formats = formats;
	}

	public String getContentType() {
		return contentType;
	}

	public String getAttribute() {
		return attribute;
	}

	public List<ExportFormat> getFormats() {
		return formats;
	}

}
