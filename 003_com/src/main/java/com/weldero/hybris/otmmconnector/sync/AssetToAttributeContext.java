package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.api.AttributeKeyConverter;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

import java.util.List;

/**
 * Provides informations related to the synchronization of an asset to an
 * attribute of an item.
 *
 */
public interface AssetToAttributeContext {
	/**
	 * @return Item model to which an asset will be assigned.
	 */
	ItemModel getItem();

	/**
	 * Depending on the type of implemented {@link AssetToAttributeHandler}
	 * returned value can be direct parent attribute or grand parent attribute.
	 * <p>
	 * If this is a direct attribute, {@link #isExplicitAttribute()} returns
	 * true. If the attribute returned is not the direct attribute identified by
	 * {@link #getAttributeKey()} {@link #isExplicitAttribute()} returns false.
	 *
	 * @return Attribute to which an asset will be assigned.
	 */
	String getImplicitAttributeId();

	/**
	 * @return True if {@link #getImplicitAttributeId()} is the same as the
	 *         attribute identified by {@link #getAttributeKey()} otherwise
	 *         false.
	 */
	boolean isExplicitAttribute();

	/**
	 * @return All assignable assets.
	 */
	List<AssetMedia> getAssetMedias();

	/**
	 * @return Attribute key of the explicitly defined attribute or null.
	 */
	String getAttributeKey();

	/**
	 * @return Asset id of asset that will be assigned.
	 */
	String getAssetId();

	/**
	 * @return Original asset id of asset that will be assigned or null.
	 */
	String getOriginalAssetId();

	/**
	 * @return Asset name of asset that will be assigned.
	 */
	String getAssetName();

	/**
	 * @return True if the latest version of the asset shall be used for
	 *         assignment, false if a specific version shall be used.
	 */
	boolean getUseLatestVersion();

	/**
	 * @return True if version must be updated within asset assignments.
	 */
	boolean isVersionUpdate();

	/**
	 * @return Catalog version for which the media shall be created.
	 */
	CatalogVersionModel getCatalogVersion();

	/**
	 * Converts the attribute key into its typed parts. The localized container handler uses it to
	 * get the locale from getAttributeKey(). Implementations build it from the same assignment
	 * status as the other getters, so key and converter agree.
	 */
	AttributeKeyConverter getAttributeKeyConverter();

}
