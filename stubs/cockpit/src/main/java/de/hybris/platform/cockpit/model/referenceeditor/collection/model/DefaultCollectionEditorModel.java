/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a collection editor.
 */
package de.hybris.platform.cockpit.model.referenceeditor.collection.model;

import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.session.UISessionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The model of a collection editor: the items of the collection (wrapped, each once, in order) and the model
 * of the selector that adds items. Its listeners are told when the items change.
 */
public class DefaultCollectionEditorModel
{
	private final List<TypedObject> items = new ArrayList<>();
	private final DefaultSimpleReferenceSelectorModel simpleReferenceSelectorModel;
	private final List<Runnable> listeners = new ArrayList<>();

	public DefaultCollectionEditorModel()
	{
		this(new DefaultSimpleReferenceSelectorModel(null));
	}

	protected DefaultCollectionEditorModel(final DefaultSimpleReferenceSelectorModel simpleReferenceSelectorModel)
	{
		this.simpleReferenceSelectorModel = simpleReferenceSelectorModel;
	}

	public List<TypedObject> getCollectionItems()
	{
		return Collections.unmodifiableList(items);
	}

	/** Replaces the items by those of the collection (null: none). */
	public void setCollectionItems(final Collection<?> collection)
	{
		items.clear();
		if (!addCollectionItems(collection == null ? Collections.emptyList() : collection))
		{
			changed();
		}
	}

	/** Adds the items not in the collection yet; whether any was added. */
	public boolean addCollectionItems(final Collection<?> collection)
	{
		boolean added = false;
		for (final Object item : collection)
		{
			final TypedObject typedObject = UISessionUtils.getCurrentSession().getTypeService().wrapItem(item);
			if (typedObject != null && !items.contains(typedObject))
			{
				items.add(typedObject);
				added = true;
			}
		}
		if (added)
		{
			changed();
		}
		return added;
	}

	public boolean removeCollectionItem(final Object item)
	{
		final boolean removed = items.remove(UISessionUtils.getCurrentSession().getTypeService().wrapItem(item));
		changed();
		return removed;
	}

	public void moveCollectionItem(final int fromIndex, final int toIndex)
	{
		items.add(toIndex, items.remove(fromIndex));
		changed();
	}

	public DefaultSimpleReferenceSelectorModel getSimpleReferenceSelectorModel()
	{
		return simpleReferenceSelectorModel;
	}

	public String getItemLabel(final Object item)
	{
		return simpleReferenceSelectorModel.getItemLabel(item);
	}

	public void addListener(final Runnable listener)
	{
		listeners.add(listener);
	}

	private void changed()
	{
		new ArrayList<>(listeners).forEach(Runnable::run);
	}
}
