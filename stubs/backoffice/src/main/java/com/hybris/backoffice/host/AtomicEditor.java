/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the default editor of plain values.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.hybris.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/**
 * Edits a text or a number in a text box and a boolean in a check box; shows any other value as its label.
 */
public class AtomicEditor extends AbstractCockpitEditorRenderer<Object>
{
	@Override
	public void render(final Component parent, final EditorContext<Object> context, final EditorListener<Object> listener)
	{
		final String type = context.getValueType();
		final Object value = context.getInitialValue();
		if ("java.lang.Boolean".equals(type))
		{
			final Checkbox checkbox = new Checkbox();
			checkbox.setChecked(Boolean.TRUE.equals(value));
			checkbox.addEventListener(Events.ON_CHECK, event -> listener.onValueChanged(((CheckEvent) event).isChecked()));
			parent.appendChild(checkbox);
		}
		else if ("java.lang.String".equals(type) || isNumber(type))
		{
			final Textbox textbox = new Textbox(value == null ? null : value.toString());
			textbox.setWidth("300px");
			textbox.addEventListener(Events.ON_CHANGE, event -> listener.onValueChanged(convert(type, textbox.getValue())));
			parent.appendChild(textbox);
		}
		else
		{
			parent.appendChild(new Label(((BackofficeCoreLabelService) SpringUtil.getBean("labelService")).getObjectLabel(value)));
		}
	}

	private static boolean isNumber(final String type)
	{
		try
		{
			return Number.class.isAssignableFrom(Class.forName(type));
		}
		catch (final ClassNotFoundException e)
		{
			return false;
		}
	}

	/** The text as a value of the type: a number by the type's valueOf(String); an empty text is no value. */
	private static Object convert(final String type, final String text)
	{
		if (StringUtils.isEmpty(text) || "java.lang.String".equals(type))
		{
			return StringUtils.isEmpty(text) ? null : text;
		}
		try
		{
			return Class.forName(type).getMethod("valueOf", String.class).invoke(null, text.trim());
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("not a " + type + ": " + text, e);
		}
	}
}
