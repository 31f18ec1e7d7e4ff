/*
 * Widget controller that fills a label with the injected service's greeting followed by the
 * controller name.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets;

import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.backoffice.services.GalretorService;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Label;

public class GalretorController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;
	private Label label;

	@Override
	public void initialize(final Component comp)
	{
		// Must run first, since the label and service fields are filled by the wiring it performs.
		super.initialize(comp);
		this.label.setValue(this.galretorService.getHello() + " GalretorController");
	}

	@WireVariable
	private GalretorService galretorService;
}
