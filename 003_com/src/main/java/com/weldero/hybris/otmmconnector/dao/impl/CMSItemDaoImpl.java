/*
 * Looks up CMS items by uid within a catalog version through the generic query helpers of
 * AbstractOtmmDaoImpl. The catalog version is resolved by the injected OtmmCatalogVersionDao, and
 * findCMSItem then runs an AND query on uid and catalog version and expects at most one match.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.CMSItemDao;
import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage.Type;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class CMSItemDaoImpl extends AbstractOtmmDaoImpl<ItemModel> implements CMSItemDao {
	private static Log LOG = LogFactory.getLog(CMSItemDaoImpl.class);

	private OtmmCatalogVersionDao otmmCatalogVersionDao;

	public CMSItemDaoImpl() {
		// The type code is given as a literal rather than a model constant, and every query here
		// uses it through getTypeCode.
		super("CMSItem");
	}

	@Required
	public void setOtmmCatalogVersionDao(final OtmmCatalogVersionDao otmmCatalogVersionDao) {
		this.otmmCatalogVersionDao = otmmCatalogVersionDao;
	}

	@Override
	public ItemModel findCMSItem(final String uid, final String catalogId, final String catalogVersionName) {
		CatalogVersionModel catalogVersion = otmmCatalogVersionDao.findCatalogVersion(catalogId, catalogVersionName);
		if (null != catalogVersion) {
			return findCMSItem(uid, catalogVersion);
		}
		return null;
	}

	@Override
	public ItemModel findCMSItem(final String uid, final CatalogVersionModel catalogVersion) {
		String typeCode = getTypeCode();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("catalogVersion", catalogVersion);
		FlexibleSearchQuery flexiQuery = genericAndQuery(typeCode, params);
		ItemModel result = searchUnique(flexiQuery, new ErrorMessage(ErrorKey.NoItemFound, Type.Debug, typeCode, params),
				new ErrorMessage(ErrorKey.MoreThanOneItemFound, Type.Bug, typeCode, params), null);
		return result;
	}
}
