/*
 * Turns configured field expressions into one ItemValueExpression each and evaluates them all
 * against an item. An entry is either a plain expression that also serves as the field name, or
 * "field(expression)" with a separate field name. Results are keyed by field name, and fields
 * whose value is null are left out. The first constructor takes each entry's required flag from
 * the configuration; the second treats every entry as optional.
 */
package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.config.impl.OtmmConfigData;

import de.hybris.platform.core.model.ItemModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the values of configured expressions from an {@link ItemModel}.
 *
 */
public class ItemValueMapper {

	private static final Log LOG = LogFactory.getLog(ItemValueExpression.class);
	/**
	 * Pattern of complex expressing with different field name and expression (e.g.: "a.name.anotherName(a.name.anotherName.anotherAttribute)")
	 */
	private static final Pattern DEFINED_FIELD_EXPRESSION_PATTERN = CommonUtil.createPattern("([^\\(]+)\\((.+)\\)");

	/**
	 * Field name to expression; filled only in the constructors.
	 */
	private Map<String, ItemValueExpression> fieldName2Expression;

	public ItemValueMapper(Set<OtmmConfigData.ProdProp> props,
			Set<Locale> locales) {

		Map<String, ItemValueExpression> localFieldName2Expression = new HashMap<String, ItemValueExpression>();

		for (OtmmConfigData.ProdProp prodProp : props) {
			String attributeExpr = prodProp.prop;
			String fieldName = null;
			String expression = null;

			// Only entries containing "(" are split, e.g. "a.name.x(a.name.x.y)" gives field
			// "a.name.x" and expression "a.name.x.y". Something like "name(" fails the pattern and
			// aborts construction with IllegalArgumentException.
			if (attributeExpr.contains("(")) {
				Matcher m = DEFINED_FIELD_EXPRESSION_PATTERN.matcher(attributeExpr);
				if (!m.matches()) {
					String message = "Syntax of defined field expression is invalid: " + attributeExpr;
					LOG.error(message);
					throw new IllegalArgumentException(message);
 				}
				fieldName = m.group(1);
				expression = m.group(2);
			} else {
				fieldName = attributeExpr;
				expression = attributeExpr;
			}

			ItemValueExpression valueExpression = new ItemValueExpression(fieldName, expression, locales, prodProp.required);
			// A repeated field name replaces the earlier expression; which one survives depends on
			// the set's iteration order.
			localFieldName2Expression.put(fieldName, valueExpression);
		}

		fieldName2Expression = localFieldName2Expression;
	}
	
	public ItemValueMapper(Set<String> attributeExprs,
			Set<Locale> locales, int unused) {

		Map<String, ItemValueExpression> localFieldName2Expression = new HashMap<String, ItemValueExpression>();

		for (String attributeExpr : attributeExprs) {
			String fieldName = null;
			String expression = null;

			// Same split as in the other constructor, e.g. "code(code)" gives field "code" and
			// expression "code".
			if (attributeExpr.contains("(")) {
				Matcher m = DEFINED_FIELD_EXPRESSION_PATTERN.matcher(attributeExpr);
				if (!m.matches()) {
					String message = "Syntax of defined field expression is invalid: " + attributeExpr;
					LOG.error(message);
					throw new IllegalArgumentException(message);
 				}
				fieldName = m.group(1);
				expression = m.group(2);
			} else {
				fieldName = attributeExpr;
				expression = attributeExpr;
			}

			ItemValueExpression valueExpression = new ItemValueExpression(fieldName, expression, locales, false);
			localFieldName2Expression.put(fieldName, valueExpression);
		}

		fieldName2Expression = localFieldName2Expression;
	}

	/**
	 * Retrieves the values of all mapped fields that have a value.
	 *  
	 * @param item
	 * @return map of field name to value
	 */
	public Map<String, Object> retrieveValues(ItemModel item) {
		Map<String, Object> result = new HashMap<String, Object>();

		for (String fieldName : fieldName2Expression.keySet()) {
			ItemValueExpression valueExpression = fieldName2Expression.get(fieldName);
			// The value is a string or a locale-to-string map; a missing required value throws
			// OtmmRuntimeException, which aborts the whole retrieval.
			Object value = valueExpression.getValue(item);
			if (value != null) {
				result.put(fieldName, value);
			}
		}
		return result;
	}

}
