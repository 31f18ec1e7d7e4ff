/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the types of the platform.
 */
package com.hybris.cockpitng.dataaccess.facades.type;

import com.hybris.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.type.TypeService;

import javax.annotation.Resource;

/**
 * The types of the platform's type service; an item's type is its item type.
 */
public class PlatformTypeFacade implements TypeFacade
{
	@Resource
	private TypeService typeService;

	@Override
	public String getType(final Object object)
	{
		return object instanceof ItemModel ? ((ItemModel) object).getItemtype() : object == null ? null : object.getClass().getName();
	}

	@Override
	public DataType load(final String code) throws TypeNotFoundException
	{
		try
		{
			final ComposedTypeModel type = typeService.getComposedTypeForCode(code);
			return new DataType(type.getCode(), Boolean.TRUE.equals(type.getAbstract()));
		}
		catch (final UnknownIdentifierException e)
		{
			throw new TypeNotFoundException(code, e);
		}
	}
}
