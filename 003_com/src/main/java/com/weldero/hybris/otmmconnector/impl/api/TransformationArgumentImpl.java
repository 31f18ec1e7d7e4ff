/*
 * Wraps one asset delivery model so that a transformation can read its settings and write changes
 * either into it or into a copy. Reads go through getAssetDelivery, which prefers the lazily made
 * copy over the original. Several setters force that copy: createOrGetCopy builds it from the
 * class held in typeClass and fills it by copying bean properties from the original. Type-specific
 * getters and setters use castTo to get the url, media-delivery-service or content-by-export view,
 * and get null where the current delivery is not of that type. setType has to come before the
 * first setter that makes a copy, because the copy is built only once.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.api.TransformationArgument;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;

import de.hybris.platform.core.model.media.MediaFolderModel;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 *
 * Intended to manipulate [optionaly] copied {@link OtmmAssetDeliveryModel}.
 *
 *
 */
public class TransformationArgumentImpl implements TransformationArgument {
	private static final Log LOG = LogFactory.getLog(TransformationArgumentImpl.class);

	/**
	 * Properties left out of the bean copy in createCopy, so the copy does not take over values
	 * such as pk, owner, item type and the creation and modification times.
	 */
	private static final String[] IGNORE_PROPERTIES = new String[] { "itemModelContext", "comments", "creationtime", "itemtype", "modifiedtime", "owner", "pk", "displayName" };

	private String _transformerId;

	private int _index;

	private boolean _isOtmmUrl;

	private OtmmAssetDeliveryModel assetDelivery;

	/**
	 * Null until a setter needs a copy; once it is set, every getter reads from it instead of
	 * assetDelivery.
	 */
	private OtmmAssetDeliveryModel assetDeliveryCopy;

	/**
	 * Starts as the runtime class of the wrapped delivery. setType can replace it, which decides
	 * the class of a later copy and what getType reports, but not the class of a copy already
	 * made.
	 */
	private Class<? extends OtmmAssetDeliveryModel> typeClass;

	public TransformationArgumentImpl(final OtmmAssetDeliveryModel assetDelivery) {
		this.assetDelivery = assetDelivery;
		typeClass = assetDelivery.getClass();
	}

	@Override
	public String getTransformerId() {
		return _transformerId;
	}

	@Override
	public void setTransformerId(final String transformerId) {
		_transformerId = transformerId;
	}

	@Override
	public String getFormat() {
		return getAssetDelivery().getName();
	}

	@Override
	public void setFormat(final String format) {
		// Always writes on the copy, so the original's name is kept and getFormat afterwards
		// returns the new value.
		final OtmmAssetDeliveryModel copy = createOrGetCopy();
		copy.setName(format);
	}

	@Override
	public String getMimeAttribute() {
		final UrlDeliveryModel ad = getAssetDelivery(UrlDeliveryModel.class);
		if (ad != null) {
			return ad.getMimeTypeAttribute();
		}
		final MediaDeliveryServiceModel ad2 = getAssetDelivery(MediaDeliveryServiceModel.class);
		if (ad2 != null) {
			return ad2.getMimeTypeAttribute();
		}
		return null;
	}

	@Override
	public void setMimeAttribute(final String mimeAttribute) {
		final UrlDeliveryModel ud = getAssetDelivery(UrlDeliveryModel.class);
		final MediaDeliveryServiceModel mds = getAssetDelivery(MediaDeliveryServiceModel.class);
		// Writes on the current delivery, which is the original itself while no copy exists. A
		// copy is made only when the delivery is neither a url nor a media-delivery-service
		// delivery, and that copy is a UrlDeliveryModel only if typeClass says so.
		if (ud != null) {
			ud.setMimeTypeAttribute(mimeAttribute);
		} else if (mds != null) {
			mds.setMimeTypeAttribute(mimeAttribute);
		} else {
			// dummy delivery
			final UrlDeliveryModel ad = createOrGetCopy(UrlDeliveryModel.class);
			ad.setMimeTypeAttribute(mimeAttribute);
		}
	}

	@Override
	public String getMime() {
		final UrlDeliveryModel ad = getAssetDelivery(UrlDeliveryModel.class);
		if (ad != null) {
			return ad.getMimeType();
		}
		final MediaDeliveryServiceModel ad2 = getAssetDelivery(MediaDeliveryServiceModel.class);
		if (ad2 != null) {
			return ad2.getMimeType();
		}
		return null;
	}

	@Override
	public void setMime(final String mime) {
		final UrlDeliveryModel ud = getAssetDelivery(UrlDeliveryModel.class);
		final MediaDeliveryServiceModel mds = getAssetDelivery(MediaDeliveryServiceModel.class);
		if (ud != null) {
			ud.setMimeType(mime);
		} else if (mds != null) {
			mds.setMimeType(mime);
		} else {
			// dummy delivery
			final UrlDeliveryModel ad = createOrGetCopy(UrlDeliveryModel.class);
			ad.setMimeType(mime);
		}
	}

	@Override
	public String getMediaFolder() {
		final MediaFolderModel mediaFolder = getAssetDelivery().getMediaFolder();
		return mediaFolder != null ? mediaFolder.getQualifier() : null;
	}

	@Override
	public void setMediaFolder(final String mediaFolder) {
		// A new MediaFolderModel is built with the given name as both qualifier and path, and set
		// on the current delivery, which is the original if no copy exists yet; no copy is forced
		// here.
		final MediaFolderModel folder = new MediaFolderModel();
		folder.setQualifier(mediaFolder);
		folder.setPath(mediaFolder);
		getAssetDelivery().setMediaFolder(folder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public RenderingType getType() {
		// Reported from typeClass, so after setType it may differ from the class of the delivery
		// actually held.
		return com.weldero.hybris.otmmconnector.config.RenderingType.toApi(typeClass);
	}

	@Override
	public void setType(final RenderingType type) {
		final Class<? extends OtmmAssetDeliveryModel> newTypeClass = com.weldero.hybris.otmmconnector.config.RenderingType.fromApiToAssetDeliveryClass(type);
		typeClass = newTypeClass;
	}

	/**
	 * Returns the value passed to setIndex.
	 */
	@Override
	public int getIndex() {
		return _index;
	}

	@Override
	public void setIndex(final int index) {
		_index = index;
	}

	@Override
	public String getCommand() {
		final ContentByExportDeliveryModel ad = getAssetDelivery(ContentByExportDeliveryModel.class);
		if (ad != null) {
			return ad.getCommand();
		}
		final MediaDeliveryServiceModel ad2 = getAssetDelivery(MediaDeliveryServiceModel.class);
		if (ad2 != null) {
			return ad2.getCommand();
		}
		return null;
	}

	@Override
	public void setCommand(final String command) {
		// Checks the media-delivery-service type first, the reverse of getCommand's order; the
		// copy branch has the same class rule as setMime.
		final MediaDeliveryServiceModel mds = getAssetDelivery(MediaDeliveryServiceModel.class);
		final ContentByExportDeliveryModel cbe = getAssetDelivery(ContentByExportDeliveryModel.class);
		if (mds != null) {
			mds.setCommand(command);
		} else if (cbe != null) {
			cbe.setCommand(command);
		} else {
			// dummy delivery
			final ContentByExportDeliveryModel copy = createOrGetCopy(ContentByExportDeliveryModel.class);
			copy.setCommand(command);
		}
	}

	@Override
	public String getUrlAttribute() {
		final UrlDeliveryModel ad = getAssetDelivery(UrlDeliveryModel.class);
		if (ad != null) {
			return ad.getUrlAttribute();
		}
		return null;
	}

	@Override
	public void setUrlAttribute(final String urlAttribute) {
		// always works on a copy
		final UrlDeliveryModel copy = createOrGetCopy(UrlDeliveryModel.class);
		// The typed createOrGetCopy gives null when the copy's class is not a UrlDeliveryModel,
		// and in that case the value is dropped.
		if (copy != null) {
			copy.setUrlAttribute(urlAttribute);
		}
	}

	@Override
	public String getUrlTemplate() {
		final UrlDeliveryModel ad = getAssetDelivery(UrlDeliveryModel.class);
		if (ad != null) {
			return ad.getUrlTemplate();
		}
		return null;
	}

	@Override
	public void setUrlTemplate(final String urlTemplate) {
		// always works on a copy
		final UrlDeliveryModel copy = createOrGetCopy(UrlDeliveryModel.class);
		if (copy != null) {
			copy.setUrlTemplate(urlTemplate);
		}
	}

	@Override
	public boolean isOtmmUrl() {
		return _isOtmmUrl;
	}

	@Override
	public void setOtmmUrl(final boolean isOtmmUrl) {
		_isOtmmUrl = isOtmmUrl;
	}

	@Override
	public String getLocationAttribute() {
		// The location attribute is not stored: this returns null whatever setLocationAttribute
		// received.
		return null;
	}

	@Override
	public void setLocationAttribute(final String locationAttribute) {
	}

	@Override
	public String getRenditionSet() {
		final MediaDeliveryServiceModel ad = getAssetDelivery(MediaDeliveryServiceModel.class);
		if (ad != null) {
			return ad.getRenditionSet();
		}
		return null;
	}

	@Override
	public void setRenditionSet(final String renditionSet) {
		// always works on a copy
		final MediaDeliveryServiceModel copy = createOrGetCopy(MediaDeliveryServiceModel.class);
		if (copy != null) {
			copy.setRenditionSet(renditionSet);
		}
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TransformationArgument [assetDelivery=");
		builder.append(assetDelivery);
		builder.append("; assetDeliveryCopy=");
		builder.append(assetDeliveryCopy);
		builder.append("]");
		return builder.toString();
	}

	private Class<? extends OtmmAssetDeliveryModel> getTypeClass() {
		return typeClass;
	}

	private OtmmAssetDeliveryModel createOrGetCopy() {
		// The copy is built once per instance; later calls, and later setType changes, return the
		// same object.
		if (assetDeliveryCopy == null) {
			final OtmmAssetDeliveryModel original = assetDelivery;
			final Class<? extends OtmmAssetDeliveryModel> copyClass = getTypeClass();
			final OtmmAssetDeliveryModel copy = createCopy(original, copyClass);
			assetDeliveryCopy = copy;
		}
		return assetDeliveryCopy;
	}

	private <T extends OtmmAssetDeliveryModel> T createOrGetCopy(final Class<T> castTo) {
		final OtmmAssetDeliveryModel assetDeliveryModel = createOrGetCopy();
		return castTo(castTo, assetDeliveryModel);
	}

	private <T extends OtmmAssetDeliveryModel> T getAssetDelivery(final Class<T> castTo) {
		final OtmmAssetDeliveryModel assetDelivery = getAssetDelivery();
		return castTo(castTo, assetDelivery);
	}

	public OtmmAssetDeliveryModel getAssetDelivery() {
		final OtmmAssetDeliveryModel assetDelivery;
		if (assetDeliveryCopy != null) {
			assetDelivery = assetDeliveryCopy;
		} else {
			assetDelivery = this.assetDelivery;
		}
		return assetDelivery;
	}

	// get the original asset delivery, before potentially being updated
	public OtmmAssetDeliveryModel getOriginalAssetDelivery() {
		return assetDelivery;
	}

	private <T extends OtmmAssetDeliveryModel> T castTo(final Class<T> castTo, final OtmmAssetDeliveryModel assetDeliveryModel) {
		// Compares against the runtime class, so a subclass of castTo also matches; a mismatch
		// yields null rather than an exception.
		if (castTo.isAssignableFrom(assetDeliveryModel.getClass())) {
			return castTo.cast(assetDeliveryModel);
		} else {
			return null;
		}
	}

	private OtmmAssetDeliveryModel createCopy(final OtmmAssetDeliveryModel original, final Class<? extends OtmmAssetDeliveryModel> copyClass) {
		final OtmmAssetDeliveryModel copy;
		try {
			// Needs a public no-argument constructor on copyClass. Any failure is logged together
			// with the original and rethrown unchecked, and createOrGetCopy then leaves
			// assetDeliveryCopy null.
			copy = (OtmmAssetDeliveryModel) ConstructorUtils.invokeExactConstructor(copyClass, new Object[0]);
		} catch (final Exception e) {
			LOG.error("Failed to create copy of " + original, e);
			throw new RuntimeException(e);
		}
		// Spring copies each readable property of the original onto a writable property of the
		// same name on the copy, skipping IGNORE_PROPERTIES. Properties that the copy's class
		// lacks are not copied, which matters when setType changed the class.
		BeanUtils.copyProperties(original, copy, IGNORE_PROPERTIES);
		return copy;
	}
}
