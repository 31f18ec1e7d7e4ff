/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the queue of cockpit events.
 */
package com.hybris.cockpitng.core.events;

import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;

/**
 * Hands each published event to the listeners of its name in the current user's session.
 */
public interface CockpitEventQueue
{
	void publishEvent(DefaultCockpitEvent event);
}
