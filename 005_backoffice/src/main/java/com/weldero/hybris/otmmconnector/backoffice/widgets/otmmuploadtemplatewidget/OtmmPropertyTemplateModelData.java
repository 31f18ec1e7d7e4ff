package com.weldero.hybris.otmmconnector.backoffice.widgets.otmmuploadtemplatewidget;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;

/**
 * Wrapper class to wrap an {@link OtmmPropertyTemplate} object into another object to be added to a combobox's list model.
 */
class OtmmPropertyTemplateModelData implements Comparable<OtmmPropertyTemplateModelData>
{
	private final OtmmPropertyTemplate otmmPropertyTemplate;
	
	OtmmPropertyTemplateModelData(final OtmmPropertyTemplate otmmPropertyTemplate)
	{
		// No null check is made, but toString and compareTo dereference the template.
		this.otmmPropertyTemplate = otmmPropertyTemplate;
	}
	
	public OtmmPropertyTemplate getOtmmPropertyTemplate()
	{
		return otmmPropertyTemplate;
	}
	
	@Override
	public String toString()
	{
		// The combobox shows the profile name as the entry text.
		return otmmPropertyTemplate.getProfileName();
	}	
	
	@Override
	public int compareTo(final OtmmPropertyTemplateModelData o)
	{
		// Orders by profile name. A null name on either side throws NullPointerException.
		return otmmPropertyTemplate.getProfileName().compareTo(o.otmmPropertyTemplate.getProfileName());
	}

}
