/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the data arriving at an input socket.
 */
package com.hybris.cockpitng.events;

import org.zkoss.zk.ui.event.Event;

/**
 * The data that arrives at an input socket, as a ZK event named after the socket.
 */
public class SocketEvent extends Event
{
	private static final long serialVersionUID = 1L;

	public SocketEvent(final String socketId, final Object data)
	{
		super(socketId, null, data);
	}
}
