/*
 * Builds a fresh export folder name by appending a random suffix to a configured base name read
 * from the injected connector configuration.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConfigHelper;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class encapsulates the access to configuration parameters of the
 * OTMMConnector.
 */
@Component
public class OtmmConfigHelperImpl implements OtmmConfigHelper {

    @Autowired
    private OtmmConnectorConfiguration _otmmConnectorConfig;

    @Override
    public String createExportFolderName() {
        // base name of the export folder
        String baseFolderName = this._otmmConnectorConfig.getConfigValue("10015");

        // Removing the hyphens leaves 32 hex characters, so a base "export" gives "export_" plus
        // those 32 characters. If the config returns null, concatenation gives a name starting
        // with "null_".
        final String uuid = UUID.randomUUID().toString();
        final String randomPart = StringUtils.remove(uuid, "-");
        final String exportFolder = baseFolderName + "_" + randomPart;
        return exportFolder;
    }
}
