/*
 * Generic lookups for items of type T: one by PK, or all.
 */
package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.core.PK;

import java.util.Collection;

public interface OtmmItemDao<T>
{
	T findByPk(PK pk);
	
	T findByPk(String pkStr);
	
	Collection<T> findAll();
}
