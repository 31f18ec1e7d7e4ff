/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the notifications of a user.
 */
package com.hybris.cockpitng.core.impl;

/**
 * The notifications of the back-office (the actions show theirs in message boxes).
 */
public class NotificationStack
{
	// holds no notification of its own
}
