/*
 * Stand-in for the back-office UI framework (stubs/backoffice): marks a widget controller method as the
 * listener of an event of a component of the widget's view.
 */
package com.hybris.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method (without arguments, or with the ZK event) is called on {@link #eventName()} of the view's
 * component {@link #componentID()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewEvent
{
	String componentID();

	String eventName();
}
