/*
 * Contract for picking the ExportReader that serves one assignment status.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

public interface ExportReaderFactory {

	ExportReader createExportReader(final OtmmAssignmentStatusModel assetProduct);
}
