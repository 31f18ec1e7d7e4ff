/*
 * Builds display labels for backoffice objects on top of the core label service. Readable enum
 * values get their enumeration name in the cockpit's current locale, and unreadable ones get a
 * no-access message. Otherwise the parent's label is used, with fallbacks to "type (pk)" for
 * items, a null message, or toString. getLabelConfiguration reads the labels section of the object
 * type's "otmm-base" configuration, so the configuration service must be set through its setter
 * before that call.
 */
package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.core.config.ConfigContext;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Labels;
import com.hybris.cockpitng.i18n.CockpitLocaleService;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.enumeration.EnumerationService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OTMM label service
 */
public class OtmmLabelService extends BackofficeCoreLabelService
{
	private static final Logger LOG = LoggerFactory.getLogger(OtmmLabelService.class);
	private static final String NO_LABEL_CONFIGURATION_FOR_TYPE_MESSAGE = "No label configuration for type ";

	@Resource
	private transient EnumerationService enumerationService;
	@Resource
	private transient CockpitLocaleService cockpitLocaleService;
	private CockpitConfigurationService cockpitConfigurationService;

	/**
	 * Returns null when loading throws a CockpitConfigurationException or when no labels are
	 * configured; both cases are only logged at debug level.
	 */
	protected Labels getLabelConfiguration(final Object object)
	{
		Labels ret = null;
		try
		{
			// The type code from getType selects which "otmm-base" configuration is read.
			ConfigContext context = new DefaultConfigContext("otmm-base", getType(object));
			context = buildConfigurationContext(context, Base.class);
			final Base config = this.cockpitConfigurationService.loadConfiguration(context, Base.class);
			ret = config.getLabels();
		}
		catch (final CockpitConfigurationException e)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(new StringBuilder("No base configuration for type ").append(object.getClass().getName()).toString());
			}
		}
		// Checked apart from the catch, so a missing labels section is reported as well as a
		// failed load.
		if ((ret == null) && (LOG.isDebugEnabled()))
		{
			LOG.debug(new StringBuilder(NO_LABEL_CONFIGURATION_FOR_TYPE_MESSAGE).append(object.getClass().getName()).toString());
		}
		return ret;
	}

	/**
		 * Returns the label for given object.
		 *
		 * @param object
		 *           The object for which this method will return a label string
		 * @return The label string for given object.
		 */
	@Override
	public String getObjectLabel(final Object object)
	{
		if (object instanceof HybrisEnumValue)
		{
			// An enum value the user may not read gets the no-access message and never its name.
			if (!getPermissionFacade().canReadInstance(object))
			{
				return getNoReadAccessMessage(object);
			}
			final HybrisEnumValue enumValue = (HybrisEnumValue) object;
			final String result = this.enumerationService.getEnumerationName(enumValue, this.cockpitLocaleService.getCurrentLocale());
			// A blank enumeration name falls through to the parent's label and the later
			// fallbacks.
			if (StringUtils.isNotBlank(result))
			{
				return result;
			}
		}

		final String label = super.getObjectLabel(object);
		if (StringUtils.isNotBlank(label))
		{
			return label;
		}

		// For example, an unsaved item of type Product gives "Product (" plus the unsaved label
		// plus ")", and a saved one shows its pk instead.
		if (object instanceof ItemModel)
		{
			final String type = getType(object);
			final PK pk = ((ItemModel) object).getPk();
			return String.format("%s (%s)", type,
					pk == null ? org.zkoss.util.resource.Labels.getLabel("backoffice.data.is.unsaved") : pk.toString());
		}
		if (object == null)
		{
			return org.zkoss.util.resource.Labels.getLabel("backoffice.data.is.null");
		}
		return object.toString();
	}

	@Override
	protected String getNoReadAccessMessage(final Object object)
	{
		// Uses the ZK resource label when it is not blank, and otherwise the parent's message.
		final String label = org.zkoss.util.resource.Labels.getLabel("backoffice.data.not.visible");
		return StringUtils.isNotBlank(label) ? label : super.getNoReadAccessMessage(object);
	}

	public CockpitConfigurationService getCockpitConfigurationService()
	{
		return cockpitConfigurationService;
	}

	public void setCockpitConfigurationService(final CockpitConfigurationService cockpitConfigurationService)
	{
		this.cockpitConfigurationService = cockpitConfigurationService;
	}
}
