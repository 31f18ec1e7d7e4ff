/*
 * Stand-in for the asset server (stubs/server): its read-only catalog resources: metadata models,
 * lookup domains, import templates, security policies and transformers, from the data folder.
 */
package com.eldanex.assetserver;

import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataModel;
import com.eldanex.metadata.admin.LookupDomain;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.TransformerInstance;
import com.eldanex.transformer.TransformerInstanceValue;
import com.weldero.mediamanager.restapi.importtemplates.representations.ImportTemplatesCollectionRepresentation;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainRepresentation;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelRepresentation;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelsCollectionRepresentation;
import com.weldero.mediamanager.restapi.securitypolicies.representations.SecurityPoliciesCollectionRepresentation;
import com.weldero.mediamanager.restapi.transformers.representations.TransformerRepresentation;
import com.weldero.mediamanager.restapi.transformers.representations.TransformersCollectionRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.w3c.dom.Element;

/**
 * /otmmapi/v3/metadatamodels, lookupdomains, importtemplates, securitypolicies and transformers.
 */
@Path("otmmapi/v3")
@Produces(MediaType.APPLICATION_JSON)
public class CatalogResource
{
	private final Repository repository;

	@Inject
	public CatalogResource(final AssetServer server)
	{
		this.repository = server.getRepository();
	}

	@GET
	@Path("metadatamodels")
	public Response getModels()
	{
		final List<MetadataModel> models = new ArrayList<MetadataModel>();
		for (final Element e : repository.catalog("model"))
		{
			models.add(model(e));
		}
		return json(Beans.of(new MetadataModelsCollectionRepresentation(), "metadataModelList", models));
	}

	@GET
	@Path("metadatamodels/{id}")
	public Response getModel(@PathParam("id") final String id)
	{
		final Element e = repository.catalog("model", id);
		return e == null ? AssetResource.notFound(id) : json(Beans.of(new MetadataModelRepresentation(), "metadataModel", model(e)));
	}

	private static MetadataModel model(final Element e)
	{
		return Beans.of(new MetadataModel(), "id", Representations.id(e.getAttribute("id")), "legacyId",
				Integer.valueOf(e.getAttribute("legacyId")));
	}

	/**
	 * Exactly application/json, as the connector checks it.
	 */
	private static Response json(final Object entity)
	{
		return Response.ok(entity, MediaType.APPLICATION_JSON_TYPE).build();
	}

	@GET
	@Path("lookupdomains/{id}")
	public Response getLookupDomain(@PathParam("id") final String id)
	{
		final Element e = repository.catalog("domain", id);
		if (e == null)
		{
			return AssetResource.notFound(id);
		}
		final List<DomainValue> values = new ArrayList<DomainValue>();
		for (final Element v : Repository.children(e, "value"))
		{
			values.add(Beans.of(new DomainValue(), "fieldValue", v.getAttribute("field"), "displayValue", v.getAttribute("display")));
		}
		return json(Beans.of(new LookupDomainRepresentation(), "lookupDomain", Beans.of(new LookupDomain(), "domainValues", values)));
	}

	/**
	 * The import templates with their security policies.
	 */
	@GET
	@Path("importtemplates")
	public ImportTemplatesCollectionRepresentation getImportTemplates()
	{
		final List<ImportTemplate> templates = new ArrayList<ImportTemplate>();
		for (final Element e : repository.catalog("template"))
		{
			final List<SecurityPolicy> policies = new ArrayList<SecurityPolicy>();
			for (final String policyId : e.getAttribute("policies").split(" "))
			{
				policies.add(Representations.policy(repository.catalog("policy", policyId)));
			}
			templates.add(Beans.of(new ImportTemplate(), "id", e.getAttribute("id"), "name", e.getAttribute("name"), "metadataModelId",
					e.getAttribute("model"), "securityPolicyList", policies));
		}
		return Beans.of(new ImportTemplatesCollectionRepresentation(), "importTemplateList", templates);
	}

	@GET
	@Path("securitypolicies")
	public SecurityPoliciesCollectionRepresentation getSecurityPolicies()
	{
		final List<SecurityPolicy> policies = new ArrayList<SecurityPolicy>();
		for (final Element e : repository.catalog("policy"))
		{
			policies.add(Representations.policy(e));
		}
		return Beans.of(new SecurityPoliciesCollectionRepresentation(), "securityPolicyList", policies);
	}

	/**
	 * The transformers, or only the export (delivery) transformers when asked.
	 */
	@GET
	@Path("transformers")
	public TransformersCollectionRepresentation getTransformers(@QueryParam("where_export_transformer") final boolean export,
			@QueryParam("where_delivery_transformer") final boolean delivery)
	{
		final List<TransformerRepresentation> transformers = new ArrayList<TransformerRepresentation>();
		for (final Element e : repository.catalog("transformer"))
		{
			final String kind = e.getAttribute("kind");
			if (export && !"export".equals(kind) || delivery && !"delivery".equals(kind))
			{
				continue;
			}
			final TransformerInfo info = Beans.of(new TransformerInfo(), "id", Representations.id(e.getAttribute("id")), "name",
					e.getAttribute("name"), "description", e.getAttribute("description"));
			final List<TransformerInstance> instances = new ArrayList<TransformerInstance>();
			instances.add(Beans.of(new TransformerInstance(), "id", Representations.id(e.getAttribute("id") + ".DEFAULT"), "name",
					e.getAttribute("name"), "attributeValues", new ArrayList<TransformerInstanceValue>()));
			transformers.add(Beans.of(new TransformerRepresentation(), "transformerInfo", info, "transformerInstances", instances));
		}
		return Beans.of(new TransformersCollectionRepresentation(), "transformerRepresentations", transformers);
	}
}
