/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the editor of a reference to one item.
 */
package com.hybris.cockpitng.editor.defaultreferenceeditor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLogic;
import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;

/**
 * Edits a reference (value type Reference(&lt;type&gt;)): the referenced item in its layout, a search for another
 * item of the type; choosing one replaces it, removing it clears the reference.
 */
public class DefaultReferenceEditor<T> extends AbstractComponentWidgetAdapterAware
		implements CockpitEditorRenderer<T>, ReferenceEditorLogic<T>
{
	private EditorListener<T> listener;
	private ReferenceEditorLayout<T> layout;
	private String typeCode;
	private T selected;

	@Override
	public void render(final Component parent, final EditorContext<T> context, final EditorListener<T> listener)
	{
		this.listener = listener;
		this.typeCode = StringUtils.substringBetween(context.getValueType(), "(", ")");
		layout = createReferenceLayout(context);
		layout.createLayout(parent);
		setInitialValue(context);
	}

	public ReferenceEditorLayout<T> createReferenceLayout(final EditorContext context)
	{
		final ReferenceEditorLayout<T> referenceLayout = new ReferenceEditorLayout<>(this, null);
		referenceLayout.setPlaceholderKey(getPlaceholderKey());
		return referenceLayout;
	}

	/** Shows the value the editor starts with. */
	protected void setInitialValue(final EditorContext<T> context)
	{
		selected = context.getInitialValue();
		if (selected != null)
		{
			layout.onAddSelectedObject(selected, true);
		}
	}

	@Override
	public void addSelectedObject(final T object)
	{
		if (selected != null)
		{
			layout.onRemoveSelectedObject(selected, true);
		}
		selected = object;
		layout.onAddSelectedObject(object, true);
		listener.onValueChanged(object);
	}

	@Override
	public void removeSelectedObject(final T object)
	{
		selected = null;
		layout.onRemoveSelectedObject(object, true);
		listener.onValueChanged(null);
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
		return true;
	}
}
