/*
 * Stand-in for the commerce platform (stubs/platform): marks the method that offers a setup's parameters.
 */
package de.hybris.platform.core.initialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method returns the List&lt;SystemSetupParameter&gt; that system setup offers for the extension.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SystemSetupParameterMethod
{
	// marker only
}
