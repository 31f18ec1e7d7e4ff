/*
 * Fills a list view cell for an asset delivery item with the localized name of that item's
 * composed type. The type code of the item is resolved to a ComposedTypeModel, and the label of
 * its "name" attribute is taken through the widget rendering utilities with the "ComposedType"
 * data type. An unreadable label marks the cell as restricted, the text is cut to the widget
 * setting "maxCharsInCell", and listeners are told the cell is rendered.
 */
package com.weldero.hybris.otmmconnector.backoffice.renderer;

import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListColumn;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.dataaccess.facades.type.TypeFacadeStrategy;
import com.hybris.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.util.UITools;
import com.hybris.cockpitng.widgets.common.AbstractWidgetComponentRenderer;
import com.hybris.cockpitng.widgets.util.QualifierLabel;
import com.hybris.cockpitng.widgets.util.WidgetRenderingUtils;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.zkoss.zul.Listcell;

public class AssetDeliveryTypeRenderer extends AbstractWidgetComponentRenderer<Listcell, ListColumn, OtmmAssetDeliveryModel>
{

	/**
	 * The CSS class for cells with restricted read access.
	 */
	private static final String CSS_READ_RESTRICTED = "yw-listview-cell-restricted";

	@Autowired
	private TypeService typeService;

	@Autowired
	private WidgetRenderingUtils widgetRenderingUtils;

	@Autowired
	@Qualifier("platformTypeFacadeStrategy")
	TypeFacadeStrategy typeFacadeStrategy;

	@Override
	public void render(final Listcell parent, final ListColumn columnConfiguration, final OtmmAssetDeliveryModel data,
			final DataType dataType, final WidgetInstanceManager widgetInstanceManager)
	{

		// The item type code of the row, e.g. the code of a subtype, so the cell shows the
		// concrete type rather than the column type.
		final String typeStr = data.getItemtype();
		final ComposedTypeModel type = this.typeService.getComposedTypeForCode(typeStr);

		DataType composedTypeType = null;
		try
		{
			// Loads the platform description of ComposedType, needed to read the "name" attribute
			// of the type model.
			composedTypeType = typeFacadeStrategy.load("ComposedType");
		}
		catch (final TypeNotFoundException e)
		{
			e.printStackTrace();
		}

		final QualifierLabel label = getWidgetRenderingUtils().getAttributeLabel(type, composedTypeType, "name");
		String labelText = label.getLabel();
		// The restricted style is added, but the label text returned is still set on the cell.
		if (!label.isSuccessful())
		{
			UITools.modifySClass(parent, CSS_READ_RESTRICTED, true);
		}
		labelText = UITools.truncateText(labelText, widgetInstanceManager.getWidgetSettings().getInt("maxCharsInCell"));
		parent.setLabel(labelText);

		// Fired last so that listeners see the cell with its final label and style.
		fireComponentRendered(parent, parent, columnConfiguration, data);
	}

	private WidgetRenderingUtils getWidgetRenderingUtils()
	{
		return widgetRenderingUtils;
	}
}
