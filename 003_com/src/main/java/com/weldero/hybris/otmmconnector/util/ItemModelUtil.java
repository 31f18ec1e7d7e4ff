package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.lang.reflect.Method;
import java.text.MessageFormat;

import org.springframework.util.ReflectionUtils;

/**
 * Useful methods for ItemModel.
 *
 */
public final class ItemModelUtil {

	private static final String CATALOG_VERSION_GETTER = "getCatalogVersion";

	/**
	 * Checks if this is a product.
	 * 
	 * @param item
	 * @return true if this is a product
	 */
	public static boolean isProduct(ItemModel item) {
		return item instanceof ProductModel;
	}

	/**
	 * Checks if this item has a catalog version (broader than "is product").
	 * 
	 * @param item
	 * @return true if this item has a catalog version
	 */
	public static boolean hasCatalogVersion(ItemModel item) {
		// Products match directly; other items match only through a reflective getCatalogVersion()
		// lookup.
		if (isProduct(item) || hasCatalogVersionAttribute(item)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean hasCatalogVersionAttribute(ItemModel item) {
		Method method = getCatalogVersionGetter(item);
		if (method != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds a no-argument getCatalogVersion on the runtime class or its supertypes. A getter whose
	 * return type is not a CatalogVersionModel counts as absent.
	 */
	private static Method getCatalogVersionGetter(ItemModel item) {
		Method method = ReflectionUtils.findMethod(item.getClass(), CATALOG_VERSION_GETTER);
		if (method != null && CatalogVersionModel.class.isAssignableFrom(method.getReturnType())) {
			return method;
		} else {
			return null;
		}
	}

	/**
	 * A null item or an item without such a getter throws IllegalArgumentException; a found getter
	 * may still return null.
	 */
	public static CatalogVersionModel getCatalogVersion(ItemModel item) {
		if (item == null) {
			throw new IllegalArgumentException("item is null");
		}
		if (isProduct(item)) {
			return ((ProductModel) item).getCatalogVersion();
		}
		Method getter = getCatalogVersionGetter(item);
		if (getter != null) {
			return (CatalogVersionModel) ReflectionUtils.invokeMethod(getter, item);
		} else {
			throw new IllegalArgumentException(MessageFormat.format("This item contains no catalog version (class={0})", item.getClass()));
		}
	}

	/**
	 * Gets product code
	 * 
	 * @param item product
	 * @param defaultValue Value to be returned if this is not a product.
	 * @return product code or defaultValue
	 */
	public static String getProductCode(ItemModel item, String defaultValue) {
		// A null item is not a product, so defaultValue is returned.
		if (isProduct(item)) {
			return ((ProductModel) item).getCode();
		} else {
			return defaultValue;
		}
	}

}
