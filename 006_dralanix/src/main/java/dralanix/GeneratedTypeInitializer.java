/*
 * Extends AbstractTypeInitializer with its four initialization hooks left empty, so none of them
 * adds work to the base class's run.
 */
package dralanix;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Map;

/**
 * Type initializer whose remove, create and modify steps all do nothing.
 */
public class GeneratedTypeInitializer extends AbstractTypeInitializer
{

	/**
	 * Hands manager and params unchanged to the base constructor and keeps no state of its own.
	 */
	public GeneratedTypeInitializer(final ManagerEJB manager, final Map params)
	{
		super(manager, params);
	}

	/**
	 * Only hook left non-final, so a subclass may supply object removal while the other three stay
	 * empty.
	 */
	@Override
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// NOOP
	}

	@Override
	protected final void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// NOOP
	}

	@Override
	protected final void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// NOOP
	}

	/**
	 * Final like the type hooks, so subclasses cannot add object creation.
	 */
	@Override
	protected final void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// NOOP
	}

}
