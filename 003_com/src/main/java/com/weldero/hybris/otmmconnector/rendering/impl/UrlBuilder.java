/*
 * Builds URL strings by appending raw text, encoded text, ${name} placeholders and query
 * parameters to one buffer, and each method returns the builder for chaining. isFirstParam makes
 * the first query parameter start with ? and later ones with &, so parameters must be appended
 * after the path.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.util.UrlUtil;

public class UrlBuilder {

	private StringBuilder sb = new StringBuilder();
	/**
	 * Example: appendUrlParam with a and 1, then with b and 2, adds ?a=1&b=2.
	 */
	private boolean isFirstParam = true;

	public static UrlBuilder create() {
		return new UrlBuilder();
	}

	@Override
	public String toString() {
		return sb.toString();
	}

	public UrlBuilder appendVar(String name) {
		// The name is encoded but ${ and } are not, giving for example ${format}.
		return append("${").appendEncoded(name).append("}");
	}

	/**
	 * Appended as is, so the caller must encode anything that needs encoding.
	 */
	public UrlBuilder append(String str) {
		sb.append(str);
		return this;
	}

	public UrlBuilder appendUrlParam(String name, String value) {
		if (isFirstParam) {
			sb.append("?");
			isFirstParam = false;
		} else {
			sb.append("&");
		}
		return appendEncoded(name).append("=").appendEncoded(value);
	}

	public UrlBuilder appendUrlParamPlus(String name, String value) {
		if (isFirstParam) {
			sb.append("?");
			isFirstParam = false;
		} else {
			sb.append("&");
		}
		return appendEncoded(name).append("=").appendEncodedPlus(value);
	}

	public UrlBuilder appendEncoded(String str) {
		String encodedStr = UrlUtil.encode(str);
		sb.append(encodedStr);
		return this;
	}

	/**
	 * Any + in the encoded result becomes %20, so where the encoder writes a space as +, it
	 * appears as %20.
	 */
	public UrlBuilder appendEncodedPlus(String str) {
		String encodedStr = UrlUtil.encode(str)
				.replace("+", "%20");
		sb.append(encodedStr);
		return this;
	}

}
