package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.media.MediaModel;

import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

/**
 * Opens an OTMM asset's Asset Inspector in a new browser window from the ZK UI, optionally after a
 * browser-side login, and resolves which media to display for an editor value.
 */
public class OpenAssetInspectorHelper
{
	private static final Log LOG = LogFactory.getLog(OpenAssetInspectorHelper.class);

	private IUiHelperService uiHelperService;
	private IAssetAssignmentUiSettings settings;
	private IExceptionHandler exceptionHandler;

	@Required
	public void setUiHelperService(final IUiHelperService helper)
	{
		this.uiHelperService = helper;
	}

	@Required
	public void setSettings(final IAssetAssignmentUiSettings settings)
	{
		this.settings = settings;
	}


	@Required
	public void setExceptionHandler(final IExceptionHandler handler)
	{
		this.exceptionHandler = handler;
	}

	public IUiOtmmSessionHolder getOtmmSessionHolder()
	{
		return null;
	}

	public IUiHelperService getUiHelperService()
	{
		return uiHelperService;
	}

	public void performOtmmLoginAndOpenAssetInspector(final OpenTextMediaModel openTextMedia)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("performOtmmLoginAndOpenAssetInspector(): ENTER openTextMedia=").append(openTextMedia)
					.toString());
		}
		try
		{
			if (openTextMedia != null)
			{
				// Stays null unless a login is wanted and the login URL uses the same scheme as
				// the ZK page; null means the inspector is opened without a login step.
				URL otmmLoginUrl = null;
				// Log in on the browser side only if SSO or pre-authentication for the technical user is enabled.
				final boolean performLogin = settings.useSSO() || settings.isPreAuthenticationForTechnicalUserEnabled();

				if (performLogin)
				{ // First open Login URL to setup the session, before loading Asset Inspector
					final URL tmpOtmmLoginUrl = uiHelperService.createOtmmLoginUrl(getOtmmSessionHolder().getOtmmSession());

					// Check if ZK and OTMM Server have the same SSL setting. If not, we got a mixed content browser error and can't load the
					// Asset Inspector.
					final String zkScheme = Executions.getCurrent().getScheme();
					// On a scheme mismatch the error is only logged and the inspector is still
					// opened, just without the login URL.
					if (zkScheme.equals(tmpOtmmLoginUrl.getProtocol()))
					{
						otmmLoginUrl = tmpOtmmLoginUrl;
					}
					else
					{
						LOG.error(new StringBuilder(
								"Can't perform SSO on browser side because of mixed content. OTMM Login URL is using protocol \"")
										.append(tmpOtmmLoginUrl.getProtocol()).append("\" and webpage is running with \"")
										.append(zkScheme).append("\".").toString());
					}
				}

				final URL otmmAssetInspectorUrl = uiHelperService.createOtmmAssetInspectorUrl(openTextMedia.getOtmmAssetId());
				// A null inspector URL means no JavaScript is sent, so no window opens.
				if (otmmAssetInspectorUrl != null)
				{ // Build JavaScript Call to open the AssetInspector in a new window
					final StringBuilder javaScript = new StringBuilder();
					if (otmmLoginUrl != null)
					{ // Provide URL for SSO Login before opening the AssetInspector
						javaScript.append("openTextTordaRex_performSsoAndOpenUrl('").append(escapeJavaScript(otmmLoginUrl.toString()))
								.append("', '").append(escapeJavaScript(otmmAssetInspectorUrl.toString())).append("'); ");
					}
					else
					{ // SSO is disabled, we just directly open the AssetInspector
						javaScript.append("window.open('").append(escapeJavaScript(otmmAssetInspectorUrl.toString())).append("'); ");
					}

					if (LOG.isDebugEnabled())
					{
						LOG.debug(new StringBuilder(
								"performOtmmLoginAndOpenAssetInspector(): Calling the following JavaScript Snippet: \"")
										.append(javaScript).append("\".")
										.toString());
					}
					Clients.evalJavaScript(javaScript.toString());
				}
			}
		}
		catch (final Exception e)
		{
			// Any failure goes to the exception handler instead of propagating; the LEAVE trace
			// below is still written.
			exceptionHandler.handleException(null, e, null);
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("performOtmmLoginAndOpenAssetInspector(): LEAVE");
		}
	}

	/**
	 * Escapes backslashes and single quotes so the value can be placed inside a single-quoted JavaScript string.
	 */
	private static String escapeJavaScript(final String value)
	{
		// Backslashes must be doubled before quotes are escaped, or the backslash added for each
		// quote would be doubled as well. Example: a\b'c becomes a\\b\'c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	public MediaModel getMediaToDisplayFromValue(final Object value, final String mediaContainerDisplayFormat)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getMediaToDisplayFromValue(): ENTER value=").append(value)
					.append(", mediaContainerDisplayFormat=").append(mediaContainerDisplayFormat).toString());
		}
		final Object obj;
		// TypedObject wrappers are unwrapped so the service receives the underlying item; any
		// other value, including null, is passed on unchanged.
		if (value instanceof TypedObject)
		{
			obj = ((TypedObject) value).getObject();
		}
		else
		{
			obj = value;
		}
		final MediaModel ret = uiHelperService.getMediaToDisplayFromValue(obj, mediaContainerDisplayFormat);
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getMediaToDisplayFromValue(): LEAVE");
		}
		return ret;
	}
}
