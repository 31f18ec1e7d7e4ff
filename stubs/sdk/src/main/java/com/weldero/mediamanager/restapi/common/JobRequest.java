/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request to create a job.
 */
package com.weldero.mediamanager.restapi.common;

/**
 * A request to create a job.
 */
public class JobRequest extends BaseRepresentation
{
	// nothing of the project fills it
}
