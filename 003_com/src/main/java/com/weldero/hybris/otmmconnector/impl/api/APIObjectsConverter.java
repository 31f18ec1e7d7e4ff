/*
 * Converts between the API's TransformationArgument and the OtmmAssetDeliveryModel it carries. A
 * TransformationArgumentImpl is unwrapped directly. Any other implementation is copied attribute
 * by attribute into a new TransformationArgumentImpl built on a fresh
 * ContentByExportDeliveryModel, and that object's asset delivery is returned.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.TransformationArgument;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.sync.AssetDeliveryIdentityWrapper;

public class APIObjectsConverter {

	/**
	 * Returns the wrapped delivery model as is for TransformationArgumentImpl, or one built from a
	 * copy of the argument's attributes otherwise.
	 */
	public static OtmmAssetDeliveryModel fromAPI(TransformationArgument ta) {
		if (ta instanceof TransformationArgumentImpl) {
			final TransformationArgumentImpl taImpl = (TransformationArgumentImpl) ta;

			return taImpl.getAssetDelivery();
		}

		final TransformationArgumentImpl taImpl = new TransformationArgumentImpl(new ContentByExportDeliveryModel());
		taImpl.setType(ta.getType());
		taImpl.setTransformerId(ta.getTransformerId());
		taImpl.setFormat(ta.getFormat());
		taImpl.setIndex(ta.getIndex());
		taImpl.setCommand(ta.getCommand());
		taImpl.setUrlAttribute(ta.getUrlAttribute());
		taImpl.setOtmmUrl(ta.isOtmmUrl());
		taImpl.setUrlTemplate(ta.getUrlTemplate());
		taImpl.setRenditionSet(ta.getRenditionSet());
		taImpl.setMediaFolder(ta.getMediaFolder());
		taImpl.setMime(ta.getMime());
		taImpl.setMimeAttribute(ta.getMimeAttribute());
		return taImpl.getAssetDelivery();
	}

	/**
	 * Same conversion as fromAPI, but pairs the argument's index with the delivery in an
	 * AssetDeliveryIdentityWrapper.
	 */
	public static AssetDeliveryIdentityWrapper fromApiAsIdentityWrapper(TransformationArgument ta) {
		TransformationArgumentImpl taImpl = null;

		if (ta instanceof TransformationArgumentImpl) {
			taImpl = (TransformationArgumentImpl) ta;
		} else {
			taImpl = new TransformationArgumentImpl(new ContentByExportDeliveryModel());
			taImpl.setType(ta.getType());
			taImpl.setTransformerId(ta.getTransformerId());
			taImpl.setFormat(ta.getFormat());
			taImpl.setIndex(ta.getIndex());
			taImpl.setCommand(ta.getCommand());
			taImpl.setUrlAttribute(ta.getUrlAttribute());
			taImpl.setOtmmUrl(ta.isOtmmUrl());
			taImpl.setUrlTemplate(ta.getUrlTemplate());
			taImpl.setRenditionSet(ta.getRenditionSet());
			taImpl.setMediaFolder(ta.getMediaFolder());
			taImpl.setMime(ta.getMime());
			taImpl.setMimeAttribute(ta.getMimeAttribute());
		}
		return new AssetDeliveryIdentityWrapper(taImpl.getIndex(), taImpl.getAssetDelivery());
	}

	/**
	 * Wraps the given delivery model and sets the transformer id on the wrapper.
	 */
	public static TransformationArgument toAPI(OtmmAssetDeliveryModel format, String transformerId) {
		final TransformationArgument ta = new TransformationArgumentImpl(format);
		ta.setTransformerId(transformerId);
		return ta;
	}

}
