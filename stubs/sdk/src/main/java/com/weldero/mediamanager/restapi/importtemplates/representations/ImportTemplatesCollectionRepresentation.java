/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.importtemplates.representations;

import com.eldanex.asset.imprt.ImportTemplate;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The import templates.
 */
@XmlRootElement(name = "import_templates_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTemplatesCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "import_template_list")
	private List<ImportTemplate> importTemplateList;

	/** The import_template_list; the live list, created when first asked for. */
	public List<ImportTemplate> getImportTemplateList()
	{
		if (importTemplateList == null)
		{
			importTemplateList = new ArrayList<>();
		}
		return importTemplateList;
	}
}
