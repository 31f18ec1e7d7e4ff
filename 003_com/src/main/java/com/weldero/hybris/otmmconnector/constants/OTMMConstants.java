/*
 * Shared constants: OTMM field identifiers, template identifiers and integer codes for asset
 * operations.
 */
package com.weldero.hybris.otmmconnector.constants;

/**
 * Global class for all OTMM connector constants.
 */
public class OTMMConstants
{

	/**
	 * Deprecated group identifier that uses the HYBRIS.TABLE prefix, while the field identifiers
	 * below use HYBRIS.FIELD.PRODUCT.
	 */
	@Deprecated
	public static final String OTMM_TABULAR_FIELD_GROUP_ID = "HYBRIS.TABLE.PRODUCT.PRODUCT INFO";

	/**
	 * Identifiers are dotted paths whose last segment may contain spaces, e.g. "PRODUCT ID", so
	 * they must be used verbatim and not split on whitespace.
	 */
	public static final String OTMM_FIELD_PRODUCT_ID_ID = "HYBRIS.FIELD.PRODUCT.PRODUCT ID";
	public static final String OTMM_FIELD_TAG_ID = "HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME";
	public static final String OTMM_FIELD_CATALOG_ID = "HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME";
	public static final String OTMM_FIELD_ATTRIBUTE_ID = "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME";
	public static final String OTMM_FIELD_PK_ID = "HYBRIS.FIELD.PRODUCT.PRODUCT PK";
	public static final String OTMM_FIELD_SYSTEM_ID = "HYBRIS.FIELD.PRODUCT.SYSTEM ID";

	public static final String OTMM_TEMPLATE_IDENTIFIER_DEFAULT = "GalleryView";
	public static final String OTMM_TEMPLATE_IDENTIFIER_FTP_DEFAULT = "ELDANEX.DELIVERY.FTP.DEFAULT";
	/**
	 * Asset or metadata checkin
	 */
	public static final int OTMM_ASSET_CHECKIN = 10001;
	/**
	 * Asset removal
	 */
	public static final int OTMM_ASSET_PURGE = 30006;
	/**
	 * Metadata update
	 */
	public static final int OTMM_ASSET_METADATA_UPDATE = 80008;
}
