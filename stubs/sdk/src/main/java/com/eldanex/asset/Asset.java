/*
 * Stand-in for the asset server's client SDK (stubs/sdk): an asset as the server sends it.
 */
package com.eldanex.asset;

import com.eldanex.container.Container;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContent;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.inherited.InheritedMetadataCollection;
import com.eldanex.security.SecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorNode;
import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorValue;

/**
 * An asset: its id, name, content, metadata model and metadata. A folder is a {@link Container}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorNode("@type")
@XmlDiscriminatorValue("asset")
@XmlSeeAlso({ Container.class })
public class Asset
{
	@XmlElement(name = "asset_id")
	private TeamsIdentifier assetId;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "content_type")
	private String contentType;

	@XmlElement(name = "mime_type")
	private String mimeType;

	@XmlElement(name = "content_size")
	private Long contentSize;

	@XmlElement(name = "master_content_info")
	private ContentInfo masterContentInfo;

	@XmlElement(name = "metadata_model_id")
	private TeamsIdentifier metadataModelId;

	@XmlElement(name = "original_asset_id")
	private TeamsIdentifier originalAssetId;

	@XmlElement(name = "metadata")
	private MetadataCollection metadata;

	@XmlElement(name = "security_policies")
	private SecurityPolicy[] securityPolicies;

	@XmlElement(name = "inherited_metadata_collections")
	private List<InheritedMetadataCollection> inheritedMetadataCollections;

	@XmlElement(name = "rendition_content")
	private RenditionContent renditionContent;

	/** The asset_id. */
	public TeamsIdentifier getAssetId()
	{
		return assetId;
	}

	/** The name. */
	public String getName()
	{
		return name;
	}

	/** Sets the name. */
	public void setName(final String name)
	{
		this.name = name;
	}

	/** The content_type. */
	public String getContentType()
	{
		return contentType;
	}

	/** The mime_type. */
	public String getMimeType()
	{
		return mimeType;
	}

	/** The content_size. */
	public Long getContentSize()
	{
		return contentSize;
	}

	/** The master_content_info. */
	public ContentInfo getMasterContentInfo()
	{
		return masterContentInfo;
	}

	/** The metadata_model_id. */
	public TeamsIdentifier getMetadataModelId()
	{
		return metadataModelId;
	}

	/** Sets the metadata_model_id. */
	public void setMetadataModelId(final TeamsIdentifier metadataModelId)
	{
		this.metadataModelId = metadataModelId;
	}

	/** The original_asset_id. */
	public TeamsIdentifier getOriginalAssetId()
	{
		return originalAssetId;
	}

	/** The metadata. */
	public MetadataCollection getMetadata()
	{
		return metadata;
	}

	/** Sets the metadata. */
	public void setMetadata(final MetadataCollection metadata)
	{
		this.metadata = metadata;
	}

	/** Sets the security_policies. */
	public void setSecurityPolicies(final SecurityPolicy[] securityPolicies)
	{
		this.securityPolicies = securityPolicies;
	}

	/** The inherited_metadata_collections; the live list, created when first asked for. */
	public List<InheritedMetadataCollection> getInheritedMetadataCollections()
	{
		if (inheritedMetadataCollections == null)
		{
			inheritedMetadataCollections = new ArrayList<>();
		}
		return inheritedMetadataCollections;
	}

	/** The rendition_content. */
	public RenditionContent getRenditionContent()
	{
		return renditionContent;
	}
}
