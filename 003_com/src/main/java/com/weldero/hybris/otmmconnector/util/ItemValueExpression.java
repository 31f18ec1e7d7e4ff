package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

import de.hybris.platform.core.model.ItemModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.SpelCompilerMode;
import org.springframework.expression.spel.SpelEvaluationException;
import org.springframework.expression.spel.SpelParserConfiguration;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.util.ReflectionUtils;

/**
 * Splits a configured path at its last "." into an entry part evaluated on the item and a last
 * part evaluated on that result. "catalogVersion.catalog.name" gives "catalogVersion.catalog" and
 * "name".
 */
public class ItemValueExpression {

	private static final Log LOG = LogFactory.getLog(ItemValueExpression.class);

	/**
	 * Expression to access the attribute of ItemModel. 
	 */
	private String firstPartExpressionStr;

	private Expression firstPartExpression;

	/**
	 * Part of the expression after the last ".". 
	 */
	private String lastPartExpressionStr;

	private Expression lastPartExpression;

	private boolean isProperty;

	/**
	 * If a missing value results in an error. 
	 */
	private boolean isRequired;

	/**
	 * Unique name for this attribute. It is not the metadata attribute name.
	 */
	private String fieldName;

	private Set<Locale> locales;

	private String localizedAttribute;

	private Locale exprLocale;

	/**
	 * Matches a last part such as name["en"]: group 1 is the attribute, group 2 a locale made of
	 * letters and underscores.
	 */
	private static final Pattern LOCALIZED_ATTRIBUTE_ACCESS_PATTERN = CommonUtil.createPattern("(.+)\\[\"([_a-zA-Z]+)\"\\]");

	/**
	 * required describes if a missing value will result in a fatal error (true) or skipping this
	 * 
	 * @param fieldName
	 * @param expression
	 * @throws IllegalArgumentException if this expression ends with "."
	 */
	public ItemValueExpression(String fieldName, String expression, Set<Locale> locales, boolean required) {

		this.fieldName = fieldName;
		this.locales = locales;

		firstPartExpressionStr = null;
		lastPartExpressionStr = expression;
		// With no "." the whole expression is the last part and the item itself is the context.
		isProperty = isProperty(expression); // use the full expression
		isRequired = required;

		int index = expression.lastIndexOf(".");
		// A leading "." (index 0) leaves the expression whole; a trailing "." is rejected below.
		if (index > 0) {
			firstPartExpressionStr = expression.substring(0, index);
			if (expression.length() == index + 1) {
				String message = MessageFormat.format("Unexpected end for expression of field {0} with \".\": {1}", fieldName, expression);
				LOG.error(message);
				throw new IllegalArgumentException(message);
			}
			lastPartExpressionStr = expression.substring(index + 1);
			isProperty = isProperty(lastPartExpressionStr);
		}

		// MIXED mode starts interpreted and may compile later, falling back to interpretation if
		// compiled code fails.
		SpelParserConfiguration config = new SpelParserConfiguration(SpelCompilerMode.MIXED, getClass().getClassLoader());
		ExpressionParser parser = new SpelExpressionParser(config);
		// Note: this fails on the last ".", so remove it first.
		firstPartExpression = firstPartExpressionStr == null ? null : parser.parseExpression(firstPartExpressionStr);
		lastPartExpression = parser.parseExpression(lastPartExpressionStr);

		Matcher localizedAttributeAccess = LOCALIZED_ATTRIBUTE_ACCESS_PATTERN.matcher(lastPartExpressionStr);
		if (localizedAttributeAccess.matches()) {
			String attribute = localizedAttributeAccess.group(1);
			String localeStr = localizedAttributeAccess.group(2);
			// "en" becomes locale en and "en_US" becomes en_US.
			try {
				exprLocale = LocaleUtils.toLocale(localeStr);
			} catch (IllegalArgumentException e) {
				exprLocale = null;
			}
			if (exprLocale != null) {
				localizedAttribute = attribute;
			} else {
				if (LOG.isDebugEnabled()) {
					String message = MessageFormat
							.format("Expression \"{0}\" for field {1} seems not to be a localized attribute access because locale \"{2}\" is unknown.", expression,
									fieldName, localeStr);
					LOG.debug(message);
				}
			}
		}
	}

	/**
	 * Retrieves the values per locale if this attribute has a getter with a {@link Locale} parameter, the value for the locale given in the
	 * expression, or the plain value of the expression.
	 * 
	 * @param item
	 * @return map of locale to value, a string value or null
	 */
	public Object getValue(ItemModel item) {
		// Lookup order is: a per-locale map through a getter taking a Locale, then an explicit
		// locale in the expression, then plain SpEL. A null result throws only when the field is
		// required.
		Object result = null;

		// first get first part expression (entry point to the item).
		Object contextObject = item;
		if (firstPartExpressionStr != null) {
			EvaluationContext itemContext = new StandardEvaluationContext(item);
			contextObject = firstPartExpression.getValue(itemContext);
		}

		// if this is a plain attribute name, try a getter with Locale as parameter.
		if (isProperty && contextObject != null) {
			String getterName = createGetterName(lastPartExpressionStr);
			// "name" looks for getName(Locale) on the context. Each configured locale is queried,
			// null values are left out, and keys are Locale.toString(), e.g. "de_DE". If every
			// value is null, the plain lookups below run.
			Method localizedMethod = ReflectionUtils.findMethod(contextObject.getClass(), getterName, Locale.class);
			if (localizedMethod != null) {
				Map<String, String> localizedValues = new HashMap<String, String>();

				for (Locale locale : locales) {

					Object value;
					try {
						value = localizedMethod.invoke(contextObject, locale);
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
						// Invocation failures propagate and are not treated as a missing value.
						throw new RuntimeException(e);
					}

					if (value != null) {
						localizedValues.put(locale.toString(), convertToString(value));
					}
				}

				if (!localizedValues.isEmpty()) {
					result = localizedValues;
				}
			}
		}

		// Also reached for non-property expressions and when no getter taking a Locale exists.
		if (result == null && contextObject != null) {
			Method localizedMethod = null;

			// access with an explicit locale, e.g. name["en"]
			if (localizedAttribute != null) {
				String getterName = createGetterName(localizedAttribute);
				localizedMethod = ReflectionUtils.findMethod(contextObject.getClass(), getterName, Locale.class);
			}
			if (localizedMethod != null) {
				Object value = ReflectionUtils.invokeMethod(localizedMethod, contextObject, exprLocale);

				result = convertToString(value);
			} else {
				EvaluationContext context = new StandardEvaluationContext(contextObject);

				try {
					// A SpEL evaluation failure leaves the result null, so it counts as missing
					// for the required check.
					Object value = lastPartExpression.getValue(context);
					result = convertToString(value);
				} catch (SpelEvaluationException e) {
					// this is ok, this is just not available 
				}
			}
		}

		if (result == null && isRequired) {
			throw new OtmmRuntimeException("required property " + fieldName + " is missing or has no value");
		}
		return result;
	}

	private String convertToString(Object value) {
		return value != null ? value.toString() : null;
	}

	private String createGetterName(String propertyName) {
		// "name" becomes "getName".
		String getterName = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		return getterName;
	}

	/**
	 * Only identifier characters qualify: "name" does, while "a.b" or name["en"] do not.
	 */
	private static boolean isProperty(String expression) {
		// we consider all strings as property which contain only valid java identifier chars. 
		boolean result = true;
		for (char c : expression.toCharArray()) {
			if (!Character.isJavaIdentifierPart(c)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public String getFieldName() {
		return fieldName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (fieldName == null ? 0 : fieldName.hashCode());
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
		ItemValueExpression other = (ItemValueExpression) obj;
		if (fieldName == null) {
			if (other.fieldName != null)
				return false;
		} else if (!fieldName.equals(other.fieldName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return firstPartExpressionStr + "." + lastPartExpressionStr + (isRequired ? ".required" : ".optional");
	}

}
