/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the editor of references to several items.
 */
package com.hybris.cockpitng.editor.defaultmultireferenceeditor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLogic;
import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;

/**
 * Edits a collection of references (value type MultiReference-&lt;COLLECTION|LIST&gt;(&lt;type&gt;)): the items in its
 * layout, a search that adds another item of the type, a remove button per item.
 */
public class DefaultMultiReferenceEditor<T> extends AbstractComponentWidgetAdapterAware
		implements CockpitEditorRenderer<Collection<T>>, ReferenceEditorLogic<T>
{
	private final List<T> selected = new ArrayList<>();
	private EditorListener<Collection<T>> listener;
	private ReferenceEditorLayout<T> layout;
	private String typeCode;

	@Override
	public void render(final Component parent, final EditorContext<Collection<T>> context,
			final EditorListener<Collection<T>> listener)
	{
		this.listener = listener;
		this.typeCode = StringUtils.substringBetween(context.getValueType(), "(", ")");
		layout = createReferenceLayout(context);
		layout.createLayout(parent);
		if (context.getInitialValue() != null)
		{
			for (final T object : context.getInitialValue())
			{
				selected.add(object);
				layout.onAddSelectedObject(object, false);
			}
		}
	}

	public ReferenceEditorLayout<T> createReferenceLayout(final EditorContext context)
	{
		final ReferenceEditorLayout<T> referenceLayout = new ReferenceEditorLayout<>(this, null);
		referenceLayout.setPlaceholderKey(getPlaceholderKey());
		return referenceLayout;
	}

	@Override
	public void addSelectedObject(final T object)
	{
		if (!selected.contains(object))
		{
			selected.add(object);
			layout.onAddSelectedObject(object, false);
			listener.onValueChanged(new ArrayList<>(selected));
		}
	}

	@Override
	public void removeSelectedObject(final T object)
	{
		selected.remove(object);
		layout.onRemoveSelectedObject(object, false);
		listener.onValueChanged(new ArrayList<>(selected));
	}

	@Override
	public String getTypeCode()
	{
		return typeCode;
	}

	public String getPlaceholderKey()
	{
		return "reference.editor.search.placeholder";
	}

	@Override
	public boolean isEditable()
	{
		// This stub always returns true, so the search bandbox and each remove button are always
		// offered. The framework's editor takes editability from its editor context instead.
		return true;
	}
}
