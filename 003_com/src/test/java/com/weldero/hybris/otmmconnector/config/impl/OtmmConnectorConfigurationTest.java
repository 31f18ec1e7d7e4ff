/*
 * Boots the master tenant, takes the otmmConnectorConfig bean and checks the values it derives
 * from the platform configuration: a local source repository, the export directory, the pattern
 * used for query dates and the default assignment-job delta. One test changes a parameter at
 * runtime and expects the very next read to return it, so the bean cannot keep only the values it
 * read at startup.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.TimeDelta;
import com.weldero.hybris.otmmconnector.config.TimeUnit;

import de.hybris.platform.core.Registry;
import de.hybris.platform.util.Config;

import java.io.File;
import java.text.SimpleDateFormat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration as tordarex-spring.xml wires it: loaded from project.properties, rebuilt by its
 * change listener.
 */
public class OtmmConnectorConfigurationTest
{
	private static OtmmConnectorConfiguration config;

	@BeforeClass
	public static void boot()
	{
		config = Registry.activateMasterTenant().getApplicationContext().getBean("otmmConnectorConfig",
				OtmmConnectorConfiguration.class);
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	@Test
	public void loadsFromPropertiesAndFollowsChanges()
	{
		assertTrue(config.isSourceRepositoryLocal());
		assertEquals(new File("otmm-export"), config.getSynchronizationDirectory());

		// The changed parameter is not reset, so later tests of this class read "elsewhere" as the
		// directory.
		Config.setParameter("otmm.locationOfFiles", "elsewhere");
		assertEquals(new File("elsewhere"), config.getSynchronizationDirectory());
	}

	@Test
	public void queryDatesWriteTheMidnightHourAsZero() throws Exception
	{
		// Half past midnight is parsed and then formatted with the configured pattern. The
		// expected text requires the hour to come out as 00 and seconds to be added, giving
		// 00:30:00.
		assertEquals("2024-03-01 00:30:00", new SimpleDateFormat(config.getQueryDateFormat())
				.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 00:30")));
	}

	@Test
	public void purgeKeepsOneDayWhenUnset()
	{
		// With no purge setting of its own, the delta is expected to be one unit of days.
		final TimeDelta delta = config.getAssignmentJobsDelta();
		assertEquals(1, delta.getDelta());
		assertEquals(TimeUnit.days, delta.getUnit());
	}
}
