package com.weldero.hybris.otmmconnector.api.uploadandassigncontext;

import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;

/**
 * The property template (preset) an upload uses: its id and profile name.
 */
public class OtmmPropertyTemplate extends PropertyPresetsResponseDTO.PropertyPreset {

	public OtmmPropertyTemplate(final String id, final String profileName) {
		super(id, profileName);
	}
}
