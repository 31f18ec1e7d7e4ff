package com.weldero.hybris.otmmconnector.util;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;

import java.util.List;

/**
 * Utility class for methods that are relevant for the Approval logic.
 */
public class ApprovalUtil
{
	/**
	 * Static and set through setConfig. modelApproved fails with a NullPointerException until it
	 * has been set.
	 */
	private static OtmmConnectorConfiguration otmmConnectorConfig;
	private static TeamsIdentifier approvedFieldId = new TeamsIdentifier("ELDANEX.FIELD.LIFECYCLE APPROVAL STATE");
	

	/**
	 * Sets the configuration.
	 *
	 * @param config
	 *           The {@link OtmmConnectorConfiguration} object.
	 */
	public static void setConfig(final OtmmConnectorConfiguration config)
	{
		otmmConnectorConfig = config;
	}

	/**
	 * Returns if the asset is approved or not.
	 *
	 * @param asset
	 *           {@link Asset} object which needs to be tested
	 * @return <b>true</b> if the asset is approved<br>
	 *         <b>false</b> if the asset is not approved
	 */
	public static boolean assetApproved(final Asset asset)
	{
		MetadataCollection mdc = asset.getMetadata();
		MetadataElement me = mdc.findElementById(approvedFieldId);
		// An asset without the approval-state field counts as not approved.
		if (me == null) {
			return false;
		}
		
		// This assumes the element is a MetadataField. Any other element type throws
		// ClassCastException.
		MetadataField mf = (MetadataField) me;
		MetadataValue mdv = mf.getValue();
		String value = null;
		// A missing raw value counts as not approved. The comparison below is exact and
		// case-sensitive.
		if (mdv.getValue() != null) {
			value = mdv.getStringValue();
		}
		if (value == null) {
			return false;
			
		}
		return value.equals("APPROVED");

	}

	/**
	 * Checks if the asset is approved based on the metadataModelId provided
	 *
	 * @param metadataModelId
	 *           - to be checked for approval
	 *
	 * @return true if metadataModelId is approved, false otherwise
	 */
	public static boolean modelApproved(final TeamsIdentifier metadataModelId)
	{
		final List<String> approvedModels = otmmConnectorConfig.getOtmmApprovedModels();
		// The identifier's string ID must exactly match an entry in the configured list.
		final boolean b = approvedModels.contains(metadataModelId.getId());
		return b;
	}

}
