/*
 * Stand-in for the commerce platform (stubs/platform): the base of tests that run inside a transaction.
 */
package de.hybris.platform.testframework;

import de.hybris.platform.core.Registry;
import de.hybris.platform.tx.Transaction;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the master tenant and runs each test inside a transaction that is rolled back afterwards.
 */
public abstract class HybrisJUnit4TransactionalTest
{
	@Before
	public void beginTransaction()
	{
		Registry.activateMasterTenant();
		Transaction.current().begin();
	}

	@After
	public void rollbackTransaction()
	{
		Transaction.current().rollback();
	}
}
