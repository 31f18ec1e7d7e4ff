/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's AttributeDescriptor type.
 */
package de.hybris.platform.core.model.type;

import de.hybris.platform.core.model.ItemModel;
import java.util.Locale;

/**
 * Model of the AttributeDescriptor type.
 */
public class AttributeDescriptorModel extends ItemModel
{
	public static final String _TYPECODE = "AttributeDescriptor";
	public static final String QUALIFIER = "qualifier";
	public static final String NAME = "name";
	public static final String ENCLOSINGTYPE = "enclosingType";
	public static final String ATTRIBUTETYPE = "attributeType";
	public static final String MODIFIERS = "modifiers";
	public static final String LOCALIZED = "localized";
	public static final String UNIQUE = "unique";
	public static final String OPTIONAL = "optional";
	public static final String PARTOF = "partOf";
	public static final String READABLE = "readable";
	public static final String WRITABLE = "writable";
	public static final String SEARCH = "search";
	public static final String DEFAULTVALUE = "defaultValue";
	public static final String ATTRIBUTEHANDLER = "attributeHandler";

	public String getQualifier()
	{
		return getProperty(QUALIFIER);
	}

	public void setQualifier(final String value)
	{
		setProperty(QUALIFIER, value);
	}

	public String getName()
	{
		// This stub falls back to the JVM default locale; the platform's model uses the session's
		// current language.
		return getName(Locale.getDefault());
	}

	public String getName(final Locale loc)
	{
		return getLocalizedProperty(NAME, loc);
	}

	public void setName(final String value)
	{
		setName(value, Locale.getDefault());
	}

	public void setName(final String value, final Locale loc)
	{
		setLocalizedProperty(NAME, loc, value);
	}

	public ComposedTypeModel getEnclosingType()
	{
		return getProperty(ENCLOSINGTYPE);
	}

	public void setEnclosingType(final ComposedTypeModel value)
	{
		setProperty(ENCLOSINGTYPE, value);
	}

	public TypeModel getAttributeType()
	{
		return getProperty(ATTRIBUTETYPE);
	}

	public void setAttributeType(final TypeModel value)
	{
		setProperty(ATTRIBUTETYPE, value);
	}

	/**
	 * In this stub the modifiers value and the flags (localized, unique, optional, partOf,
	 * readable, writable, search) are stored separately. Setting one never changes the others. The
	 * platform derives those flags from the modifier bits.
	 */
	public Integer getModifiers()
	{
		return getProperty(MODIFIERS);
	}

	public void setModifiers(final Integer value)
	{
		setProperty(MODIFIERS, value);
	}

	public Boolean getLocalized()
	{
		return getProperty(LOCALIZED);
	}

	public void setLocalized(final Boolean value)
	{
		setProperty(LOCALIZED, value);
	}

	public Boolean getUnique()
	{
		return getProperty(UNIQUE);
	}

	public void setUnique(final Boolean value)
	{
		setProperty(UNIQUE, value);
	}

	public Boolean getOptional()
	{
		return getProperty(OPTIONAL);
	}

	public void setOptional(final Boolean value)
	{
		setProperty(OPTIONAL, value);
	}

	public Boolean getPartOf()
	{
		return getProperty(PARTOF);
	}

	public void setPartOf(final Boolean value)
	{
		setProperty(PARTOF, value);
	}

	public Boolean getReadable()
	{
		return getProperty(READABLE);
	}

	public void setReadable(final Boolean value)
	{
		setProperty(READABLE, value);
	}

	public Boolean getWritable()
	{
		return getProperty(WRITABLE);
	}

	public void setWritable(final Boolean value)
	{
		setProperty(WRITABLE, value);
	}

	public Boolean getSearch()
	{
		return getProperty(SEARCH);
	}

	public void setSearch(final Boolean value)
	{
		setProperty(SEARCH, value);
	}

	public Object getDefaultValue()
	{
		return getProperty(DEFAULTVALUE);
	}

	public void setDefaultValue(final Object value)
	{
		setProperty(DEFAULTVALUE, value);
	}

	public String getAttributeHandler()
	{
		return getProperty(ATTRIBUTEHANDLER);
	}

	public void setAttributeHandler(final String value)
	{
		setProperty(ATTRIBUTEHANDLER, value);
	}
}
