/*
 * Holds the four configured values as given. Each getter parses its comma separated value anew on
 * every call and returns a new collection. toSet splits on commas, trims the entries, drops blank
 * ones and duplicates, and keeps them in the order first seen.
 */
package com.weldero.hybris.otmmconnector.config;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * The OAuth2 client that the back-office login hands on: client id, and the comma separated granted
 * authorities, scopes and resource ids of the configuration (each may be unset).
 */
public class BackofficeOauth2Config {

	private final String clientId;
	private final String grantedAuthorities;
	private final String scopes;
	private final String resourceIds;

	public BackofficeOauth2Config(final String clientId, final String grantedAuthorities, final String scopes,
			final String resourceIds) {
		this.clientId = clientId;
		this.grantedAuthorities = grantedAuthorities;
		this.scopes = scopes;
		this.resourceIds = resourceIds;
	}

	public String getClientId() {
		return clientId;
	}

	public Collection<? extends GrantedAuthority> getGrantedAuthorities() {
		// For example, "ROLE_A,ROLE_B" gives two authorities in that order; an unset value gives
		// an empty list.
		return AuthorityUtils.createAuthorityList(toSet(grantedAuthorities).toArray(new String[0]));
	}

	public Set<String> getScopes() {
		return toSet(scopes);
	}

	public Set<String> getResourceIds() {
		return toSet(resourceIds);
	}

	/**
	 * For example, " a, ,b,a" gives [a, b]; null is read as an empty string and gives an empty
	 * set.
	 */
	private static Set<String> toSet(final String commaSeparated) {
		final Set<String> result = new LinkedHashSet<>();
		for (final String value : StringUtils.split(StringUtils.defaultString(commaSeparated), ',')) {
			if (StringUtils.isNotBlank(value)) {
				result.add(value.trim());
			}
		}
		return result;
	}
}
