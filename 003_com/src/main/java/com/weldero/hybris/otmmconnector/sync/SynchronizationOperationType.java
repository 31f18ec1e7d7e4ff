package com.weldero.hybris.otmmconnector.sync;

/** Represents the type of operation to instigate */
public enum SynchronizationOperationType
{
	/**
	 * Operations that differ only in this type are unequal and hash separately.
	 */
	ADD, REMOVE, UPDATE_ATTRIBUTE
}
