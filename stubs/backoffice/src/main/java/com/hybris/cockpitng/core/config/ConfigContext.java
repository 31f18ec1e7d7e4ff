/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what a configuration is looked up by.
 */
package com.hybris.cockpitng.core.config;

/**
 * The component (e.g. base, editor-area) and the type a configuration is for.
 */
public interface ConfigContext
{
	String getComponent();

	String getType();
}
