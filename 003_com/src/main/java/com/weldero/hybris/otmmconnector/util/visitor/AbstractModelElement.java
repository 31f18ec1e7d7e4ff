/*
 * Stores the wrapped model value for visitor elements; subclasses supply accept.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

public abstract class AbstractModelElement<T> implements ModelElement<T> {
	
	private T model;

	protected AbstractModelElement(T model) {
		this.model = model;
	}
	public T getModel() {
		return this.model;
	}
}
