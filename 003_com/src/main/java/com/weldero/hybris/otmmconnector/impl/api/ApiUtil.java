/*
 * Reports whether a named Spring bean is a default or a custom implementation. A bean counts as
 * default when its type, looked up in the application context, carries the
 * OtmmDefaultImplementation annotation. The log methods write only when debug is enabled on the
 * "OTMMConnectorPublicAPI" log.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ApiUtil {

	@Autowired
	private ApplicationContext applicationContext;

	private static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");

	/**
	 * In both messages {0} is the bean class and {1} the interface; the default message simply
	 * names them in the opposite order.
	 */
	public void logCustomImpl(String beanName, Class<?> interfaceClass) {
		if (API_LOG.isDebugEnabled()) {
			final Class<?> beanType = getType(beanName);

			final boolean isDefaultImpl = isDefaultImplementation(beanType);
			if (!isDefaultImpl) {
				API_LOG.debug(MessageFormat.format("Custom implementation {0} of {1} is used.",
						new Object[] { beanType.getName(), interfaceClass }));
			} else {
				API_LOG.debug(MessageFormat.format("Default implementation of {1} is used (class={0}).",
						new Object[] { beanType.getName(), interfaceClass }));
			}
		}
	}

	/**
	 * Logs the bean as a custom implementation without checking the annotation.
	 */
	public void logHook(String beanName, Class<?> interfaceClass) {
		if (API_LOG.isDebugEnabled()) {
			final Class<?> beanType = getType(beanName);
			API_LOG.debug(MessageFormat.format("Custom implementation {0} of {1} is used.",
					new Object[] { beanType.getName(), interfaceClass }));
		}
	}

	public boolean isDefaultImplementation(final String beanName) {
		final Class<?> beanType = getType(beanName);

		return isDefaultImplementation(beanType);
	}

	public boolean isNotDefaultImplementation(String beanName) {
		return !isDefaultImplementation(beanName);
	}

	private Class<?> getType(String beanName) {
		final Class<?> beanType = this.applicationContext.getType(beanName);
		return beanType;
	}

	private boolean isDefaultImplementation(final Class<?> beanType) {
		final Annotation annotation = beanType.getAnnotation(OtmmDefaultImplementation.class);
		final boolean isDefaultImpl = annotation != null;
		return isDefaultImpl;
	}


}
