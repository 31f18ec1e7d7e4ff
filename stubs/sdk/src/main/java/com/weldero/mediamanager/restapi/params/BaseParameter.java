/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the base of the request parameters.
 */
package com.weldero.mediamanager.restapi.params;

/**
 * The base of every parameter that goes to the server as JSON text; see ParamMarshaller.
 */
public abstract class BaseParameter
{
	// a marker: the subclasses hold the data
}
