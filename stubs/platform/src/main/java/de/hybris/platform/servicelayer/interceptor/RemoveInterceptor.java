/*
 * Stand-in for the commerce platform (stubs/platform): an interceptor run before a model is removed.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Runs before a model of its mapped type is removed.
 */
public interface RemoveInterceptor<T> extends Interceptor
{
	void onRemove(T model, InterceptorContext ctx) throws InterceptorException;
}
