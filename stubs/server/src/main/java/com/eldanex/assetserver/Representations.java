/*
 * Stand-in for the asset server (stubs/server): turns its items into the client SDK's beans, reads
 * the SDK's JSON parameters, and takes metadata from the SDK's beans, so that the server speaks the
 * JSON its client speaks.
 */
package com.eldanex.assetserver;

import com.eldanex.asset.Asset;
import com.eldanex.container.Container;
import com.eldanex.container.ContainerChildCounts;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContent;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTable;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.security.SecurityPolicy;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.eclipse.persistence.jaxb.UnmarshallerProperties;
import org.w3c.dom.Element;

/**
 * Conversions between the repository's items and the SDK's beans.
 */
public final class Representations
{
	private Representations()
	{
		// static access only
	}

	public static TeamsIdentifier id(final String id)
	{
		return id == null ? null : new TeamsIdentifier(id);
	}

	/**
	 * A JSON parameter (the text the client's ParamMarshaller writes: the object inside its root
	 * element); null for a missing parameter.
	 */
	public static <T> T param(final String json, final Class<T> type)
	{
		if (json == null || json.isEmpty())
		{
			return null;
		}
		try
		{
			final Unmarshaller unmarshaller = JAXBContextFactory.createContext(new Class[] { type }, null).createUnmarshaller();
			unmarshaller.setProperty(UnmarshallerProperties.MEDIA_TYPE, "application/json");
			unmarshaller.setProperty(UnmarshallerProperties.JSON_INCLUDE_ROOT, Boolean.TRUE);
			return unmarshaller.unmarshal(new StreamSource(new StringReader(json)), type).getValue();
		}
		catch (final JAXBException e)
		{
			throw new IllegalArgumentException("Unreadable parameter " + type.getSimpleName() + ": " + json, e);
		}
	}

	/**
	 * The item as the SDK's Asset, or as a Container with its child counts for a folder.
	 */
	public static Asset asset(final Item item, final Repository repository)
	{
		final Asset asset;
		if (item.folder)
		{
			asset = Beans.of(new Container(), "containerChildCounts", Beans.of(new ContainerChildCounts(), "assetCount",
					Long.valueOf(repository.children(item.id, false).size()), "containerCount",
					Long.valueOf(repository.children(item.id, true).size())), "contentType", "CONTAINER");
		}
		else
		{
			final String thumbnail = "/otmmapi/v3/assets/" + item.id + "/contents?rendition_type=thumbnail";
			asset = Beans.of(new Asset(), "contentType", item.contentType, "mimeType", item.mimeType, "contentSize",
					Long.valueOf(item.content.length), "masterContentInfo",
					Beans.of(new ContentInfo(), "mimeType", item.mimeType, "contentSize", Long.valueOf(item.content.length), "url",
							"/otmmapi/v3/assets/" + item.id + "/contents"),
					"renditionContent", Beans.of(new RenditionContent(), "thumbnailContent",
							Beans.of(new ContentInfo(), "mimeType", "image/jpeg", "url", thumbnail)));
			final List<SecurityPolicy> policies = new ArrayList<SecurityPolicy>();
			for (final String policyId : item.policyIds)
			{
				final Element policy = repository.catalog("policy", policyId);
				if (policy != null)
				{
					policies.add(policy(policy));
				}
			}
			asset.setSecurityPolicies(policies.toArray(new SecurityPolicy[policies.size()]));
		}
		asset.setName(item.name);
		asset.setMetadataModelId(id(item.modelId));
		asset.setMetadata(metadata(item, repository));
		return Beans.of(asset, "assetId", id(item.id), "originalAssetId", id(item.id));
	}

	public static List<Asset> assets(final List<Item> items, final Repository repository)
	{
		final List<Asset> assets = new ArrayList<Asset>();
		for (final Item item : items)
		{
			assets.add(asset(item, repository));
		}
		return assets;
	}

	/**
	 * The item's metadata as its model lays it out: an asset's content type (a value of the content types'
	 * domain) and the scalar fields, then each of the model's field groups with its tables; a table's fields
	 * have one value per row (no value where the item has none or an empty one).
	 */
	private static MetadataCollection metadata(final Item item, final Repository repository)
	{
		final MetadataCollection collection = new MetadataCollection();
		if (!item.folder)
		{
			final MetadataField contentType = Beans.of(new MetadataField(id("ELDANEX.FIELD.CONTENT TYPE")), "name", "Content type");
			contentType.setValue(new MetadataValue(item.contentType));
			collection.addMetadataElement(contentType);
		}
		for (final Item.Field field : item.fields.values())
		{
			if (!field.isTabular())
			{
				final MetadataField mf = Beans.of(new MetadataField(id(field.id)), "name", field.name);
				mf.setValue(new MetadataValue(field.first() == null ? "" : field.first()));
				collection.addMetadataElement(mf);
			}
		}
		for (final Element g : repository.groups(item.modelId))
		{
			final MetadataCollection group = Beans.of(new MetadataCollection(), "id", id(g.getAttribute("id")), "name", g.getAttribute("name"));
			for (final Element t : Repository.children(g, "table"))
			{
				final MetadataTable table = Beans.of(new MetadataTable(), "id", id(t.getAttribute("id")), "name", t.getAttribute("name"));
				int rows = 0;
				for (final Element f : Repository.children(t, "field"))
				{
					final Item.Field field = item.fields.get(f.getAttribute("id"));
					rows = Math.max(rows, field == null ? 0 : field.values.size());
				}
				for (final Element f : Repository.children(t, "field"))
				{
					final Item.Field field = item.fields.get(f.getAttribute("id"));
					final MetadataTableField mf = Beans.of(new MetadataTableField(id(f.getAttribute("id"))), "name", f.getAttribute("name"));
					for (int i = 0; i < rows; i++)
					{
						final String value = field != null && i < field.values.size() ? field.values.get(i) : null;
						mf.addValue(new MetadataValue(value == null || value.isEmpty() ? null : value));
					}
					mf.setValue(new MetadataValue(rows == 0 ? "" : mf.getValues()[0].getStringValue()));
					table.addMetadataElement(mf);
				}
				group.addMetadataElement(table);
			}
			collection.addMetadataElement(group);
		}
		return collection;
	}

	/**
	 * Takes over the given fields' values into the item: a table field's values (or its one value),
	 * a scalar field's value. A field the item does not have yet is added, in its model's table if
	 * the model has it there.
	 */
	public static void applyMetadata(final Item item, final List<? extends MetadataElement> elements, final Repository repository)
	{
		for (final MetadataElement element : elements)
		{
			if (element instanceof MetadataCollection)
			{
				applyMetadata(item, ((MetadataCollection) element).getMetadataElementList(), repository);
			}
			else if (element instanceof MetadataField)
			{
				final MetadataField field = (MetadataField) element;
				final List<String> values = new ArrayList<String>();
				if (field.isTabular() && !((MetadataTableField) field).getListOfValues().isEmpty())
				{
					for (final MetadataValue value : ((MetadataTableField) field).getListOfValues())
					{
						values.add(value.getStringValue());
					}
				}
				else if (field.getValue() != null)
				{
					values.add(field.getValue().getStringValue());
				}
				item.setField(field.getId().getId(), field.getName(), repository.tableOf(item.modelId, field.getId().getId()), values);
			}
		}
	}

	public static SecurityPolicy policy(final Element e)
	{
		return Beans.of(new SecurityPolicy(), "id", id(e.getAttribute("id")), "name", e.getAttribute("name"), "description",
				e.getAttribute("description"));
	}
}
