/*
 * Stand-in for the commerce platform (stubs/platform): the Spring bean that maps an interceptor to a type.
 */
package de.hybris.platform.servicelayer.interceptor.impl;

import de.hybris.platform.servicelayer.interceptor.Interceptor;

/**
 * Maps an interceptor to a type code (and its subtypes), in the given order; declared in an extension's
 * Spring XML and found there by the model service.
 */
public class InterceptorMapping
{
	private Interceptor interceptor;
	private String typeCode;
	private int order;

	public Interceptor getInterceptor()
	{
		return interceptor;
	}

	public void setInterceptor(final Interceptor interceptor)
	{
		this.interceptor = interceptor;
	}

	public String getTypeCode()
	{
		return typeCode;
	}

	public void setTypeCode(final String typeCode)
	{
		this.typeCode = typeCode;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(final int order)
	{
		this.order = order;
	}
}
