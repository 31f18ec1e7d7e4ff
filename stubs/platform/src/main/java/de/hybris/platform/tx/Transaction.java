/*
 * Stand-in for the commerce platform (stubs/platform): the transaction of the current thread.
 */
package de.hybris.platform.tx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The transaction of the current thread. The models live in memory, so begin, commit and rollback only
 * mark the transaction running or not; a model service save is kept either way. The items locked in it stay
 * locked until its outermost commit or rollback.
 */
public final class Transaction
{
	private static final AtomicLong IDS = new AtomicLong();
	private static final ThreadLocal<Transaction> CURRENT = ThreadLocal.withInitial(Transaction::new);

	private final long objectID = IDS.incrementAndGet();
	private int depth;
	private final List<Runnable> atEnd = new ArrayList<>();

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
			atEnd.forEach(Runnable::run);
			atEnd.clear();
		}
	}

	/** Runs the action when the outermost transaction ends (a lock taken in it is released). */
	public void atEnd(final Runnable action)
	{
		atEnd.add(action);
	}

	public boolean isRunning()
	{
		return depth > 0;
	}
}
