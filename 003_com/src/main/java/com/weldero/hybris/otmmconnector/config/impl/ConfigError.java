/*
 * Holds one configuration issue (the property it concerns, an error key and the message arguments)
 * and renders it through the key's default message.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;

import java.util.Arrays;

public class ConfigError {

	private String property;
	private ErrorKey errorKey;
	private Object[] messageArgs;

	public ConfigError(String property, ErrorKey errorKey,
			Object... messageArgs) {
		this.property = property;
		this.errorKey = errorKey;
		// The varargs array is kept as passed, and a call with no arguments stores an empty array.
		this.messageArgs = messageArgs;
	}

	public String getProperty() {
		return property;
	}

	/**
	 * set property that is being set by the config error
	 * 
	 * @param property
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	public ErrorKey getErrorKey() {
		return errorKey;
	}

	public Object[] getMessageArgs() {
		return messageArgs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConfigError [property=");
		builder.append(property);
		builder.append(", errorKey=");
		builder.append(errorKey);
		builder.append(", messageArgs=");
		builder.append(Arrays.toString(messageArgs));
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Formats the message by passing the stored arguments to errorKey.getDefaultMessage, so the
	 * key must be non-null here.
	 */
	public String getMessage() {
		return errorKey.getDefaultMessage(getMessageArgs());
	}
}
