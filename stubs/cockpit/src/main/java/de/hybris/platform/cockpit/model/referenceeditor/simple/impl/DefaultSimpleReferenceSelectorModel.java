/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a reference selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple.impl;

import de.hybris.platform.cockpit.host.EditorArea;
import de.hybris.platform.cockpit.model.meta.ObjectType;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The model of a reference selector: the referenced item (wrapped), the editor parameters, the items of the
 * root type (by default Media) whose code contains a search text, and the labels of items (as the editor area
 * gives them). Its listeners are
 * told when the referenced item changes.
 */
public class DefaultSimpleReferenceSelectorModel implements SimpleReferenceSelectorModel
{
	private final ObjectType rootType;
	private Object value;
	private Map<String, ?> parameters = Collections.emptyMap();
	private String searchText;
	private final List<Runnable> listeners = new ArrayList<>();

	public DefaultSimpleReferenceSelectorModel(final ObjectType rootType)
	{
		this.rootType = rootType;
	}

	@Override
	public Object getValue()
	{
		return value;
	}

	@Override
	public void setValue(final Object value)
	{
		this.value = value;
		new ArrayList<>(listeners).forEach(Runnable::run);
	}

	public Map<String, ?> getParameters()
	{
		return parameters;
	}

	public void setParameters(final Map<String, ?> parameters)
	{
		this.parameters = parameters;
	}

	/** The text a search starts with (e.g. what the user typed before the editor opened). */
	public String getSearchText()
	{
		return searchText;
	}

	public void setSearchText(final String searchText)
	{
		this.searchText = searchText;
	}

	public void addListener(final Runnable listener)
	{
		listeners.add(listener);
	}

	public void removeListener(final Runnable listener)
	{
		listeners.remove(listener);
	}

	/** The items of the root type whose code contains the text, wrapped. */
	public List<TypedObject> search(final String text)
	{
		final FlexibleSearchQuery query = new FlexibleSearchQuery("SELECT {pk} FROM {" + (rootType == null ? "Media" : rootType.getCode())
				+ "} WHERE {code} LIKE ?text ORDER BY {code}");
		query.addQueryParameter("text", "%" + text + "%");
		final List<Object> items = Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class)
				.search(query).getResult();
		return items.stream().map(item -> UISessionUtils.getCurrentSession().getTypeService().wrapItem(item))
				.collect(Collectors.toList());
	}

	/** The label of an item (wrapped or not). */
	public String getItemLabel(final Object value)
	{
		return EditorArea.labelOf(value);
	}
}
