package com.weldero.hybris.otmmconnector.backoffice.editors.otmmpasswordeditor;

import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.hybris.cockpitng.editors.impl.AbstractCockpitEditorRenderer;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

/**
 * Password editor plugin that hides user input.
 * 
 */
public class OtmmPasswordEditor extends AbstractCockpitEditorRenderer<String>
{
	/**
	 * Type of ZK textbox that <b>doesn't display</b> current value of the password editor.
	 */
	protected static final String PASSWORD_TYPE = "password";

	protected static final String HINT_LABEL = "default.password.editor.hint";
	protected static final String ENTER_PASSWORD = "default.password.editor.enter";

	private static final String TEXT_EDITOR_SCLASS = "ye-input-text";

	@Override
	public void render(final Component parent,
			final EditorContext<String> context,
			final EditorListener<String> listener)
	{
		final Textbox password = new Textbox();
		password.setType(PASSWORD_TYPE);
		password.setPlaceholder(context.getLabel(ENTER_PASSWORD));
		password.setSclass(TEXT_EDITOR_SCLASS);

		final String initialValue = (String) context.getInitialValue();
		// The box always starts empty; a stored value is signalled by the hint placeholder instead.
		if (!StringUtils.isBlank(initialValue))
		{
			password.setPlaceholder(context.getLabel(HINT_LABEL));
		}

		// With instant off, onChange fires only when the box loses focus or Enter is pressed, so
		// the listener gets one value per edit rather than one per keystroke.
		password.setInstant(false);
		password.addEventListener("onChange", event -> {
			onPasswordChangeAttempt(password, listener);
		});

		password.setParent(parent);
	}

	/**
	 * Passes the typed value on unchanged, including an empty string when the user clears the box.
	 */
	protected void onPasswordChangeAttempt(
			final Textbox passwordChanged,
			final EditorListener<String> listener)
	{
		listener.onValueChanged(passwordChanged.getValue());
	}

}
