/*
 * Stand-in for the back-office UI framework (stubs/backoffice): loads types.
 */
package com.hybris.cockpitng.dataaccess.facades.type;

import com.hybris.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;

/**
 * Loads the type of a code.
 */
public interface TypeFacadeStrategy
{
	DataType load(String code) throws TypeNotFoundException;
}
