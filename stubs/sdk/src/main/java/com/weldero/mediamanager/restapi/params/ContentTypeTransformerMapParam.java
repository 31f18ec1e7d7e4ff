/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ContentTypeTransformerMap;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The transformers per content type of an export (parameter content_type_to_transformers_map).
 */
@XmlRootElement(name = "content_type_transformer_map_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentTypeTransformerMapParam extends BaseParameter
{
	@XmlElement(name = "content_type_transformer_map")
	private List<ContentTypeTransformerMap> contentTypeTransformerMap;

	/** Sets the content_type_transformer_map. */
	public void setContentTypeTransformerMap(final List<ContentTypeTransformerMap> contentTypeTransformerMap)
	{
		this.contentTypeTransformerMap = contentTypeTransformerMap;
	}
}
