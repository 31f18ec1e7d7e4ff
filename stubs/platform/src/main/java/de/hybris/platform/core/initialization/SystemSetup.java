/*
 * Stand-in for the commerce platform (stubs/platform): marks a system setup class and its setup methods.
 */
package de.hybris.platform.core.initialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a class: the extension it belongs to; on a method: a step that system setup runs for the given
 * process (initialize, update) and type (essential, project data).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface SystemSetup
{
	/** Which system setup process runs a step. */
	enum Process
	{
		INIT, UPDATE, ALL, NONE
	}

	/** Which kind of data a step creates. */
	enum Type
	{
		ESSENTIAL, PROJECT, ALL, NOTDEFINED
	}

	String extension() default "";

	Process process() default Process.NONE;

	Type type() default Type.NOTDEFINED;
}
