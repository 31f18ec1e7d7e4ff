/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the status of a process instance.
 */
package com.eldanex.bpm;

/**
 * The status of a process instance.
 */
public enum ProcessInstanceStatus
{
	ACTIVE, COMPLETED
}
