/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the types of the cockpit extension.
 */
package cockpit;

import de.hybris.platform.cockpit.jalo.CockpitUIComponentConfiguration;
import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Map;

/**
 * Enters the cockpit's type CockpitUIComponentConfiguration (code, objectTemplateCode, configuration).
 */
public class GeneratedTypeInitializer extends AbstractTypeInitializer
{
	public GeneratedTypeInitializer(final ManagerEJB manager, final Map params)
	{
		super(manager, params);
	}

	@Override
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// nothing to remove
	}

	@Override
	protected void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		createItemType("CockpitUIComponentConfiguration", "GenericItem", CockpitUIComponentConfiguration.class,
				"de.hybris.platform.persistence.cockpit_CockpitUIComponentConfiguration", false, null, false);
	}

	@Override
	protected void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		for (final String attribute : new String[]
		{ "code", "objectTemplateCode", "configuration" })
		{
			createPropertyAttribute("CockpitUIComponentConfiguration", attribute, null, "java.lang.String", 31, null, null);
		}
	}

	@Override
	protected void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// no enumeration values or attribute properties
	}
}
