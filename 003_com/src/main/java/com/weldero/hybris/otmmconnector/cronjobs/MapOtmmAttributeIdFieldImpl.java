package com.weldero.hybris.otmmconnector.cronjobs;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.MapOtmmAttributeIdField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** Mapping from otmm_attribute_id field of export.xml to attributeIds.
 *
 * Default implementation.<br>
 * The value of the otmm_attribute_id may be a comma-separated list of attributeIds.
 * In this case a list with as many entries is returned. */
public class MapOtmmAttributeIdFieldImpl implements MapOtmmAttributeIdField {

	@Override
	public List<String> map2AttributeId(String attributeIdField, Asset asset) {
		final List<String> res = new ArrayList<String>();
		// Spaces and commas both separate IDs, and empty tokens are dropped, so "a, b,,c" gives
		// [a, b, c]. The field must not be null.
		for (final String attrId : StringUtils.split(attributeIdField, " ,")) { //$NON-NLS-1$
			res.add(attrId.trim());
		}
		return res;
	}

}
