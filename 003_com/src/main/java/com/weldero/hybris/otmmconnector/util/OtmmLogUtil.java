package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.ItemAttribute;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularRow;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;

import java.text.MessageFormat;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;

/**
 * This class provides methods to provide a custom format to the logs.
 */
public final class OtmmLogUtil
{
	private OtmmLogUtil()
	{
		// This is a helper class with a private constructor.
	}

	/**
	 * Prints a trace for a metadata update operation.
	 * 
	 * @param log
	 *           the logging instance
	 * @param assetId
	 *           the OTMM media asset ID
	 * @param changedFields
	 *           the changed metadata fields
	 * @param tabularFields
	 *           the changed metadata fields in tabular form
	 * @param removeDefinitions
	 *           the remove definitions
	 * @param changedAttributes
	 *           the hybris item attributes that should be updated after this metadata update
	 */
	public static void traceMetadataUpdate(final Log log, final String assetId,
			final List<AssetMetadataElement> changedFields, final List<AssetMetadataTabularFieldGroup> tabularFields,
			final List<RemoveDefinition> removeDefinitions, final Set<ItemAttribute> changedAttributes)
	{

		// When trace logging is enabled, we want to get a nicely formated output
		// which contains all changed metadata fields.
		if (log.isTraceEnabled())
		{
			// Every list and the set must be non-null, even when empty; a null one throws
			// NullPointerException, but only while trace is on. The 80-character '#' lines mark
			// the start and end of one update.
			log.trace(StringUtils.repeat("#", 80));
			log.trace(MessageFormat.format("Updated metadata for asset {0}", assetId));
			//trace the metadata fields to be set.
			for (AssetMetadataElement field : changedFields)
			{
				log.trace(MessageFormat.format("Updated field \"{0}\" with value \"{1}\".", field.getId(), field.getValue()));
			}
			//trace the changed metadata fields in tabular form.
			//For each tabular row one line is written
			for (AssetMetadataTabularFieldGroup fieldGroup : tabularFields)
			{
				String fieldGroupId = fieldGroup.getId();
				/*
				 * For the hybris product tabular field group the log produced with the generic case is not very
				 * informative, so a dedicated log is written for it.
				 */
				if ("HYBRIS.TABLE.PRODUCT.PRODUCT INFO".equals(fieldGroupId))
				{
					for (AssetMetadataTabularRow row : fieldGroup.getRows())
					{
						// These field IDs must match those in
						// OtmmMetadataUtil.isHybrisTabularFieldId. A missing value is printed as
						// "null".
						String productCode = row.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT ID");
						String itemPk = row.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT PK");
						String attributeId = row.getFieldValue("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME");
						String hybrisSystemId = row.getFieldValue("HYBRIS.FIELD.PRODUCT.SYSTEM ID");
						log.trace(MessageFormat.format(
								"Added metadata entry to asset {0} (itemPk = {1}, attributeId = {2}, productCode = {3}, hybrisSystemId = {4})",
								assetId, itemPk, attributeId, productCode, hybrisSystemId));
					}
				}
				else
				{
					for (AssetMetadataTabularRow row : fieldGroup.getRows())
					{
						// The row is printed through its own toString.
						log.trace(MessageFormat.format("Added row to Tabular Field Group \"{0}\": {1}", fieldGroupId, row));
					}
				}
			}
			//trace the removed fields.
			for (RemoveDefinition removeDefinition : removeDefinitions)
			{
				log.trace(MessageFormat.format("Removed the following metadata entries for asset {0}: {1}", assetId,
						removeDefinition));
			}
			//trace the changed item attributes.
			for (ItemAttribute changedAttribute : changedAttributes)
			{
				// If getItemPk returns a number, MessageFormat adds locale grouping separators to
				// it.
				log.trace(MessageFormat.format("hybris item attribute \"{0}\" of item \"{1}\" has changed.", changedAttribute
						.getAttributeId(), changedAttribute.getItemPk()));
			}
			log.trace(StringUtils.repeat("#", 80));
		}
	}
}
