/*
 * Stand-in for the commerce platform (stubs/platform): the page context a data-creation step may write to.
 */
package de.hybris.platform.util;

/**
 * Context of an initialisation page; the standalone platform has none, so it is only handed on.
 */
public class JspContext
{
	// no members are called
}
