/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what the user may do.
 */
package com.hybris.cockpitng.dataaccess.facades.permissions;

/**
 * Whether the current user may read objects, types and attributes, and create instances of a type.
 */
public interface PermissionFacade extends PermissionFacadeStrategy
{
	boolean canCreateTypeInstance(String typeCode);
}
