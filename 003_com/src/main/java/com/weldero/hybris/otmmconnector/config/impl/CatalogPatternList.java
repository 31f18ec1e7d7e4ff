package com.weldero.hybris.otmmconnector.config.impl;

import de.hybris.platform.catalog.model.CatalogVersionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * a list of catalog patterns - these patterns are used to define the active
 * OTMM Connector catalogs that should be synced with OTMM
 * 
 * Each catalog is allowed to contain the place holder '*'; all characters that
 * are matched by '*' can be any character sequence (e.g. 'stagedProd*' can be
 * matched by 'stagedProducts', 'stagedPrototype' and 'stagedProd1234').
 * 
 * The catalog pattern must be separated by a comma (e.g.
 * 'productCatalog/Staged, productCatalog/Online').
 */
public class CatalogPatternList {

	private List<CatalogPattern> catalogPatterns;
	private String catalogPatternList;

	/** for active all catalog this property is set to true */
	private boolean matchAll = false;

	/**
	 * @param catalogPatternList
	 *            pattern that define the catalogs being be synced with OTMM
	 *            EXAMPLE 1: productCatalog/Staged, productCatalog/Online
	 *            EXAMPLE 2: only "Staged" catalog versions can be matched by
	 *            specifying '*' as catalog id and 'Staged' as catalog version:
	 *            "*\/Staged"
	 */
	public CatalogPatternList(String catalogPatternList) {
		String catalogPatternListTrimed = StringUtils
				.stripToEmpty(catalogPatternList);
		if ("*/*".equals(catalogPatternListTrimed)) {
			matchAll = true;
		} else if (StringUtils.isNotBlank(catalogPatternListTrimed)) {
			// StringUtils.split drops empty tokens, so "a/Staged,,b/Online" yields two patterns;
			// surrounding spaces are stripped per part by CatalogPattern.
			String[] catalogPatternStrings = StringUtils.split(
					catalogPatternListTrimed, ",");
			catalogPatterns = new ArrayList<CatalogPattern>(
					catalogPatternStrings.length);
			for (String catalogPatternStr : catalogPatternStrings) {
				CatalogPattern catalogPattern = new CatalogPattern(
						catalogPatternStr);
				catalogPatterns.add(catalogPattern);
			}
		} else {
			// Null or blank input leaves no patterns, so nothing matches.
			catalogPatterns = Collections.emptyList();
		}
		// Kept only for toString.
		this.catalogPatternList = catalogPatternListTrimed;
	}

	/**
	 * Determines if the specified catalog version matches one of the
	 * catalog-pattern in this list.
	 * 
	 * @param catalogVersion
	 *            specified catalog version
	 * @return <tt>true</tt> if the specified catalog version are matched by a
	 *         single catalog pattern in this list, otherwise <tt>false</tt>
	 */
	public boolean matches(CatalogVersionModel catalogVersion) {
		// Requires the catalog version to have a catalog.
		return matches(catalogVersion.getCatalog().getId(),
				catalogVersion.getVersion());
	}

	/**
	 * Determines if the specified catalog version matches one of the
	 * catalog-pattern in this list.
	 * 
	 * @param catalogId
	 *            id of the catalog
	 * @param catalogVersion
	 *            version of the catalog
	 * @return <tt>true</tt> if the specified catalog version are matched by a
	 *         single catalog pattern in this list, otherwise <tt>false</tt>
	 */
	public boolean matches(String catalogId, String catalogVersion) {
		// Stops at the first matching pattern; with no patterns the result stays false.
		boolean matches = false;
		if (!matchAll) {
			Iterator<CatalogPattern> iterator = catalogPatterns.iterator();
			while (iterator.hasNext()) {
				CatalogPattern catalogPattern = iterator.next();
				matches = catalogPattern.matches(catalogId, catalogVersion);
				if (matches) {
					break;
				}
			}
		} else {
			matches = true;
		}
		return matches;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CatalogPatternList [");
		builder.append(catalogPatternList);
		builder.append("]");
		return builder.toString();
	}
}
