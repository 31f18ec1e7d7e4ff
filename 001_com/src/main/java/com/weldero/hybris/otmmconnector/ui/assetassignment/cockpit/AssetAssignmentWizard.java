/*
 * Cockpit wizard for asset assignment that takes its title key and its width from the UI settings.
 * The settings must be injected before the @PostConstruct hook runs, because initGui reads the
 * width from them.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.cockpit.wizards.Wizard;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Required;

public class AssetAssignmentWizard extends Wizard {

	private IAssetAssignmentUiSettings settings;

	@Required
	public void setSettings(IAssetAssignmentUiSettings settings) {
		this.settings = settings;
	}

	@PostConstruct
	public void initGui() {
		setTitle("assetassignmentdialog.wizard.title");
		setWidth(settings.getWidth());
	}
}
