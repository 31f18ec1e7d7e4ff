/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's AtomicType type.
 */
package de.hybris.platform.core.model.type;

/**
 * Model of the AtomicType type.
 */
public class AtomicTypeModel extends TypeModel
{
	public static final String _TYPECODE = "AtomicType";
	public static final String JAVACLASS = "javaClass";

	public Class getJavaClass()
	{
		return getProperty(JAVACLASS);
	}

	public void setJavaClass(final Class value)
	{
		setProperty(JAVACLASS, value);
	}
}
