package com.weldero.hybris.otmmconnector.constants;

/**
 * Names of connector beans following the "private API", i.e. the names are referenced internally by {@linkplain ref}
 * constructs in the Spring definition files.
 * <p>
 * Users of the extension should not reference these names, but just include the Spring definition files
 * they need, and  access the beans by their type.
 * </p>
 */
public final class InternalBeanNames
{
	/**
	 * Bean name of {@link com.weldero.hybris.otmmconnector.asset.management.impl.ApiStatusReporter}
	 */
	public static final String API_STATUS_REPORTER = "otmmApiStatusReporter";

	/**
	 * Private constructor, since this class only holds names. Each value must equal the bean id
	 * used by the Spring refs.
	 */
	private InternalBeanNames()
	{
	}
}
