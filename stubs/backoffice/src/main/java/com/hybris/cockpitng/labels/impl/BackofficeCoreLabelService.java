/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the labels of objects.
 */
package com.hybris.cockpitng.labels.impl;

import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.core.config.ConfigContext;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Labels;
import com.hybris.cockpitng.dataaccess.facades.permissions.PermissionFacade;
import com.hybris.cockpitng.dataaccess.facades.type.TypeFacade;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

/**
 * The label of an object: an item's is made of the values of the attributes its type's labels configuration
 * (component base) names, joined by " - " (none where its type has no such configuration); a collection's is
 * that of its collection label provider; an enumeration value's is its code; another object's its text.
 */
public class BackofficeCoreLabelService
{
	@Resource
	private CockpitConfigurationService cockpitConfigurationService;
	@Resource
	private ModelService modelService;
	@Resource
	private TypeFacade typeFacade;
	@Resource
	private PermissionFacade permissionFacade;
	private DefaultCollectionLabelProvider collectionLabelProvider;

	public String getObjectLabel(final Object object)
	{
		if (object == null)
		{
			return null;
		}
		if (!getPermissionFacade().canReadInstance(object))
		{
			return getNoReadAccessMessage(object);
		}
		if (object instanceof Collection)
		{
			return collectionLabelProvider.getLabel((Collection<?>) object);
		}
		if (object instanceof HybrisEnumValue)
		{
			return ((HybrisEnumValue) object).getCode();
		}
		if (!(object instanceof ItemModel))
		{
			return object.toString();
		}
		final Labels labels = getLabelConfiguration(object);
		if (labels == null)
		{
			return null;
		}
		final List<String> values = new ArrayList<>();
		for (final String qualifier : labels.getLabel())
		{
			final Object value = modelService.getAttributeValue(object, qualifier);
			if (value != null)
			{
				values.add(value instanceof ItemModel || value instanceof Collection ? getObjectLabel(value) : value.toString());
			}
		}
		return String.join(" - ", values);
	}

	/** The labels configuration of the object's type (component base), or null. */
	protected Labels getLabelConfiguration(final Object object)
	{
		try
		{
			final ConfigContext context = buildConfigurationContext(new DefaultConfigContext("base", getType(object)), Base.class);
			return cockpitConfigurationService.loadConfiguration(context, Base.class).getLabels();
		}
		catch (final CockpitConfigurationException e)
		{
			return null;
		}
	}

	protected String getNoReadAccessMessage(final Object object)
	{
		return "[" + getType(object) + "]";
	}

	protected String getType(final Object object)
	{
		return typeFacade.getType(object);
	}

	protected ConfigContext buildConfigurationContext(final ConfigContext context, final Class<?> configurationType)
	{
		return context;
	}

	protected PermissionFacade getPermissionFacade()
	{
		return permissionFacade;
	}

	public void setCollectionLabelProvider(final DefaultCollectionLabelProvider collectionLabelProvider)
	{
		this.collectionLabelProvider = collectionLabelProvider;
	}
}
