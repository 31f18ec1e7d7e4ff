/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the base of the server's representations.
 */
package com.weldero.mediamanager.restapi.common;

/**
 * The base of every representation the server sends or takes; the client's JAXB context resolver
 * maps its subclasses.
 */
public class BaseRepresentation
{
	// a marker: the subclasses hold the data
}
