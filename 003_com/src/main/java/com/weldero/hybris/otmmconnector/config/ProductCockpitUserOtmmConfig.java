package com.weldero.hybris.otmmconnector.config;

/**
 * How a cockpit user's browser reaches the asset server: protocol, host, port, the base URL of its
 * UI and the base URL of its login.
 */
public class ProductCockpitUserOtmmConfig {

	private final String protocol;
	private final String host;
	private final Integer port;
	private final String baseUrl;
	private final String baseLoginUrl;

	public ProductCockpitUserOtmmConfig(final String protocol, final String host, final Integer port, final String baseUrl,
			final String baseLoginUrl) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.baseUrl = baseUrl;
		this.baseLoginUrl = baseLoginUrl;
	}

	/**
	 * @return protocol://host:port followed by the base URL
	 */
	public String getCompleteUrl() {
		return getServerUrl() + baseUrl;
	}

	/**
	 * @return protocol://host:port followed by the base login URL
	 */
	public String getLoginUrl() {
		return getServerUrl() + baseLoginUrl;
	}

	private String getServerUrl() {
		return protocol + "://" + host + ":" + port;
	}
}
