/*
 * Double-dispatch hook: implementations call the visitor method for their kind.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

public interface ModelElement<T> {
	public void accept(MediaVisitor mediaVisitor);
}
