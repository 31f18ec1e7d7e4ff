package com.weldero.hybris.otmmconnector.rest;

import java.net.URI;

/**
 * This class is used to avoid logging secrets that may flow through the Hybris connector classes
 */
public class AvoidLoggingSecrets {

	/**
	 * Both counts as a request and as a response, so it answers true to isRequest and to
	 * isResponse.
	 */
	public enum Direction {
		Request, Response, Both;
		public boolean isRequest() {
			return equals(Request) || equals(Both);
		}
		public boolean isResponse() {
			return equals(Response) || equals(Both);
		}
	}

	/**
	 * Decide whether the body of a request or response to/from the given URI
	 * may be logged
	 * 
	 * @param uri
	 *            The target for requests, the source for responses
	 * @param direction
	 *            The direction in relation to the current server
	 * @param httpMethod
	 *            The HTTP method, currently not used in the decision
	 * @return true if the body may be logged
	 */
	public static boolean isLoggingBodyAllowed(URI uri, Direction direction,
			String httpMethod) {
		String searchableURI = uri.toASCIIString();
		// Only request bodies sent to session URIs are withheld. Responses from those URIs, and
		// bodies for every other URI, may be logged whatever the HTTP method.
		if (searchableURI.contains("otmmapi/v3/sessions/")) {
			if (direction.isRequest()) {
				return false; // avoid logging passwords in session requests
			}
		}
		return true;
	}
}
