package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Class SecuritySessionToken represents OAuth style access token, which is base64 representation of string, delimited by ':', in the form:
 * 'otmm:[userId]:[sessionId]:[securitySessionDigest]'
 * 
 * For example 'otmm:techuser:12345:0123456789abcdef0123456789abcdef'.
 * 
 * This class is used for marshaling the representation to Java Object properties and for unmarshalling properties to access token string.
 */
public class SecuritySessionToken {
	/**
	 * The fields are set once by the private constructor. Instances come only from
	 * fromBearerToken.
	 */
	private String tokenType;
	private UserIdentifier userId;
	private long sessionId;
	private String digestStr;

	private SecuritySessionToken(final String tokenType, final UserIdentifier userId, final long sessionId, final String digestStr) {

		this.tokenType = tokenType;
		this.userId = userId;
		this.sessionId = sessionId;
		this.digestStr = digestStr;
		
	}
	
	/**
	 * Function provides marshaling conversion of O-style access token string into Java object properties.
	 * 
	 * @param bearerToken Base64 encoded access token string in 'otmm:[userId]:[sessionId]:[securitySessionDigest]'
	 * @return Java object representation of the access token
	 * @throws UnsupportedEncodingException
	 */
	public static SecuritySessionToken fromBearerToken(String bearerToken) throws UnsupportedEncodingException {

		Base64 base64 = new Base64();
		
		// The token must be Base64 text. The decoded bytes are read as UTF-8, matching how
		// toBearerToken encodes them.
		String tokenDecoded = new String(base64.decode(bearerToken.getBytes("US-ASCII")), "UTF-8");
		
		// At least four parts are required; fewer throw ArrayIndexOutOfBoundsException. Parts
		// after the fourth are ignored, and the first part is stored as given.
		String[] tokenParts = tokenDecoded.split(":");

		String tokenType = tokenParts[0];
		UserIdentifier userId = new UserIdentifier(tokenParts[1]);
		// A non-numeric session id throws NumberFormatException. The int id written by
		// toBearerToken fits in the long field.
		Long sessionId = Long.valueOf(tokenParts[2]);
		String digestStr = tokenParts[3];
		
		SecuritySessionToken token = new SecuritySessionToken(tokenType, userId, sessionId, digestStr);
		
		return token;
		
	}

	/**
	 * Functions provides unmarshaing or conversion of SecuritySession object into O-type access token.
	 * 
	 * @param session SecuritySession object to be converted into OAuth access token string.
	 * @return base64 encoded representation of the access token
	 * @throws UnsupportedEncodingException
	 */
	public static String toBearerToken(SecuritySession session) throws UnsupportedEncodingException {

		Base64 base64 = new Base64();
		
		String userId = session.getUserId().getId();
		int sessionId = session.getId();
		String messageDigest = session.getMessageDigest();
		// Example: user "techuser", id 12345 and digest d give "otmm:techuser:12345:d" before
		// encoding.
		String accessTokenRaw = "otmm:" + userId + ":" + sessionId + ":" + messageDigest;
		// A default Base64 instance gives standard-alphabet output on one line, with no line
		// breaks.
		String accessTokenInBase64 = base64.encodeAsString(accessTokenRaw.getBytes("UTF-8"));		

		return accessTokenInBase64;
	}

	
	//----------------------------------------------------------------------
	// Property methods.
	//----------------------------------------------------------------------
	public String getTokenType() {
		return tokenType;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public long getSessionId() {
		return sessionId;
	}

	public String getDigestStr() {
		return digestStr;
	}
	
}
