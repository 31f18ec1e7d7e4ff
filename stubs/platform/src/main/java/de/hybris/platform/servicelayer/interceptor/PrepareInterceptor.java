/*
 * Stand-in for the commerce platform (stubs/platform): an interceptor run before a model is saved.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Runs before a model of its mapped type is saved; may change it or register further models.
 */
public interface PrepareInterceptor<T> extends Interceptor
{
	void onPrepare(T model, InterceptorContext ctx) throws InterceptorException;
}
