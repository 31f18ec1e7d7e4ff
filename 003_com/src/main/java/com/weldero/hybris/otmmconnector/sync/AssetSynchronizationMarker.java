package com.weldero.hybris.otmmconnector.sync;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Per-thread flag for asset synchronization. Each thread starts unmarked. Code that marks a thread
 * should unmark it afterwards, since a reused thread keeps its value.
 */
public class AssetSynchronizationMarker {

	private static Log LOG = LogFactory.getLog(AssetSynchronizationMarker.class);

	private static ThreadLocal<Boolean> threadLocalMarker;

	static {
		try {
			LOG.debug("Initializing in thread "
					.concat(Thread.currentThread().getName()));
			// initialValue makes a fresh thread read false without a prior set.
			threadLocalMarker = new ThreadLocal<Boolean>() {
				@Override
				protected Boolean initialValue() {
					return Boolean.FALSE;
				}
			};
			LOG.debug("Initialized in thread "
					.concat(Thread.currentThread().getName()));
		} catch (final Exception e) {
			LOG.error("Failed to initialize.", e);
		}
	}

	/**
	 * @return True, if marker is marked in current thread.
	 */
	public static boolean isMarked() {
		final Boolean isMarked = threadLocalMarker.get();
		return isMarked != null ? isMarked.booleanValue() : false;
	}

	/**
	 * Marks the asset synchronization for current thread after youve called
	 * this function.
	 */
	public static void mark() {
		threadLocalMarker.set(true);
	}

	/**
	 * Marks the asset synchronization for current thread so that it isnt marked
	 * in current thread after youve called this function.
	 */
	public static void unmark() {
		threadLocalMarker.set(false);
	}
}
