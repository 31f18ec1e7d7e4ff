/*
 * Reads a filter field's value from an asset by walking a bean property path, such as a.b.c, with
 * Commons BeanUtils.
 */
package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.filter.Field;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ReflectionUtils;

public class ReflectionGetter extends AbstractAssetFieldGetter implements
		AssetFieldGetter {

	private static final Log LOG = LogFactory.getLog(ReflectionGetter.class);

	private String propertyPath;

	public ReflectionGetter(Field field, String propertyPath) {
		super(field);
		this.propertyPath = propertyPath;
	}

	@Override
	public Object apply(Asset t) {
		Object value = null;
		try {
			// getNestedProperty returns its result as a String, so predicates built on this getter
			// compare string forms rather than the raw property type.
			value = BeanUtils.getNestedProperty(t, propertyPath);
		} catch (NoSuchMethodException e) {
			// Spring's handleReflectionException rethrows these reflection failures as unchecked
			// exceptions.
			ReflectionUtils.handleReflectionException(e);
		} catch (IllegalAccessException e) {
			ReflectionUtils.handleReflectionException(e);
		} catch (InvocationTargetException e) {
			ReflectionUtils.handleReflectionException(e);
		} catch (NestedNullException e) {
			if (LOG.isTraceEnabled()) {
				String message = MessageFormat.format("One element in path {0} is null: {1}", this.propertyPath, e.getMessage());
				LOG.trace(message);
			}
		}
		return value;
	}
}
