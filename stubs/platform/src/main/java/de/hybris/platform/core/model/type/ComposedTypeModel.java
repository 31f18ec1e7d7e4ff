/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's ComposedType type.
 */
package de.hybris.platform.core.model.type;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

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

	/** The types below this one, at any depth. */
	public Collection<ComposedTypeModel> getAllSubTypes()
	{
		// This stub recomputes subtypes on every call by querying all ComposedType items through
		// the flexible search service and walking each one's supertype chain, where the platform's
		// generated getter reads a stored attribute.
		final FlexibleSearchService search = Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class);
		final List<ComposedTypeModel> all = search.<ComposedTypeModel> search("select {pk} from {ComposedType}").getResult();
		return all.stream().filter(this::isSuperTypeOf).collect(Collectors.toList());
	}

	private boolean isSuperTypeOf(final ComposedTypeModel type)
	{
		for (ComposedTypeModel current = type.getSuperType(); current != null; current = current.getSuperType())
		{
			if (current.getCode().equalsIgnoreCase(getCode()))
			{
				return true;
			}
		}
		return false;
	}
}
