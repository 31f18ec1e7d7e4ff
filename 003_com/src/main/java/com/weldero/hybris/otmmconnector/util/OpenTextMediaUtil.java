package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.core.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

public final class OpenTextMediaUtil
{

	private OpenTextMediaUtil()
	{

	}
	
	/**
	 * Return an extracted collection of opentext Medias
	 * 
	 * @param medias medias
	 * 
	 * @return an extracted collection of opentext Medias
	 */
	@SuppressWarnings("unchecked")
	public static Collection<OpenTextMediaModel> onlyOpenTextMedias(final Collection<MediaModel> medias)
	{
		// The result is always a new list that callers may modify without touching the input.
		Collection<OpenTextMediaModel> opentextMediaModels = new ArrayList<OpenTextMediaModel>();
		
		// CollectionUtils.select adds each input element that passes the predicate to the given
		// list, keeping the input's iteration order. The cast to OpenTextMediaModel is unchecked.
		CollectionUtils.select(medias, new IsOpenTextMediaPredicate(), opentextMediaModels);
		
		return opentextMediaModels;
	}

}
