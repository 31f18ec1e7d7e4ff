package com.weldero.hybris.otmmconnector.ui.generic;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;

/**
 * Interface to encapsulate and hide the {@link OtmmService}-Session.
 *
 */
public interface IUiOtmmSessionHolder
{
	/**
	 * @return extracts the username and returns an {@link OtmmSession} to the {@link OtmmService}.
	 */
	OtmmSession getOtmmSession();
}
