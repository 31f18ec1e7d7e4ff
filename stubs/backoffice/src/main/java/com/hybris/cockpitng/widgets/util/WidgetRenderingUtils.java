/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the labels widgets render.
 */
package com.hybris.cockpitng.widgets.util;

import com.hybris.cockpitng.dataaccess.facades.permissions.PermissionFacade;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;

import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Map;

import javax.annotation.Resource;

/**
 * The label of the value of an object's attribute (of a localized one in the session's language), where the user
 * may read it.
 */
public class WidgetRenderingUtils
{
	@Resource
	private ModelService modelService;
	@Resource
	private BackofficeCoreLabelService labelService;
	@Resource
	private PermissionFacade permissionFacade;
	@Resource
	private I18NService i18nService;

	public QualifierLabel getAttributeLabel(final Object object, final DataType dataType, final String qualifier)
	{
		if (!permissionFacade.canReadProperty(dataType.getCode(), qualifier))
		{
			return new QualifierLabel("", false);
		}
		Object value = modelService.getAttributeValue(object, qualifier);
		if (value instanceof Map)
		{
			// a localized attribute: its value in the session's language
			value = ((Map<?, ?>) value).get(i18nService.getCurrentLocale());
		}
		final String label = labelService.getObjectLabel(value);
		return new QualifierLabel(label == null ? "" : label, true);
	}
}
