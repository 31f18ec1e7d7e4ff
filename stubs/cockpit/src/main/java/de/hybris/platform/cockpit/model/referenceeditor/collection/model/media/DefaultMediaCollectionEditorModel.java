/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a media collection editor.
 */
package de.hybris.platform.cockpit.model.referenceeditor.collection.model.media;

import de.hybris.platform.cockpit.model.referenceeditor.collection.model.DefaultCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceSelectorModel;

/**
 * The model of an editor of a collection of medias: its selector's model is a media reference selector's,
 * which also gives the URL and mnemonic of each item.
 */
public class DefaultMediaCollectionEditorModel extends DefaultCollectionEditorModel
{
	public DefaultMediaCollectionEditorModel()
	{
		super(new DefaultSimpleMediaReferenceSelectorModel(null));
	}

	public String getDownloadUrlCachingFree(final Object item)
	{
		return ((DefaultSimpleMediaReferenceSelectorModel) getSimpleReferenceSelectorModel()).getDownloadUrlCachingFree(item);
	}

	public String getMnemonic(final Object item)
	{
		return ((DefaultSimpleMediaReferenceSelectorModel) getSimpleReferenceSelectorModel()).getMnemonic(item);
	}
}
