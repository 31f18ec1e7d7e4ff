/*
 * Looks up one MediaContainer item by qualifier and catalog version with a FlexibleSearch query.
 * The base DAO's unique search reports whether it finds no hit or several.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmMediaContainerDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage.Type;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds media containers by qualifier and catalog version.
 */
public class OtmmMediaContainerDaoImpl extends AbstractOtmmDaoImpl<MediaContainerModel> implements OtmmMediaContainerDao {

	/**
	 * Passes the MediaContainer type code to the base; getTypeCode returns it later for the error
	 * messages below.
	 */
	public OtmmMediaContainerDaoImpl() {
		super(MediaContainerModel._TYPECODE);
	}

	/**
	 * The container with the given qualifier in the catalog version, or null when there is none.
	 */
	@Override
	public MediaContainerModel findBy(final String qualifier, final CatalogVersionModel catalogVersion) {
		// The same map binds ?qualifier and ?catalogVersion in the query and is handed to both
		// error messages, so a report names the values searched for.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put(MediaContainerModel.QUALIFIER, qualifier);
		params.put(MediaContainerModel.CATALOGVERSION, catalogVersion);
		final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(
				"SELECT {pk} FROM {MediaContainer} WHERE {qualifier} = ?qualifier AND {catalogVersion} = ?catalogVersion", params);
		// The first message, NoItemFound at Debug level, covers a search with no row. The second,
		// MoreThanOneItemFound at Bug level, covers a search with several rows.
		return searchUnique(flexiQuery, new ErrorMessage(ErrorKey.NoItemFound, Type.Debug, getTypeCode(), params),
				new ErrorMessage(ErrorKey.MoreThanOneItemFound, Type.Bug, getTypeCode(), params), null);
	}
}
