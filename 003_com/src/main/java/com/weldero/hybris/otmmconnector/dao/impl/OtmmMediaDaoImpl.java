/*
 * Looks up media items by code within a catalog version. The version is resolved through the
 * injected OtmmCatalogVersionDao, and the media is then found with an AND query on code and
 * catalog version through the base class's helpers.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage.Type;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class OtmmMediaDaoImpl extends AbstractOtmmDaoImpl<MediaModel> implements OtmmMediaDao {
	private static Log LOG = LogFactory.getLog(OtmmMediaDaoImpl.class);

	private OtmmCatalogVersionDao otmmCatalogVersionDao;

	public OtmmMediaDaoImpl() {
		super(MediaModel._TYPECODE);
	}

	public OtmmCatalogVersionDao getOtmmCatalogVersionDao() {
		return otmmCatalogVersionDao;
	}

	@Required
	public void setOtmmCatalogVersionDao(final OtmmCatalogVersionDao otmmCatalogVersionDao) {
		this.otmmCatalogVersionDao = otmmCatalogVersionDao;
	}

	@Override
	public MediaModel findMedia(final String code, final String catalogId, final String catalogVersionName) {
		CatalogVersionModel catalogVersion = findCatalogVersion(catalogId, catalogVersionName);
		if (catalogVersion != null) {
			return findMedia(code, catalogVersion);
		}
		return null;
	}

	@Override
	public MediaModel findMedia(final String code, final CatalogVersionModel catalogVersion) {
		String typeCode = getTypeCode();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(MediaModel.CODE, code);
		params.put(MediaModel.CATALOGVERSION, catalogVersion);
		FlexibleSearchQuery flexiQuery = genericAndQuery(typeCode, params);
		MediaModel result = searchUnique(flexiQuery, new ErrorMessage(ErrorKey.NoItemFound, Type.Debug, typeCode, params),
				new ErrorMessage(ErrorKey.MoreThanOneItemFound, Type.Bug, typeCode, params), null);
		return result;
	}

	/**
	 * Delegates to the non-strict findCatalogVersion of the injected DAO, not
	 * findExistingCatalogVersion.
	 */
	private CatalogVersionModel findCatalogVersion(final String catalogId, final String catalogVersion) {
		return otmmCatalogVersionDao.findCatalogVersion(catalogId, catalogVersion);
	}
}
