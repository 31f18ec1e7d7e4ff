/*
 * Type initializer for the extension whose hooks for removing objects, creating types, modifying
 * types and creating objects all do nothing, so it adds no types or data. Three of the four hooks
 * are final and cannot be overridden.
 */
package galretor;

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
	 * Unlike the other three hooks, this one is not final, so a subclass may override it.
	 */
	@Override
	protected void performRemoveObjects(final ManagerEJB manager, Map params) throws JaloBusinessException
	{
		// nothing to do

	}
	
	@Override
	protected final void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException

	{

		// nothing to do


	}
	
	@Override
	protected final void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// nothing to do
	}
	
	@Override
	protected final void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException 
	{
		// nothing to do
	}


}
