/*
 * Data access for CorrespondentCreationModel items, adding nothing beyond the inherited
 * OtmmItemDao lookups.
 */
package com.weldero.hybris.otmmconnector.dao;

import com.weldero.hybris.otmmconnector.model.CorrespondentCreationModel;

public interface CorrespondentCreationDao extends OtmmItemDao<CorrespondentCreationModel>
{

}
