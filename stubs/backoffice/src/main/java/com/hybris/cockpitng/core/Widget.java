/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the component that holds one widget's view.
 */
package com.hybris.cockpitng.core;

import org.zkoss.zul.Idspace;

/**
 * The container of a widget's view; its own ID space, so that the views of several widgets may use the
 * same component ids.
 */
public class Widget extends Idspace
{
	private static final long serialVersionUID = 1L;
}
