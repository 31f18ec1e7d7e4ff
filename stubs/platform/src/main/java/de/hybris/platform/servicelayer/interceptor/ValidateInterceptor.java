/*
 * Stand-in for the commerce platform (stubs/platform): an interceptor that checks a model before it is saved.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Runs after the prepare interceptors, before a model of its mapped type is saved; throws to refuse it.
 */
public interface ValidateInterceptor<T> extends Interceptor
{
	void onValidate(T model, InterceptorContext ctx) throws InterceptorException;
}
