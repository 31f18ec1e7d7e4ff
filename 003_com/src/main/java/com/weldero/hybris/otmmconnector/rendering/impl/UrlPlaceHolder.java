/*
 * Holds three shared string constants, and the private constructor prevents any instance from
 * being created.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

public final class UrlPlaceHolder {

	public static final String MEDIA_SERVLET = "otmmMediaServlet";

	public static final String FORMAT = "format";

	public static final String ASSET_ID = "otmmAssetId";

	private UrlPlaceHolder() {
	}

}
