package com.weldero.hybris.otmmconnector.ui.jalo;

import de.hybris.platform.testframework.HybrisJUnit4TransactionalTest;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs inside the transaction managed by the base class. The single test always passes, so it only
 * shows that the test setup starts.
 */
public class ZenvarexTest extends HybrisJUnit4TransactionalTest {

	private static final Logger LOG = Logger.getLogger(ZenvarexTest.class
			.getName());

	@Before
	public void setUp() {
		// implement here code executed before each test
	}

	@After
	public void tearDown() {
		// implement here code executed after each test
	}

	@Test
	public void testZenvarex() {
		
		// This assertion always holds.
		Assert.assertTrue("true is not true", true);
	}

}
