package com.weldero.hybris.otmmconnector.config;

/**
 * A user name with its password, as the configuration gives them for logins to the asset server.
 */
public class UserPassword {

	private final String user;
	private final String password;

	public UserPassword(final String user, final String password) {
		this.user = user;
		this.password = password;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}
}
