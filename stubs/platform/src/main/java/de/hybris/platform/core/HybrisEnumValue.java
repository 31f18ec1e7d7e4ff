/*
 * Stand-in for the commerce platform (stubs/platform): a value of a type-system enumeration.
 */
package de.hybris.platform.core;

import java.io.Serializable;

/**
 * A value of an enumeration type: the type's code and the value's code.
 */
public interface HybrisEnumValue extends Serializable
{
	String getType();

	String getCode();
}
