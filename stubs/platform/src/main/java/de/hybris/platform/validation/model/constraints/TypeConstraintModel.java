/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's TypeConstraint type.
 */
package de.hybris.platform.validation.model.constraints;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;

/**
 * Model of the TypeConstraint type.
 */
public class TypeConstraintModel extends ItemModel
{
	public static final String _TYPECODE = "TypeConstraint";
	public static final String ID = "id";
	public static final String ANNOTATION = "annotation";
	public static final String ACTIVE = "active";
	public static final String TYPE = "type";

	public String getId()
	{
		return getProperty(ID);
	}

	public void setId(final String value)
	{
		setProperty(ID, value);
	}

	public Class getAnnotation()
	{
		return getProperty(ANNOTATION);
	}

	public void setAnnotation(final Class value)
	{
		setProperty(ANNOTATION, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	/** The type whose models the constraint checks. */
	public ComposedTypeModel getType()
	{
		return getProperty(TYPE);
	}

	public void setType(final ComposedTypeModel value)
	{
		setProperty(TYPE, value);
	}
}
