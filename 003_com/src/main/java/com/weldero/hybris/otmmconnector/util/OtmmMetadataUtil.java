package com.weldero.hybris.otmmconnector.util;

/**
 * This class provides helper methods for OTMM metadata field IDs.
 */
public final class OtmmMetadataUtil
{
	private OtmmMetadataUtil()
	{
		// This is a helper class with a private constructor.
	}

	/**
	 * 
	 * @param id
	 *           the metadata ID
	 * @return true if the passed in metadata ID belongs to being a field in the hybris tabular metadata field group.
	 */
	public static boolean isHybrisTabularFieldId(final String id)
	{
		// The match is exact and case-sensitive. A null id throws NullPointerException. Keep this
		// list in step with the field IDs read in OtmmLogUtil.
		return id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT ID") || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME")
				|| id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME") || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME")
				|| id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT PK") || id.equals("HYBRIS.FIELD.PRODUCT.SYSTEM ID");
	}
}
