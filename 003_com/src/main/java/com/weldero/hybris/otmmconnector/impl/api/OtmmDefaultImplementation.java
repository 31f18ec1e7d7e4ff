/*
 * Marker annotation for types, kept at runtime so reflection can read it; it has no members.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OtmmDefaultImplementation
{
    // empty marker annotation
}
