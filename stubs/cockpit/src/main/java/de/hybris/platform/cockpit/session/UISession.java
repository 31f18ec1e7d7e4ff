/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the cockpit session of a user.
 */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.session.impl.BaseUICockpitPerspective;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.util.Config;

import java.util.Locale;

import org.zkoss.util.Locales;

/**
 * The cockpit session of a web user (kept in the HTTP session): the user's locale and platform user, the
 * services the cockpit works with and the current perspective. With the setting cockpit.testids=true, the
 * editors give their components ids for UI tests.
 */
public class UISession
{
	private final UICockpitPerspective perspective = new BaseUICockpitPerspective();

	public Locale getLocale()
	{
		return Locales.getCurrent();
	}

	public boolean isUsingTestIDs()
	{
		return Config.getBoolean("cockpit.testids", false);
	}

	public TypeService getTypeService()
	{
		return new TypeService(Registry.getApplicationContext().getBean("typeService",
				de.hybris.platform.servicelayer.type.TypeService.class));
	}

	public ModelService getModelService()
	{
		return Registry.getApplicationContext().getBean("modelService", ModelService.class);
	}

	public UICockpitPerspective getCurrentPerspective()
	{
		return perspective;
	}

	public UserModel getUser()
	{
		return Registry.getApplicationContext().getBean("userService", UserService.class).getCurrentUser();
	}
}
