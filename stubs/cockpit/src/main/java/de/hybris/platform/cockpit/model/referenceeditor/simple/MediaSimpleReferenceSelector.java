/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a selector of a media reference.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple;

import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceSelectorModel;
import de.hybris.platform.cockpit.util.UITools;

import org.zkoss.zhtml.Img;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Popup;

/**
 * A reference selector for a media or media container (its model a
 * {@link DefaultSimpleMediaReferenceSelectorModel}): the referenced item is shown as a div of its image (where
 * it is an image and images are wanted as label), the image's popup (a larger image, the div's tooltip) and
 * its label; the items found show their image too.
 */
public class MediaSimpleReferenceSelector extends SimpleReferenceSelector
{
	private static final long serialVersionUID = 1L;

	private String imageHeight = "60px";
	private String imageHeightInAutocompleteList = "30px";
	private boolean imageAsLabel = true;

	@Override
	protected Component createValueView(final Object value)
	{
		final Div view = new Div();
		view.setSclass("mediaReferenceValue");
		final DefaultSimpleMediaReferenceSelectorModel media = (DefaultSimpleMediaReferenceSelectorModel) getModel();
		if (imageAsLabel && media.isImage(value))
		{
			final String url = UITools.getAdjustedUrl(media.getDownloadUrlCachingFree(value));
			final Img image = new Img();
			image.setDynamicProperty("src", url);
			image.setDynamicProperty("style", "height:" + imageHeight);
			view.appendChild(image);
			final Popup popup = new Popup();
			popup.appendChild(new Image(url));
			view.appendChild(popup);
			view.setTooltip(popup);
		}
		view.appendChild(new Label(computeLabel(value)));
		return view;
	}

	@Override
	protected ListitemRenderer autoCompleteListItemRenderer()
	{
		final ListitemRenderer<Object> labels = super.autoCompleteListItemRenderer();
		return (final Listitem item, final Object value, final int index) -> {
			labels.render(item, value, index);
			final DefaultSimpleMediaReferenceSelectorModel media = (DefaultSimpleMediaReferenceSelectorModel) getModel();
			if (media.isImage(value))
			{
				final Image image = new Image(UITools.getAdjustedUrl(media.getDownloadUrlCachingFree(value)));
				image.setHeight(imageHeightInAutocompleteList);
				((Listcell) item.getFirstChild()).insertBefore(image, item.getFirstChild().getFirstChild());
			}
		};
	}

	public void setImageHeight(final String imageHeight)
	{
		this.imageHeight = imageHeight;
	}

	public void setImageHeightInAutocompleteList(final String imageHeightInAutocompleteList)
	{
		this.imageHeightInAutocompleteList = imageHeightInAutocompleteList;
	}

	public void setImageAsLabel(final boolean imageAsLabel)
	{
		this.imageAsLabel = imageAsLabel;
	}
}
