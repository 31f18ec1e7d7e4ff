package com.weldero.hybris.otmmconnector.config;

/**
 * An amount of time in one unit, e.g. 2 hours: how far back the purge job keeps assignment rows.
 */
public class TimeDelta {

	private final int delta;
	private final TimeUnit unit;

	public TimeDelta(final int delta, final TimeUnit unit) {
		this.delta = delta;
		this.unit = unit;
	}

	public int getDelta() {
		return delta;
	}

	public TimeUnit getUnit() {
		return unit;
	}
}
