/*
 * Stand-in for the back-office UI framework (stubs/backoffice): marks a widget controller method as the
 * listener of a cockpit event published on the cockpit event queue.
 */
package com.hybris.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method takes each {@link com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent} named
 * {@link #eventName()} that is published in the widget's {@link #scope()} (the user's session).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GlobalCockpitEvent
{
	String eventName();

	String scope();
}
