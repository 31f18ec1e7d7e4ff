package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

/**
 * Class which aggregates all the data to identify correctly an container.
 *
 */
public class AttributeContainerPair
{
	private String attributeId;
	private String containerQualifier;
	private String containerCatalogVersionStr;

	private CatalogVersionModel containerCatalogVersion;

	/**
	 * Constructor for AttributeContainerPair.
	 *
	 * @param attributeId
	 *           The attribute Id/name
	 * @param container
	 *           The media container for which the attribute is configured-for
	 */
	public AttributeContainerPair(final String attributeId, final MediaContainerModel container)
	{
		// The container must not be null, because its qualifier and catalog version are read here.
		this(attributeId, container.getQualifier(), container.getCatalogVersion());
	}

	/**
	 * Constructor for AttributeContainerPair.
	 *
	 * @param attributeId
	 *           The attribute Id/name
	 * @param containerQualifier
	 *           The media container qualifier for which the attribute is configured-for
	 * @param containerCatalogVersion
	 *           The media container catalogue version for which the attribute is configured-for
	 */
	public AttributeContainerPair(final String attributeId, final String containerQualifier,
			final CatalogVersionModel containerCatalogVersion)
	{
		this.attributeId = attributeId;
		this.containerQualifier = containerQualifier;
		// Only the version string is used for equality, hashing and toString. The model itself is
		// kept just for the getter.
		this.containerCatalogVersionStr = containerCatalogVersion != null ? containerCatalogVersion.getVersion() : null;

		this.containerCatalogVersion = containerCatalogVersion;
	}

	/**
	 * @return the attributeId
	 */
	public String getAttributeId()
	{
		return attributeId;
	}

	/**
	 * @return the containerQualifier
	 */
	public String getContainerQualifier()
	{
		return containerQualifier;
	}

	/**
	 * @return the containerCatalogVersion
	 */
	public CatalogVersionModel getContainerCatalogVersion()
	{
		return containerCatalogVersion;
	}

	@Override
	public String toString()
	{
		return "AttributeContainerPair [attributeId=" + attributeId + ", containerQualifier=" + containerQualifier
				+ ", containerCatalogVersionStr=" + containerCatalogVersionStr + "]";
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals: attribute ID, version string and qualifier. Two
		// pairs whose catalog versions are different models with the same version string, e.g.
		// "Staged", are therefore equal. No setters exist, so the hash stays stable.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attributeId == null) ? 0 : attributeId.hashCode());
		result = prime * result + ((containerCatalogVersionStr == null) ? 0 : containerCatalogVersionStr.hashCode());
		result = prime * result + ((containerQualifier == null) ? 0 : containerQualifier.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// getClass is used rather than instanceof, so a subclass instance is never equal to a base
		// instance.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final AttributeContainerPair other = (AttributeContainerPair) obj;
		if (attributeId == null)
		{
			if (other.attributeId != null)
			{
				return false;
			}
		}
		else if (!attributeId.equals(other.attributeId))
		{
			return false;
		}
		if (containerCatalogVersionStr == null)
		{
			if (other.containerCatalogVersionStr != null)
			{
				return false;
			}
		}
		else if (!containerCatalogVersionStr.equals(other.containerCatalogVersionStr))
		{
			return false;
		}
		if (containerQualifier == null)
		{
			if (other.containerQualifier != null)
			{
				return false;
			}
		}
		else if (!containerQualifier.equals(other.containerQualifier))
		{
			return false;
		}
		return true;
	}
}
