/*
 * Immutable value of one configured rendition: its name, rendering type and index, kept as passed
 * to the constructor.
 */
package com.weldero.hybris.otmmconnector.config;

/**
 * Name, rendering type and index of a configured rendition.
 */
public class BasicRenditionProperties {

	private final String name;
	private final RenderingType type;
	private final int index;

	public BasicRenditionProperties(final String name, final RenderingType type, final int index) {
		this.name = name;
		this.type = type;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public RenderingType getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}
}
