/*
 * Supplies a type initializer whose create-types, modify-types, create-objects and remove-objects
 * steps all do nothing, so running it leaves types and objects unchanged.
 */
package syberel;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Map;

public class GeneratedTypeInitializer extends AbstractTypeInitializer
{

	public GeneratedTypeInitializer(final ManagerEJB manager, final Map params)
	{
		super(manager, params);
	}

	/**
	 * Left non-final, unlike the other three steps, so a subclass may still override object
	 * removal.
	 */
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		//do nothing
	}

	/**
	 * Final, so subclasses cannot add type creation here.
	 */
	protected final void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		//do nothing
	}

	protected final void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		//do nothing
	}

	protected final void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		//do nothing
	}

}
