/*
 * Resolves the rendering handler for an asset delivery type from an injected map keyed by item
 * type code. The model and class overloads each reduce their argument to that code, the class
 * overload via TypeService. Both then call the string overload, which does the lookup. The mapped
 * instance itself is returned on each call, and an unknown code is logged and rejected with
 * IllegalArgumentException.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class RenderingHandlerFactoryImpl implements RenderingHandlerFactory {

	private static final Log LOG = LogFactory.getLog(RenderingHandlerFactoryImpl.class.getName());

	/**
	 * Keyed by delivery item type code. The handlers are shared instances and are not created per
	 * call.
	 */
	private Map<String, RenderingHandler> renderingTypeHandlers;
	private TypeService typeService;

	/**
	 *
	 * @return the renderingTypeHandlers
	 */
	public Map<String, RenderingHandler> getRenderingTypeHandlers() {

		return renderingTypeHandlers;
	}

	/**
	 * Sets the renderingTypeHandlers
	 *
	 * @param renderingTypeHandlers
	 *            the renderingTypeHandlers to set
	 */
	@Required
	public void setRenderingTypeHandlers(Map<String, RenderingHandler> renderingTypeHandlers) {

		this.renderingTypeHandlers = renderingTypeHandlers;

	}

	/**
	 *
	 * @return the typeService
	 */
	public TypeService getTypeService() {
		return typeService;
	}

	/**
	 * Sets the typeService
	 *
	 * @param typeService
	 *            the typeService to set
	 */
	@Required
	public void setTypeService(TypeService typeService) {

		this.typeService = typeService;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RenderingHandler createHandler(OtmmAssetDeliveryModel format) {

		// Uses the exact item type of the instance, so a subtype needs its own map entry; the
		// handler of a parent type is not tried.
		String itemType = format.getItemtype();
		return createHandler(itemType);
	}

	@Override
	public RenderingHandler createHandler(Class<? extends OtmmAssetDeliveryModel> typeClass) {
		// Maps the model class to its composed type, which yields the same code that a model
		// instance of that class reports.
		ComposedTypeModel itemType = typeService.getComposedTypeForClass(typeClass);
		String itemTypeCode = itemType.getCode();
		return createHandler(itemTypeCode);
	}

	@Override
	public RenderingHandler createHandler(String assetDeliveryItemType) {
		RenderingHandler renderingTypeHandler = renderingTypeHandlers.get(assetDeliveryItemType);
		// There is no fallback: an unmapped code stops the caller with an exception.
		if (renderingTypeHandler == null) {
			String message = MessageFormat.format("No handler defined for Asset Delivery type \"{0}\"",
					assetDeliveryItemType);
			LOG.error(message);
			throw new IllegalArgumentException(message);
		}
		return renderingTypeHandler;
	}

}
