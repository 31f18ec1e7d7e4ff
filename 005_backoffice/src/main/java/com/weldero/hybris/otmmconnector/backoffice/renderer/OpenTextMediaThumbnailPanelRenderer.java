/*
 * Renders an editor area panel that shows one thumbnail image for a media item. render keeps the
 * widget manager and the panel configuration in fields; the configuration is later read by the
 * parameter helpers, so it has to be set before canRead runs. Only a non-null media that passes
 * the read checks gets an image: if the panel parameter "dataModelAttribute" is present, read
 * access to that property is checked first, then read access to the type and to the media
 * instance. The image URL comes from the thumbnail service for thumbnail media, or from the
 * media's own URL when its mime type starts with "image"; otherwise nothing is added.
 */
package com.weldero.hybris.otmmconnector.backoffice.renderer;

import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.AbstractPanel;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.CustomPanel;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.Parameter;
import com.hybris.cockpitng.dataaccess.facades.permissions.PermissionFacadeStrategy;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.widgets.editorarea.renderer.impl.AbstractEditorAreaPanelRenderer;
import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.util.UrlUtil;

import de.hybris.platform.core.model.media.MediaModel;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;

/**
 * Show OpenText thumbnails for OpenText media.
 * 
 * 
 */
public class OpenTextMediaThumbnailPanelRenderer extends AbstractEditorAreaPanelRenderer<MediaModel>
{
	private static final Log LOG = LogFactory.getLog(OpenTextMediaThumbnailPanelRenderer.class);

	private static final String DIV_CLASS = "galretor-media-thumbnail";
	private static final String IMG_CLASS = "galretor-media-thumbnail-img";
	private OtmmThumbnailService otmmThumbnailService;
	private PermissionFacadeStrategy permissionFacadeStrategy;
	private WidgetInstanceManager widgetInstanceManager;
	/**
	 * Overwritten on every render call and read by getRendererParameterValue, so one renderer
	 * instance reflects the panel it rendered last.
	 */
	private CustomPanel customPanel;

	/**
	 * Get OTMM thumbnail service interface.
	 * 
	 * @return OTMM thumbnail service interface
	 */
	public OtmmThumbnailService getOtmmThumbnailService()
	{
		return otmmThumbnailService;
	}

	/**
	 * Set OTMM thumbnail service interface.
	 * 
	 * @param otmmThumbnailService
	 *           OTMM thumbnail service interface
	 */
	@Required
	public void setOtmmThumbnailService(final OtmmThumbnailService otmmThumbnailService)
	{
		this.otmmThumbnailService = otmmThumbnailService;
	}

	public PermissionFacadeStrategy getPermissionFacadeStrategy()
	{
		return permissionFacadeStrategy;
	}

	public void setPermissionFacadeStrategy(final PermissionFacadeStrategy permissionFacadeStrategy)
	{
		this.permissionFacadeStrategy = permissionFacadeStrategy;
	}

	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}

	@Override
	public void render(final Component parent, final AbstractPanel configuration,
			final MediaModel media, final DataType dataType,
			final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
		// The cast requires the panel configuration to be a CustomPanel; any other panel type
		// raises a ClassCastException.
		this.customPanel = (CustomPanel) configuration;

		// Without a media or without read permission nothing is added to parent, so the panel stays empty.
		if (media != null && canRead(dataType, media))
		{
			renderThumbnail(parent, media);
		}
		else
		{
			if (LOG.isDebugEnabled())
			{
				// This branch also runs for a null media, which is then formatted as null in the
				// message.
				final String typeCode = dataType.getCode();
				final String message = MessageFormat.format("User is not allowed to read Media (type = {0}, media = {1}",
						typeCode, media);
				LOG.debug(message);
			}
		}
	}

	private void renderThumbnail(final Component parent, final MediaModel media)
	{
		String imageUrl = null;
		// Thumbnail media gets its URL from the service; the media's own URL is used only for
		// other media.
		final boolean isThumbnailMedia = getOtmmThumbnailService().isThumbnailMedia(media);
		if (isThumbnailMedia)
		{
			imageUrl = getOtmmThumbnailService().retrieveThumbnailUrl(media);
		}
		else
		{
			// Null-safe check: e.g. mime "image/png" uses the media URL, while "application/pdf"
			// or a null mime leaves imageUrl null.
			if (media.getMime() != null && media.getMime().startsWith("image"))
			{
				imageUrl = media.getURL();
			}
		}
		// A null or blank URL adds nothing to parent, so the panel stays empty.
		if (StringUtils.isNotBlank(imageUrl))
		{

			final Div imgDiv = new Div();
			imgDiv.setSclass(DIV_CLASS);

			final Image img = new Image();
			img.setSclass(IMG_CLASS);
			final String adjustedUrl = UrlUtil.adjustURLForZK(imageUrl);
			img.setSrc(adjustedUrl);
			imgDiv.appendChild(img);
			parent.appendChild(imgDiv);
		}
		else
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("Cannot render thumbnail because URL is empty");
			}
		}
	}

	/**
	 * Starts from true so that a panel without "dataModelAttribute" skips the property check.
	 * Example: with dataModelAttribute "picture" and no read access to that property, the result
	 * is false and the type and instance checks are skipped; otherwise the result is true only if
	 * both the type and the media instance are readable.
	 */
	private boolean canRead(final DataType type, final MediaModel media)
	{
		boolean canReadProperty = true;
		final boolean isNested = isMediaNestedInRootObject();

		// Check read permission on the property pointing to the media
		if (isNested)
		{
			final String modelAttributeToMedia = getModelAttributeToMedia();

			canReadProperty = this.getPermissionFacadeStrategy().canReadProperty(type.getCode(),
					modelAttributeToMedia);
			if (LOG.isDebugEnabled() && !canReadProperty)
			{
				final String message = MessageFormat.format("User is not allowed to read property (type = {0}, property = {1})",
						type.getCode(), modelAttributeToMedia);
				LOG.debug(message);
			}
		}

		// Check read permission on the type and the media instance
		if (canReadProperty && media != null)
		{
			if (this.getPermissionFacadeStrategy().canReadType(type.getCode()))
			{
				if (this.getPermissionFacadeStrategy().canReadInstance(media))
				{
					canReadProperty = true;
				}
				else
				{
					if (LOG.isDebugEnabled())
					{
						final String message = MessageFormat.format("User is not allowed to read item (item = {0}))", media);
						LOG.debug(message);
					}
					canReadProperty = false;
				}
			}
			else
			{
				if (LOG.isDebugEnabled())
				{
					final String message = MessageFormat.format(
							"User is not allowed to read type (type = {0}), property = {1})", type.getCode());
					LOG.debug(message);
				}
				canReadProperty = false;
			}
		}

		return canReadProperty;
	}

	/**
	 * Any value of the parameter, including an empty string, counts as nested; only a missing
	 * parameter does not.
	 */
	private boolean isMediaNestedInRootObject()
	{
		final String modelAttribute = getModelAttributeToMedia();
		if (modelAttribute != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * Get qualifier of the property.
	 * 
	 * @return qualifier of the property
	 */
	private String getModelAttributeToMedia()
	{
		// Names the property of the edited object that points to this media; the name is used for
		// the property read check.
		return getRendererParameterValue("dataModelAttribute");
	}

	/**
	 * Returns the value of the first parameter with a matching name, or null when no parameter has
	 * that name.
	 */
	private String getRendererParameterValue(final String parameterName)
	{
		final List<Parameter> params = this.customPanel.getRenderParameter();
		String value = null;
		for (final Parameter param : params)
		{
			if (parameterName.equals(param.getName()))
			{
				value = param.getValue();
				break;
			}
		}

		return value;
	}
}
