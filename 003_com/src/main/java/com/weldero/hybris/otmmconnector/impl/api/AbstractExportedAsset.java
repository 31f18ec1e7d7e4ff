/*
 * Base class for ExportedAsset views that combine an assignment status with an asset delivery
 * model. Most getters read the assignment status or delivery on each call. Asset name, delivery
 * name and media format qualifier are copied at construction and then held here, so their setters
 * change only this object and not the models.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.AssetDeliveryUtil;

import de.hybris.platform.core.model.media.MediaFolderModel;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractExportedAsset<A extends OtmmAssetDeliveryModel> implements ExportedAsset {

	private OtmmAssignmentStatusModel assignmentStatus;
	private String assetName;
	private String mimeType;
	private A assetDelivery;
	private String assetDeliveryName;
	private String mediaFormatQualifier;

	/**
	 * Both assignmentStatus and assetDelivery are dereferenced here, so neither may be null.
	 */
	public AbstractExportedAsset(OtmmAssignmentStatusModel assignmentStatus, A assetDelivery, String mimeType) {
		this.assignmentStatus = assignmentStatus;
		this.assetName = assignmentStatus.getOtmmAssetName();
		this.assetDelivery = assetDelivery;
		this.assetDeliveryName = assetDelivery.getName();
		this.mediaFormatQualifier = assetDelivery.getMediaFormatQualifier();
		this.mimeType = mimeType;
	}
	@Override
	public String getAttributeId() {
		return assignmentStatus.getOtmmAttributeId();
	}

	@Override
	public String getAttributeKey() {
		return assignmentStatus.getOtmmAttributeKey();
	}

	@Override
	public String getFormatName() {
		return getAssetDeliveryName();
	}

	/**
	 * The format name sets both the delivery name and the media format qualifier.
	 */
	@Override
	public void setFormatName(String name) {
		setAssetDeliveryName(name);
		setMediaFormatQualifier(name);
	}

	@Override
	public String getAssetDeliveryName() {
		return assetDeliveryName;
	}

	@Override
	public void setAssetDeliveryName(String name) {
		this.assetDeliveryName = name;
	}

	/**
	 * For example, a qualifier of "  " with delivery name "thumb" returns "thumb".
	 */
	@Override
	public String getMediaFormatQualifier() {
		// use assetDeliveryName as fallback in case the mediaFormatQualifier is not set.
		return StringUtils.isNotBlank(mediaFormatQualifier) ? mediaFormatQualifier : assetDeliveryName;
	}

	@Override
	public void setMediaFormatQualifier(String qualifier) {
		this.mediaFormatQualifier = qualifier;
	}

	@Override
	public String getAssetId() {
		return assignmentStatus.getOtmmAssetId();
	}

	@Override
	public String getOriginalAssetId() {
		return assignmentStatus.getOtmmOriginalAssetId();
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public String getAssetName() {
		return assetName;
	}

	@Override
	public void setAssetName(String name) {
		this.assetName = name;
	}

	@Override
	public String getContentType() {
		return assignmentStatus.getOtmmContentType();
	}

	@Override
	public boolean isOriginal() {
		return AssetDeliveryUtil.isOriginal(assetDelivery);
	}

	@Override
	public RenderingType getRenderingType() {
		return com.weldero.hybris.otmmconnector.config.RenderingType.toApi(assetDelivery);
	}

	@Override
	public String getModelType() {
		return assignmentStatus.getOtmmModelType();
	}

	@Override
	public String getMediaFolder() {
		// Null when the delivery has no media folder.
		MediaFolderModel mediaFolder = assetDelivery.getMediaFolder();
		return mediaFolder != null ? mediaFolder.getQualifier() : null;
	}

	@Override
	public long getSize() {
		return assignmentStatus.getOtmmSizeInBytes();
	}

	@Override
	public String getRenditionSet() {
		// Returns null in this class.
		return null;
	}

	@Override
	public String getParameterString() {
		return assignmentStatus.getOtmmParameters();
	}

	/**
	 * Gives subclasses the delivery model with its concrete type A.
	 */
	protected A getFormat() {
		return assetDelivery;
	}

}
