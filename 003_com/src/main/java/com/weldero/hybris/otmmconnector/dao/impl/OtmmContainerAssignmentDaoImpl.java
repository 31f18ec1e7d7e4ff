/*
 * Finds OTMM container assignments by item, attribute and container, by container alone, or as
 * legacy rows with no container qualifier. A container is identified by its qualifier together
 * with its catalog version, and the lookups build AND-equality queries through the base class.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmContainerAssignmentDao;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtmmContainerAssignmentDaoImpl extends AbstractOtmmDaoImpl<OtmmContainerAssignmentModel> implements OtmmContainerAssignmentDao {

	protected OtmmContainerAssignmentDaoImpl() {
		super(OtmmContainerAssignmentModel._TYPECODE);
	}

	@Override
	public OtmmContainerAssignmentModel findBy(final PK itemPk, final String attributeId,
			final MediaContainerModel mediaContainer) {
		// A null container gives null without querying; otherwise its qualifier and catalog
		// version select the assignment.
		if(mediaContainer!=null){
			return findBy(itemPk, attributeId, mediaContainer.getQualifier(), mediaContainer.getCatalogVersion());
		}
		return null;
	}

	@Override
	public OtmmContainerAssignmentModel findBy(final PK itemPk, final String attributeId,
			final String containerQualifier, final CatalogVersionModel containerCatalog) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(OtmmContainerAssignmentModel.ITEMPK, itemPk);
		params.put(OtmmContainerAssignmentModel.ATTRIBUTEID, attributeId);
		params.put(OtmmContainerAssignmentModel.CONTAINERQUALIFIER, containerQualifier);
		params.put(OtmmContainerAssignmentModel.CONTAINERCATALOGVERSION, containerCatalog);
		return searchUnique(OtmmContainerAssignmentModel._TYPECODE, params);
	}
	
	@Override
	public List<OtmmContainerAssignmentModel> findBy(MediaContainerModel container) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(OtmmContainerAssignmentModel.CONTAINERQUALIFIER, container.getQualifier());
		params.put(OtmmContainerAssignmentModel.CONTAINERCATALOGVERSION, container.getCatalogVersion());
		FlexibleSearchQuery flexiQuery = genericAndQuery(getTypeCode(), params);
		return searchAll(flexiQuery);
	}

	@Override
	public List<OtmmContainerAssignmentModel> findLegacyEntries(int count) {
		StringBuilder queryStr = createBaseQuery(getTypeCode());
		queryStr.append(" where ");
		queryStr.append("{").append(OtmmContainerAssignmentModel.CONTAINERQUALIFIER).append("}");
		queryStr.append(" is null");
		FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(queryStr);
		flexiQuery.setStart(0);
		flexiQuery.setCount(count);
		SearchResult<OtmmContainerAssignmentModel> searchResult = getFlexibleSearchService().search(flexiQuery);
		List<OtmmContainerAssignmentModel> result = searchResult.getResult();
		if(result==null){
			result = Collections.emptyList();
		}
		return result;
	}

}
