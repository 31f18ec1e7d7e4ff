/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the types of objects.
 */
package com.hybris.cockpitng.dataaccess.facades.type;

/**
 * The type code of an object, and the type of a code.
 */
public interface TypeFacade extends TypeFacadeStrategy
{
	String getType(Object object);
}
