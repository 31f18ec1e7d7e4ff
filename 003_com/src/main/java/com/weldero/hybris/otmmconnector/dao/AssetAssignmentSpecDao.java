package com.weldero.hybris.otmmconnector.dao;

import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

/**
 * Provides access to OTMM Assignment specification defined in solution specific
 * type system configuration for proper assignment of data sent from OTMM.
 */
public interface AssetAssignmentSpecDao extends OtmmItemDao<AssetAssignmentSpecModel>
{
	/**
	 * Looks up the assignment spec which must exist for the pair (explicit attribute, content type).
	 * @param attribute the target attribute to assign the data for the spec
	 * @param contentTypeStr the id string of the contentType
	 * @return the assignment spec or <code>null</code> if none found for the given pair
	 */
	AssetAssignmentSpecModel findBy(AttributeDescriptorModel attribute, String contentTypeStr);
}
