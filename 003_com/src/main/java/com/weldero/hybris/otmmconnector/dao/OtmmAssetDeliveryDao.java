package com.weldero.hybris.otmmconnector.dao;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import java.util.List;

/**
 * Dao for finding the Default OTMM Asset delivery. All other tenants importing the OTMM Data
 * will use this "Delivery" for downloading the asset.
 *
 *
 */
public interface OtmmAssetDeliveryDao extends OtmmItemDao<OtmmAssetDeliveryModel>
{

	/**
	 * Searches the DB to find the Default OTMM Delivery(OtmmAssetDelivery type). This
	 * OTMM delivery will be used as the source delivery by all other tenants. From the
 * OtmmAssetDelivery the OTMM credentials can be retrieved to connect to OTMM.
	 * @return The default OTMM Asset Delivery.
	 */
	public OtmmAssetDeliveryModel findDefault();

	/**
	 * Fetch the OTMM Asset Delivery with give name
	 * @param code code of the OTMM Asset Delivery
	 * @return OTMM Asset Delivery model for the given code
	 */
	OtmmAssetDeliveryModel findByName(String code);

	<T extends OtmmAssetDeliveryModel> List<T> findAllByType(Class<T> modelType, String mediaContentTypes);
}
