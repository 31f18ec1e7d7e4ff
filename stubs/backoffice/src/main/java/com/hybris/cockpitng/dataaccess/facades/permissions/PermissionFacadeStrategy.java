/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what the user may read.
 */
package com.hybris.cockpitng.dataaccess.facades.permissions;

/**
 * Whether the current user may read a type, an attribute of a type, or an object.
 */
public interface PermissionFacadeStrategy
{
	boolean canReadType(String typeCode);

	boolean canReadProperty(String typeCode, String attribute);

	boolean canReadInstance(Object instance);
}
