/*
 * Stand-in for the commerce platform (stubs/platform): the handler of a dynamic (computed) attribute.
 */
package de.hybris.platform.servicelayer.model.attribute;

/**
 * Reads and writes a dynamic attribute of a model.
 */
public interface DynamicAttributeHandler<VALUE, MODEL>
{
	VALUE get(MODEL model);

	void set(MODEL model, VALUE value);
}
