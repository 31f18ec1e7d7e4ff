/*
 * Visit callbacks: each element's accept calls the one method matching its value shape, and
 * getContext supplies the model access used during the walk.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

public interface MediaVisitor {
	MediaVisitorContext getContext();
	void visitMedia(MediaElement media);
	void visitLocalizedMedia(LocalizedMediaElement media);
	void visitMediaCollection(MediaCollectionElement media);
	void visitMediaContainer(MediaContainerElement media);
	void visitMediaContainerList(MediaContainerListElement media);
	void visitLocalizedMediaContainer(LocalizedMediaContainerElement media);
}
