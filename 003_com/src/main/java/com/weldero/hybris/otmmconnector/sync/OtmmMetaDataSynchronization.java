/*
 * Declares a single operation that synchronizes a list of tracked assignment changes.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;

import java.util.List;

public interface OtmmMetaDataSynchronization
{
	void synchronize( List<OtmmAssignmentChangeModel> changes );
	
}
