package com.weldero.hybris.otmmconnector.cronjobs;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.AttributeInfo;
import com.weldero.hybris.otmmconnector.api.MapOtmmAttributeIdField2AttributeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/** Mapping from otmm_attribute_id field of export.xml to attribute infos.
 *
 * Default implementation.<br>
 * The value of the otmm_attribute_id may be a comma-separated list of attributeIds.
 * In this case a list with as many entries is returned. */
public class MapOtmmAttributeIdField2AttributeInfoImpl implements MapOtmmAttributeIdField2AttributeInfo {

	public List<String> map2AttributeId(String attributeIdField, Asset asset) {
		final List<String> res = new ArrayList<String>();
		for (final String attrId : StringUtils.split(attributeIdField, " ,")) { //$NON-NLS-1$
			res.add(attrId.trim());
		}
		return res;
	}

	@Override
	public List<AttributeInfo> map2AttributeInfo(String attributeIdField, Locale locale, Asset asset) {
		final List<AttributeInfo> res = new ArrayList<AttributeInfo>();
		// Spaces and commas both separate IDs, and empty tokens are dropped, so "a, b,,c" gives
		// three entries. The field must not be null. Every entry gets the same locale.
		for (final String attrId : StringUtils.split(attributeIdField, " ,")) { //$NON-NLS-1$
			res.add(new AttributeInfo(attrId.trim(), locale));
		}
		return res;
	}
}
