/*
 * JUnit test whose two assertions are constant, so it always passes.
 */
package com.weldero.hybris.otmmconnector.backoffice;

import org.junit.Assert;
import org.junit.Test;

public class GalretorTest {
	@Test
	public void testNothing(){
		Assert.assertTrue(true);
		Assert.assertFalse(false);
	}
}
