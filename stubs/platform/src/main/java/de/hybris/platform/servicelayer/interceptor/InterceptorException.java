/*
 * Stand-in for the commerce platform (stubs/platform): the exception by which an interceptor refuses a save or removal.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Thrown by an interceptor to refuse a save or a removal.
 */
public class InterceptorException extends Exception
{
	private final transient Interceptor interceptor;

	public InterceptorException(final String message)
	{
		this(message, null, null);
	}

	public InterceptorException(final String message, final Throwable cause)
	{
		this(message, cause, null);
	}

	public InterceptorException(final String message, final Throwable cause, final Interceptor interceptor)
	{
		super(message, cause);
		this.interceptor = interceptor;
	}

	public Interceptor getInterceptor()
	{
		return interceptor;
	}
}
