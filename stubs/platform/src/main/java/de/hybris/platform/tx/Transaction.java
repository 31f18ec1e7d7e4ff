/*
 * Stand-in for the commerce platform (stubs/platform): the transaction of the current thread.
 */
package de.hybris.platform.tx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;

/**
 * The transaction of the current thread. Begin and commit or rollback nest; the outermost commit or
 * rollback releases the row locks the transaction holds. The models live in memory, so a model service
 * save is kept either way.
 */
public final class Transaction
{
	private static final AtomicLong IDS = new AtomicLong();
	private static final ThreadLocal<Transaction> CURRENT = ThreadLocal.withInitial(Transaction::new);

	private final long objectID = IDS.incrementAndGet();
	private int depth;
	private final List<Lock> locks = new ArrayList<>();

	private Transaction()
	{
		// one per thread
	}

	public static Transaction current()
	{
		return CURRENT.get();
	}

	public long getObjectID()
	{
		return objectID;
	}

	public void begin()
	{
		depth++;
	}

	public void commit()
	{
		end();
	}

	public void rollback()
	{
		end();
	}

	private void end()
	{
		if (depth == 0)
		{
			throw new IllegalStateException("no transaction is running");
		}
		depth--;
		if (depth == 0)
		{
			locks.forEach(Lock::unlock);
			locks.clear();
		}
	}

	/** Holds a row lock until the transaction commits or rolls back. */
	public void holdUntilEnd(final Lock lock)
	{
		locks.add(lock);
	}

	public boolean isRunning()
	{
		return depth > 0;
	}
}
