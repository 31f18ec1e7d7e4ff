/*
 * Returns a fixed greeting string and holds no state.
 */
package com.weldero.hybris.otmmconnector.backoffice.services;

public class GalretorService
{
	public String getHello()
	{
		return "Hello";
	}
}
