/*
 * Prepare interceptor that, while correspondent creation is switched on in the connector
 * configuration, pairs each newly created product with a new CorrespondentCreation item. The new
 * item carries the product's code as its master object id and the product's catalog version. It is
 * registered with the interceptor context so it is saved together with the product. Products that
 * already exist are left alone, and items that are not products only produce an error log entry.
 */
package com.weldero.hybris.otmmconnector.correspondent;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.model.CorrespondentCreationModel;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;
import de.hybris.platform.servicelayer.model.ModelService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Interceptor which creates a {@link CorrespondentCreationModel} object everytime a real product instance is created.
 */
public class CorrespondentCreationInterceptor implements PrepareInterceptor<ItemModel> {

	private static final Log LOG = LogFactory.getLog(CorrespondentCreationInterceptor.class);

	/**
	 * Injected through the required setter; onPrepare reads its creation switch on every call.
	 */
	private OtmmConnectorConfiguration otmmConnectorConfig;

	public OtmmConnectorConfiguration getOtmmConnectorConfig() {
		return otmmConnectorConfig;
	}

	@Required
	public void setOtmmConnectorConfig(final OtmmConnectorConfiguration _otmmConnectorConfig) {
		otmmConnectorConfig = _otmmConnectorConfig;
	}

	@Override
	public void onPrepare(final ItemModel _item, final InterceptorContext _ctx) throws InterceptorException {
		// When the switch is off, the item type is not checked and nothing is created; only a
		// debug line is logged.
		if (!otmmConnectorConfig.isCorrespondentCreationEnabled()) {
			LOG.debug("Correspondent Creation is disabled."); //$NON-NLS-1$
		}
		else if (_item instanceof ProductModel) {
			// Only new products qualify, so later saves of the same product do not create further
			// correspondents.
			if (_ctx.isNew(_item)) {
				final ProductModel product = (ProductModel) _item;
				final ModelService modelService = _ctx.getModelService();
				// an item of type 'CorrespondentCreation' gets created as well
				final CorrespondentCreationModel correspondentCreation = modelService
						.create(CorrespondentCreationModel.class);
				correspondentCreation.setMasterObjectId(product.getCode());
				correspondentCreation.setCatalogVersion(product.getCatalogVersion());

				// register for saving
				_ctx.registerElementFor(correspondentCreation, PersistenceOperation.SAVE);
			}
		}
		else {
			// Unsupported item types are logged but not rejected; no exception is thrown, so the
			// save goes on.
			LOG.error("item type " + _item.getItemtype() + " is currenlty no supported by " //$NON-NLS-1$ //$NON-NLS-2$
					+ getClass().getSimpleName());
		}
	}
}
