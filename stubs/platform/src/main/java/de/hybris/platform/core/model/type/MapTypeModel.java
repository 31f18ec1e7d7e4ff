/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's MapType type.
 */
package de.hybris.platform.core.model.type;

/**
 * Model of the MapType type.
 */
public class MapTypeModel extends TypeModel
{
	public static final String _TYPECODE = "MapType";
	public static final String ARGUMENTTYPE = "argumentType";
	public static final String RETURNTYPE = "returntype";

	public TypeModel getArgumentType()
	{
		return getProperty(ARGUMENTTYPE);
	}

	public void setArgumentType(final TypeModel value)
	{
		setProperty(ARGUMENTTYPE, value);
	}

	public TypeModel getReturntype()
	{
		return getProperty(RETURNTYPE);
	}

	public void setReturntype(final TypeModel value)
	{
		setProperty(RETURNTYPE, value);
	}
}
