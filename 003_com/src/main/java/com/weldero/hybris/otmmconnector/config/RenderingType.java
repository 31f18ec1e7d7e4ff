/*
 * Maps rendering types between configuration strings, the API enum and asset delivery model
 * classes. Each constant pairs a config value with an asset delivery item type name, which is null
 * for Shared and ContentByUrl. Conversions to and from the API enum go by constant name, so both
 * enums must keep matching names. The class-based conversions cover only ContentByExport,
 * MediaServlet and Url, and reject Shared and ContentByUrl as discontinued.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum RenderingType {

	ContentByExport("ContentByExport", "ContentByExportDelivery"),
	ContentByUrl("ContentByURL", null), 
	Url("URL", "UrlDelivery"), 
	Shared("Shared", null),
	MediaServlet("MediaServlet", "MediaDeliveryService");

	private static final Log LOG = LogFactory.getLog(RenderingType.class);

	/**
	 * configValue is the string accepted by forConfigValue, and assetDeliveryItemType is null
	 * where a type has no delivery item type.
	 */
	private String configValue;
	private String assetDeliveryItemType;

	private RenderingType(String configValue, String assetDeliveryItemType) {
		this.configValue = configValue;
		this.assetDeliveryItemType = assetDeliveryItemType;
	}

	public String getConfigValue() {
		return configValue;
	}

	public String getAssetDeliveryItemType() {
		return assetDeliveryItemType;
	}

	public static RenderingType forConfigValue(final String configValue) {
		// A null or blank value falls back to ContentByExport, so both "" and " " give
		// ContentByExport.
		if (StringUtils.isBlank(configValue)) {
			return ContentByExport;
		}

		for (final RenderingType renderingType : RenderingType.values()) {
			// Matching is exact and case-sensitive, so "url" matches nothing while "URL" gives
			// Url.
			if (renderingType.configValue.equals(configValue)) {
				return renderingType;
			}
		}

		// Callers get null, not an exception, for an unknown non-blank value.
		return null;
	}

	public static RenderingType fromApi(
			com.weldero.hybris.otmmconnector.api.RenderingType api) {
		// valueOf throws IllegalArgumentException if this enum has no constant with the API
		// constant's name, and a null argument fails on name().
		return valueOf(api.name());
	}

	public static Class<? extends OtmmAssetDeliveryModel> fromApiToAssetDeliveryClass(
			com.weldero.hybris.otmmconnector.api.RenderingType renderingType) {
		if (com.weldero.hybris.otmmconnector.api.RenderingType.ContentByExport
				.equals(renderingType)) {
			return ContentByExportDeliveryModel.class;
		}
		if (com.weldero.hybris.otmmconnector.api.RenderingType.MediaServlet
				.equals(renderingType)) {
			return MediaDeliveryServiceModel.class;
		} else if (com.weldero.hybris.otmmconnector.api.RenderingType.Shared
				.equals(renderingType)) {
			// Shared is logged and rejected with a config runtime exception that carries its
			// config value as the message parameter.
			ErrorKey errKey = ErrorKey.FormerRenditionTypeDiscontinued;
			Object[] errParams = new Object[] { Shared.getConfigValue() };
			String errDefaultMsg = errKey.getDefaultMessage(errParams);
			LOG.error(errDefaultMsg);
			throw new OtmmConfigRuntimeException(errKey, errParams);
		} else if (com.weldero.hybris.otmmconnector.api.RenderingType.Url
				.equals(renderingType)) {
			return UrlDeliveryModel.class;
		} else if (com.weldero.hybris.otmmconnector.api.RenderingType.ContentByUrl
				.equals(renderingType)) {
			ErrorKey errKey = ErrorKey.FormerRenditionTypeDiscontinued;
			Object[] errParams = new Object[] { ContentByUrl.getConfigValue() };
			String errDefaultMsg = errKey.getDefaultMessage(errParams);
			LOG.error(errDefaultMsg);
			throw new OtmmConfigRuntimeException(errKey, errParams);
		}

		// Reached for a null argument or any API constant not handled above.
		throw new RuntimeException("Unknown RenderingType: " + renderingType);
	}

	public static com.weldero.hybris.otmmconnector.api.RenderingType toApi(
			OtmmAssetDeliveryModel assetDelivery) {
		// Matches on the exact runtime class, so a subclass of one of the three model classes is
		// not recognised and ends in the exception.
		return toApi(assetDelivery.getClass());
	}
	
	public static com.weldero.hybris.otmmconnector.api.RenderingType toApi(
			Class<? extends OtmmAssetDeliveryModel> assetDeliveryClass) {
		if (ContentByExportDeliveryModel.class.equals(assetDeliveryClass)) {
			return com.weldero.hybris.otmmconnector.api.RenderingType.ContentByExport;
		} else if (MediaDeliveryServiceModel.class
				.equals(assetDeliveryClass)) {
			return com.weldero.hybris.otmmconnector.api.RenderingType.MediaServlet;
		} else if (UrlDeliveryModel.class.equals(assetDeliveryClass)) {
			return com.weldero.hybris.otmmconnector.api.RenderingType.Url;
		}
		throw new RuntimeException("Unknown AssetDelivery class: "
				+ assetDeliveryClass);
	}

	/**
	 * valueOf throws IllegalArgumentException if the API enum lacks this constant's name.
	 */
	public com.weldero.hybris.otmmconnector.api.RenderingType toApi() {
		return com.weldero.hybris.otmmconnector.api.RenderingType
				.valueOf(name());
	}

	public boolean isContentByExport() {
		return equals(ContentByExport);
	}

	public boolean isUrl() {
		return equals(Url);
	}

	public boolean isMediaServlet() {
		return equals(MediaServlet);
	}

	public boolean isContentByUrl() {
		return equals(ContentByUrl);
	}

	public boolean isShared() {
		return equals(Shared);
	}
}
