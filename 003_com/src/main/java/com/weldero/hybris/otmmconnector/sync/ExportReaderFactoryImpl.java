/*
 * Chooses a reader for each assignment. An empty reader is used when the export was skipped and
 * export isn't mandatory. Otherwise the configured source repository decides between the FTP and
 * local readers, and an unknown repository is a configuration error. The injected collaborators
 * are handed to whichever reader is built.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExportReaderFactoryImpl implements ExportReaderFactory {

	/**
	 * Decides the branch and is passed on to the reader that is built.
	 */
	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Autowired
	private RenderingHandlerFactory renderingHandlerFactory;

	@Autowired
	private ModelTypeHelper modelTypeHelper;

	@Override
	public ExportReader createExportReader(final OtmmAssignmentStatusModel assetProduct) {

        final boolean isExportMandatory = otmmConnectorConfig.isExportMandatory();
        final boolean isNotExported = !isExportMandatory;

        // If export is mandatory, a skipped export still gets an FTP or local reader, whose
        // readiness check then inspects the folder.
        if (AssignmentStatusUtil.isExportSkipped(assetProduct) && isNotExported) {
			return new ExportReaderEmpty(assetProduct);
		} else if (otmmConnectorConfig.isSourceRepositoryFtp()) {
			return new ExportReaderFTP(assetProduct, otmmConnectorConfig, renderingHandlerFactory, modelTypeHelper);
		} else if (otmmConnectorConfig.isSourceRepositoryLocal()) {
			return new ExportReaderLocal(assetProduct, otmmConnectorConfig, renderingHandlerFactory, modelTypeHelper);
		} else {
			// Reached when neither the FTP nor the local repository is configured.
			throw new OtmmConfigRuntimeException(ErrorKey.UnknownSourceRepository);
		}
	}

}
