/*
 * Stand-in for the commerce platform (stubs/platform): the system setup run of an initialization.
 */
package de.hybris.platform.core.initialization;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.util.Utilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;

/**
 * Creates, on initialization, the platform's essential data (the catalog Default with its version Online,
 * the media folder impex); then runs, extension by extension in build order, the @SystemSetup methods of the beans annotated
 * @SystemSetup(extension=...): essential data before project data, each with a SystemSetupContext of
 * the given parameters.
 */
public final class SystemSetupRunner
{
	private SystemSetupRunner()
	{
		// static access only
	}

	public static void run(final ApplicationContext context, final SystemSetup.Process process, final Map<String, String[]> parameters)
	{
		if (process == SystemSetup.Process.INIT)
		{
			// On initialization this stub creates only a catalog, its version and one media folder
			// as essential data. The platform's own initialization creates more essential data,
			// among it the admin and anonymous users.
			createEssentialData(context.getBean("modelService", ModelService.class));
		}
		for (final ExtensionInfo info : Utilities.getPlatformConfig().getExtensionInfosInBuildOrder())
		{
			for (final SystemSetup.Type type : new SystemSetup.Type[]
			{ SystemSetup.Type.ESSENTIAL, SystemSetup.Type.PROJECT })
			{
				for (final Object bean : context.getBeansWithAnnotation(SystemSetup.class).values())
				{
					final Class<?> beanClass = AopUtils.getTargetClass(bean);
					final SystemSetup classSetup = beanClass.getAnnotation(SystemSetup.class);
					if (info.getName().equals(classSetup.extension()))
					{
						runSteps(bean, beanClass, classSetup, type, process,
								new SystemSetupContext(new HashMap<>(parameters), type, process, info.getName()));
					}
				}
			}
		}
	}

	private static void createEssentialData(final ModelService modelService)
	{
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId("Default");
		final CatalogVersionModel online = modelService.create(CatalogVersionModel.class);
		online.setCatalog(catalog);
		online.setVersion("Online");
		final MediaFolderModel impex = modelService.create(MediaFolderModel.class);
		impex.setQualifier("impex");
		impex.setPath("impex");
		modelService.saveAll(catalog, online, impex);
	}

	private static void runSteps(final Object bean, final Class<?> beanClass, final SystemSetup classSetup, final SystemSetup.Type type,
			final SystemSetup.Process process, final SystemSetupContext context)
	{
		for (final Method method : beanClass.getMethods())
		{
			final SystemSetup step = method.getAnnotation(SystemSetup.class);
			if (step == null)
			{
				continue;
			}
			final SystemSetup.Type stepType = step.type() == SystemSetup.Type.NOTDEFINED ? classSetup.type() : step.type();
			final SystemSetup.Process stepProcess = step.process() == SystemSetup.Process.NONE ? classSetup.process() : step.process();
			if ((stepType == type || stepType == SystemSetup.Type.ALL && type == SystemSetup.Type.PROJECT)
					&& (stepProcess == process || stepProcess == SystemSetup.Process.ALL))
			{
				try
				{
					method.invoke(bean, method.getParameterCount() == 0 ? new Object[0] : new Object[]
					{ context });
				}
				catch (final IllegalAccessException | InvocationTargetException e)
				{
					throw new IllegalStateException("system setup step " + method + " failed", e);
				}
			}
		}
	}
}
