/*
 * Matches a catalog id and a catalog version against a "catalog/version" pattern in which '*'
 * stands for any character sequence.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CatalogPattern {

	private Pattern catalogIdPattern;
	private Pattern catalogVersionPattern;

	/**
	 * @param catalogPattern
	 *            should be catalog and catalogversion, separated by '/'
	 */
	public CatalogPattern(String catalogPattern) {
		// Splits at the last '/'. With no '/', the whole text becomes the id pattern and the
		// version pattern is empty, so it matches only an empty version.
		String catalogIdPatternRaw = StringUtils.substringBeforeLast(
				catalogPattern, "/");

		catalogIdPattern = createPattern(catalogIdPatternRaw);
		String catalogVersionPatternRaw = StringUtils.substringAfterLast(
				catalogPattern, "/");
		catalogVersionPattern = createPattern(catalogVersionPatternRaw);
	}

	private Pattern createPattern(String patternRaw) {
		String patternTrimed = StringUtils.stripToEmpty(patternRaw);
		String regex = StringUtils.replace(patternTrimed, "*", ".*");
		return Pattern.compile(regex);
	}

	public boolean matches(String catalogId, String catalogVersion) {
		Matcher catalogIdMatcher = catalogIdPattern.matcher(catalogId);
		Matcher catalogVersionMatcher = catalogVersionPattern
				.matcher(catalogVersion);
		if (catalogIdMatcher.matches() && catalogVersionMatcher.matches()) {
			return true;
		} else {
			return false;
		}

	}

}
