/*
 * Stand-in for the commerce platform (stubs/platform): the generic search service, over the models the
 * model service keeps.
 */
package de.hybris.platform.genericsearch.impl;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.genericsearch.GenericSearchQuery;
import de.hybris.platform.genericsearch.GenericSearchService;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.internal.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.search.impl.SearchResultImpl;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Runs a generic query over the stored models of each type and its subtypes (none for a type the type
 * system does not hold), comparing localized values in the session's locale, and returns one page.
 */
public class DefaultGenericSearchService implements GenericSearchService
{
	@Resource
	private DefaultModelService modelService;

	@Resource
	private DefaultTypeService typeService;

	@Resource
	private I18NService i18nService;

	@Override
	@SuppressWarnings("unchecked")
	public <T> SearchResult<T> search(final GenericSearchQuery query)
	{
		final List<ItemModel> all = modelService.getAll();
		final List<ItemModel> hits = query.getQuery().evaluate(typeCode -> !typeService.hasType(typeCode)
				? Collections.<ItemModel> emptyList()
				: all.stream().filter(item -> typeService.hasType(item.getItemtype())
						&& typeService.isAssignableFrom(typeCode, item.getItemtype())).collect(Collectors.toList()),
				i18nService.getCurrentLocale());
		final int total = hits.size();
		final int from = Math.min(query.getStart(), total);
		final int to = query.getCount() < 0 ? total : Math.min(total, from + query.getCount());
		return new SearchResultImpl<T>((List<T>) hits.subList(from, to), query.isNeedTotal() ? total : -1);
	}
}
