/*
 * Binds the generic OTMM DAO base to the CorrespondentCreation type code and adds no queries of
 * its own.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.CorrespondentCreationDao;
import com.weldero.hybris.otmmconnector.model.CorrespondentCreationModel;

public class CorrespondentCreationDaoImpl extends AbstractOtmmDaoImpl<CorrespondentCreationModel> implements
		CorrespondentCreationDao {

	protected CorrespondentCreationDaoImpl() {
		super(CorrespondentCreationModel._TYPECODE);
	}
}
