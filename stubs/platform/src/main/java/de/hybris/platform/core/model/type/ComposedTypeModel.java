/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's ComposedType type.
 */
package de.hybris.platform.core.model.type;

/**
 * Model of the ComposedType type.
 */
public class ComposedTypeModel extends TypeModel
{
	public static final String _TYPECODE = "ComposedType";
	public static final String SUPERTYPE = "superType";
	public static final String JALOCLASS = "jaloclass";
	public static final String ABSTRACT = "abstract";

	public ComposedTypeModel getSuperType()
	{
		return getProperty(SUPERTYPE);
	}

	public void setSuperType(final ComposedTypeModel value)
	{
		setProperty(SUPERTYPE, value);
	}

	public Class getJaloclass()
	{
		return getProperty(JALOCLASS);
	}

	public void setJaloclass(final Class value)
	{
		setProperty(JALOCLASS, value);
	}

	public Boolean getAbstract()
	{
		return getProperty(ABSTRACT);
	}

	public void setAbstract(final Boolean value)
	{
		setProperty(ABSTRACT, value);
	}
}
