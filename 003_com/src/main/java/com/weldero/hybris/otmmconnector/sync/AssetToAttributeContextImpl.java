/*
 * Adapts an OtmmAssignmentStatusModel, a resolved attribute descriptor and a catalog version to
 * AssetToAttributeContext for assignment handlers. Most getters read through to the assignment
 * status on every call. The implicit and explicit attribute ids and the key converter are fixed
 * when the object is built, so later changes to the status do not affect them.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.api.AttributeKeyConverter;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyConverterContext;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyConverterContextImpl;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyConverterImpl;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyHelper;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collections;
import java.util.List;

public class AssetToAttributeContextImpl implements AssetToAttributeContext {

	private List<AssetMedia> assetMedias;
	private OtmmAssignmentStatusModel assignmentStatus;
	private String implicitAttributeId;
	private String explicitAttributeId;
	private CatalogVersionModel catalogVersion;
	private AttributeKeyConverterImpl attributeKeyConverter;

	public AssetToAttributeContextImpl(final List<AssetMedia> assetMedias,
			final OtmmAssignmentStatusModel assignmenStatus,
			final AttributeDescriptorModel implicitAttribute,
			final CatalogVersionModel catalogVersion,
			final AttributeKeyHelper attributeKeyHelper) {
		this.assetMedias = assetMedias;
		this.assignmentStatus = assignmenStatus;
		// implicitAttribute must be non-null; only its qualifier is kept.
		this.implicitAttributeId = implicitAttribute.getQualifier();
		// The explicit id is derived from the assignment status and may differ from the implicit
		// qualifier when the key names a nested attribute.
		this.explicitAttributeId = AssignmentStatusUtil
				.getPlainAttributeId(assignmenStatus);
		this.catalogVersion = catalogVersion;
		final AttributeKeyConverterContext context = new AttributeKeyConverterContextImpl(
				this.assignmentStatus);
		// The converter is bound to this same assignment status, so locale conversions in handlers
		// match the status this context wraps.
		this.attributeKeyConverter = new AttributeKeyConverterImpl(
				attributeKeyHelper, context);
	}

	@Override
	public ItemModel getItem() {
		return assignmentStatus.getOtmmItem();
	}

	@Override
	public String getImplicitAttributeId() {
		return implicitAttributeId;
	}

	@Override
	public boolean isExplicitAttribute() {
		// Called on the implicit id, which comes from the descriptor's qualifier; a null explicit
		// id gives false.
		return implicitAttributeId.equals(explicitAttributeId);
	}

	@Override
	public List<AssetMedia> getAssetMedias() {
		// A read-only view of the caller's list, so changes the caller makes later are still
		// visible through it.
		return Collections.unmodifiableList(assetMedias);
	}

	@Override
	public String getAttributeKey() {
		return assignmentStatus.getOtmmAttributeKey();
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
	public String getAssetName() {
		return assignmentStatus.getOtmmAssetName();
	}

	@Override
	public boolean getUseLatestVersion() {
		return AssignmentStatusUtil.getUseLatestVersion(assignmentStatus);
	}

	@Override
	public boolean isVersionUpdate() {
		return AssignmentStatusUtil.isVersionUpdate(assignmentStatus);
	}

	@Override
	public CatalogVersionModel getCatalogVersion() {
		return catalogVersion;
	}

	@Override
	public AttributeKeyConverter getAttributeKeyConverter() {
		return attributeKeyConverter;
	}
}
