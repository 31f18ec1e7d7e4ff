/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the level of detail of metadata.
 */
package com.weldero.mediamanager.restapi.util;

/**
 * The level of detail in which the current thread writes and reads metadata (full by default).
 */
public final class LevelOfDetail
{
	/** The levels of detail. */
	public enum DEGREE
	{
		FULL, SLIM
	}

	private static final ThreadLocal<DEGREE> DEGREE_OF_THREAD = ThreadLocal.withInitial(() -> DEGREE.FULL);

	private LevelOfDetail()
	{
		// static access only
	}

	/** The level of the current thread. */
	public static DEGREE getDegree()
	{
		return DEGREE_OF_THREAD.get();
	}

	/** Sets the level of the current thread (a server sets it from a request's level_of_detail). */
	public static void setDegree(final DEGREE degree)
	{
		DEGREE_OF_THREAD.set(degree);
	}
}
