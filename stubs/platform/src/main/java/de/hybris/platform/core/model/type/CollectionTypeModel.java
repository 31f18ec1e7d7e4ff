/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's CollectionType type.
 */
package de.hybris.platform.core.model.type;

/**
 * Model of the CollectionType type.
 */
public class CollectionTypeModel extends TypeModel
{
	public static final String _TYPECODE = "CollectionType";
	public static final String ELEMENTTYPE = "elementType";
	public static final String TYPEOFCOLLECTION = "typeOfCollection";

	public TypeModel getElementType()
	{
		return getProperty(ELEMENTTYPE);
	}

	public void setElementType(final TypeModel value)
	{
		setProperty(ELEMENTTYPE, value);
	}

	public Integer getTypeOfCollection()
	{
		return getProperty(TYPEOFCOLLECTION);
	}

	public void setTypeOfCollection(final Integer value)
	{
		setProperty(TYPEOFCOLLECTION, value);
	}
}
