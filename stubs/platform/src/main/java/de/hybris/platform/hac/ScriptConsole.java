/*
 * Stand-in for the commerce platform (stubs/platform): the admin scripting console, run from the command line.
 */
package de.hybris.platform.hac;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.servicelayer.user.UserService;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Boots the platform (master tenant, Spring context, type system, system setup of each extension), runs
 * a Groovy script file as the admin user with every Spring bean (but those of a web scope) bound by its name (and the context as
 * "spring"), prints what the script returns, and shuts the platform down.
 */
public final class ScriptConsole
{
	private ScriptConsole()
	{
		// program
	}

	public static void main(final String[] args) throws Exception
	{
		if (args.length != 1)
		{
			System.err.println("usage: ScriptConsole <script.groovy>");
			System.exit(2);
		}
		final Object result = run(new File(args[0]));
		if (result != null)
		{
			System.out.println("Result: " + result);
		}
	}

	/**
	 * Runs the script as the admin user on the running platform, with every Spring bean (but those of a web scope)
	 * bound by its name and the context as "spring"; gives what the script returns.
	 */
	public static Object evaluate(final File script, final ConfigurableApplicationContext context) throws IOException
	{
		final UserService userService = context.getBean("userService", UserService.class);
		userService.setCurrentUser(userService.getAdminUser());
		final Binding binding = new Binding();
		binding.setVariable("spring", context);
		for (final String name : context.getBeanDefinitionNames())
		{
			final BeanDefinition definition = context.getBeanFactory().getBeanDefinition(name);
			// beans of a web scope (request, session) exist only within a web request
			if (!definition.isAbstract() && (definition.isSingleton() || definition.isPrototype()))
			{
				binding.setVariable(name, context.getBean(name));
				for (final String alias : context.getAliases(name))
				{
					binding.setVariable(alias, context.getBean(name));
				}
			}
		}
		return new GroovyShell(ScriptConsole.class.getClassLoader(), binding).evaluate(script);
	}

	/** Boots the platform, runs the script and shuts the platform down; gives what the script returns. */
	public static Object run(final File script) throws Exception
	{
		Registry.activateStandaloneMode();
		final ConfigurableApplicationContext context = (ConfigurableApplicationContext) Registry.activateMasterTenant()
				.getApplicationContext();
		try
		{
			SystemSetupRunner.run(context, SystemSetup.Process.INIT, Collections.emptyMap());
			return evaluate(script, context);
		}
		finally
		{
			Registry.shutdownMasterTenant();
		}
	}
}
