/*
 * Shows the item and attribute that an incoming asset is assigned to, each time a context arrives
 * on the onContextChange socket. The handler joins itemModelDescription and attributeDescription
 * into one text. It writes that text to whichever of the label and textbox exist, and shows only
 * the one selected by the zkType widget setting.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.itemtobeassignedwidget;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;

import de.hybris.platform.core.model.ItemModel;

import java.lang.reflect.Method;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/**
 * Controller for the widget of the upload&assign view, displaying the Hybris item the incoming asset gets assigned to.
 */
public class ItemToBeAssignedWidgetController extends DefaultWidgetController
{
	
	private static final Log LOG = LogFactory.getLog(ItemToBeAssignedWidgetController.class);
	
	private Label hybrisItemAndAttributeLabel;
	
	private Textbox hybrisItemAndAttributeTextbox;
	
	@SocketEvent(socketId = ("onContextChange"))
	public void onContextChange(final UploadAndAssignContext uploadAndAssignContext)
	{
		// selecting output element depends on the "zkType" setting
		final String zkType = getWidgetSettings().getString("zkType");
		// Any value other than exactly "Textbox", including a missing setting, selects the label;
		// the comparison is case-sensitive.
		final boolean isZkTypeLabel = zkType == null || !"Textbox".equals(zkType);
		
		// formatting field value
		final ItemToBeAssigned itemToBeAssigned = uploadAndAssignContext.getUploadAndAssignData().getItemToBeAssigned();
		// Example: an item named "Shirt" with attribute "picture" and locale German gives "Shirt -
		// picture [de]"; with no attribute it gives "Shirt - ".
		final String value = itemModelDescription(itemToBeAssigned.getItemModel()) + " - "
				+ attributeDescription(itemToBeAssigned.getAttributeId(), itemToBeAssigned.getAttributeLocale());
		
		// setting the content to the selected field in the UI
		if (hybrisItemAndAttributeLabel != null)
		{
			// Both components receive the value even when hidden; visibility alone decides which
			// one the user sees.
			hybrisItemAndAttributeLabel.setVisible(isZkTypeLabel);
			hybrisItemAndAttributeLabel.setValue(value);
		}
		if (hybrisItemAndAttributeTextbox != null)
		{
			hybrisItemAndAttributeTextbox.setVisible(!isZkTypeLabel);
			hybrisItemAndAttributeTextbox.setValue(value);
		}
	}
	
	/**
	 * Returns the attribute id, followed by the locale in brackets when one is set; a null id
	 * yields an empty string and the locale is ignored.
	 */
	private static String attributeDescription(final String attributeId, final Locale attributeLocale)
	{
		final StringBuilder ret = new StringBuilder();
		if (attributeId != null)
		{
			ret.append(attributeId);
			if (attributeLocale != null)
			{
				ret.append(" [");
				ret.append(attributeLocale.toString());
				ret.append("]");
			}
		}
		else
		{
			ret.append("");
		}
		
		return ret.toString();
	}
	
	/**
	 * Prefers the result of a reflective getName call, so any item type with a public no-argument
	 * getName is shown by name, and falls back to toString.
	 */
	private static String itemModelDescription(final ItemModel itemModel)
	{
		String itemModelDescription = null;
		
		if (itemModel != null)
		{
			// Try to obtain the item name ...
			try
			{
				// getMethod finds only public methods, inherited ones included; a missing method
				// or a failing call ends in the catch below.
				final Method getNameMethod = itemModel.getClass().getMethod("getName");
				final Object nameObj = getNameMethod.invoke(itemModel);
				
				// A null or non-String name counts as no name.
				if (nameObj instanceof String)
				{
					itemModelDescription = (String) nameObj;
				}
				
			}
			catch (final Exception ex)
			{
				if (LOG.isDebugEnabled())
				{
					LOG.debug("Can't invoke getName() on " + itemModel.toString());
				}
			}
			
			// Covers both a failed lookup and an absent name, so a non-null item always yields at
			// least its toString text.
			if (itemModelDescription == null)
			{
				// ... if no name can be obtained, use the toString() value
				itemModelDescription = itemModel.toString();
			}
		}
		
		// Reached with a null description only when the item itself is null, which is then shown
		// as an empty string.
		if (itemModelDescription == null)
		{
			itemModelDescription = "";
		}
		
		return itemModelDescription;
	}
	
}
