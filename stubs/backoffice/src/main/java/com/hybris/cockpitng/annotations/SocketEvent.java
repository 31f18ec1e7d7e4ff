/*
 * Stand-in for the back-office UI framework (stubs/backoffice): marks a widget controller method as the
 * receiver of an input socket.
 */
package com.hybris.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method takes the data that arrives at the widget's input socket {@link #socketId()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SocketEvent
{
	String socketId();
}
