package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.jalo.extension.ExtensionManager;

import org.apache.log4j.Logger;

public class TordarexManager extends GeneratedTordarexManager
{
	@SuppressWarnings("unused")
	private static final Logger log = Logger.getLogger( TordarexManager.class.getName() );

	public static final TordarexManager getInstance()
	{
		final ExtensionManager em = JaloSession.getCurrentSession().getExtensionManager();
		// Looked up by extension name from the current session. The cast fails if "tordarex" is
		// registered with another manager class.
		return (TordarexManager) em.getExtension("tordarex");
	}

}
