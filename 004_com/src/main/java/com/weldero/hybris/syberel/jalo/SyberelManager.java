/*
 * Gives code a way to reach this extension's manager: the current Jalo session's extension manager
 * is asked for the extension registered under the syberel name.
 */
package com.weldero.hybris.syberel.jalo;

import com.weldero.hybris.syberel.constants.SyberelConstants;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.jalo.extension.ExtensionManager;

import org.apache.log4j.Logger;

@SuppressWarnings("PMD")
public class SyberelManager extends GeneratedSyberelManager
{
	private static Logger log = Logger.getLogger( SyberelManager.class.getName() );
	
	public static final SyberelManager getInstance()
	{
		ExtensionManager em = JaloSession.getCurrentSession().getExtensionManager();
		// The cast assumes the registered extension is this class; any other type would throw
		// ClassCastException.
		return (SyberelManager) em.getExtension(SyberelConstants.EXTENSIONNAME);
	}
}
