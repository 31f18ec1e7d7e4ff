/*
 * Holds URL rendering settings that are set once by the constructor and never changed afterwards,
 * since the class has only getters.
 */
package com.weldero.hybris.otmmconnector.config;

public class UrlRenderingProperties {

	private String urlTemplate;
	private String urlAttribute;
	private boolean isOtmmUrl;
	private String renditionSet;

	/**
	 * The argument order puts renditionSet before isOtmmUrl, which differs from the field order.
	 */
	public UrlRenderingProperties(String urlTemplate, String urlAttribute,
			String renditionSet, boolean isOtmmUrl) {
		this.urlTemplate = urlTemplate;
		this.urlAttribute = urlAttribute;
		this.isOtmmUrl = isOtmmUrl;
		this.renditionSet = renditionSet;
	}

	public String getUrlAttribute() {
		return urlAttribute;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public boolean isOtmmUrl() {
		return isOtmmUrl;
	}

	public String getRenditionSet() {
		return renditionSet;
	}
}
