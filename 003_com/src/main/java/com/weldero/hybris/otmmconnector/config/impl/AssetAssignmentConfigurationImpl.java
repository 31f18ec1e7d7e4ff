/*
 * Resolves which assignment mapping applies to a model attribute and content type, and gives
 * access to the stored asset delivery definitions and assignment specs. getMapping walks the
 * attribute up its type hierarchy and looks for a spec, first for the content type and then for
 * "default". It then builds one of four mapping kinds, depending on whether a delivery is forced
 * and whether a spec was found. The overload for an assignment status takes the attribute, content
 * type and forced delivery from the status and delegates.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.dao.AssetAssignmentSpecDao;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class AssetAssignmentConfigurationImpl implements
		AssetAssignmentConfiguration {

	private static Log LOG = LogFactory
			.getLog(AssetAssignmentConfigurationImpl.class);

	private AssetAssignmentSpecDao assetAssignmentSpecDao;

	private ModelService modelService;

	private TypeService typeService;

	public AssetAssignmentSpecDao getAssetAssignmentSpecDao() {
		return assetAssignmentSpecDao;
	}

	@Required
	public void setAssetAssignmentSpecDao(
			AssetAssignmentSpecDao assetAssignmentSpecDao) {
		this.assetAssignmentSpecDao = assetAssignmentSpecDao;
	}

	private OtmmAssetDeliveryDao otmmAssetDeliveryDao;

	public OtmmAssetDeliveryDao getOtmmAssetDeliveryDao() {
		return otmmAssetDeliveryDao;
	}

	@Required
	public void setOtmmAssetDeliveryDao(
			OtmmAssetDeliveryDao otmmAssetDeliveryDao) {
		this.otmmAssetDeliveryDao = otmmAssetDeliveryDao;
	}

	public ModelService getModelService() {
		return modelService;
	}

	public void setModelService(ModelService modelService) {
		this.modelService = modelService;
	}

	public TypeService getTypeService() {
		return typeService;
	}

	/**
	 * The type hierarchy walk behind getMapping calls it, so it must be set before any getMapping
	 * call.
	 */
	public void setTypeService(TypeService typeService) {
		this.typeService = typeService;
	}

	private ModelTypeHelper modelTypeHelper;

	public ModelTypeHelper getModelTypeHelper() {
		return modelTypeHelper;
	}

	@Required
	public void setModelTypeHelper(ModelTypeHelper modelTypeHelper) {
		this.modelTypeHelper = modelTypeHelper;
	}

	@Override
	public AssignmentMapping getMapping(AttributeDescriptorModel explicitAttribute,
			String contentType, OtmmAssetDeliveryModel forcedAssetDelivery) {

		// Four outcomes: a forced delivery plus a spec gives ForcedExplicitAssignmentMapping, and
		// a forced delivery without a spec gives a SingleAssetDeliveryMapping of the forced
		// delivery. A spec alone gives an AssignmentMappingImpl, and neither gives a
		// SingleAssetDeliveryMapping of the DAO's default delivery.
		if (forcedAssetDelivery != null) {
			AssetAssignmentSpecModel spec = findSpec(explicitAttribute,
					contentType);
			if (spec != null) {
				return new ForcedExplicitAssignmentMapping(spec,
						explicitAttribute, forcedAssetDelivery);
			} else {
				return new SingleAssetDeliveryMapping(explicitAttribute,
						forcedAssetDelivery);
			}

		} else {
			AssetAssignmentSpecModel spec = findSpec(explicitAttribute,
					contentType);
			if (spec != null) {
				return new AssignmentMappingImpl(spec);
			} else {
				OtmmAssetDeliveryModel defaultAssetDelivery = otmmAssetDeliveryDao
						.findDefault();
				return new SingleAssetDeliveryMapping(explicitAttribute,
						defaultAssetDelivery);
			}

		}
	}

	/**
	 * Two passes over the same hierarchy list: the content type is tried on every level before
	 * "default" is tried on any. A content-type spec on a supertype therefore beats a default spec
	 * on the attribute itself.
	 */
	private AssetAssignmentSpecModel findSpec(AttributeDescriptorModel explicitAttribute,
			String contentType) {
		List<AttributeDescriptorModel> attributeHierarchy = traverseTypeHierarchyForMatchingAttributes(explicitAttribute);
		AssetAssignmentSpecModel spec = findSpec(contentType, attributeHierarchy);
		if (spec == null) {
			spec = findSpec("default", attributeHierarchy);
		}
		return spec;
	}

	/**
	 * Returns the attribute followed by the same-qualifier attribute of each supertype, most
	 * specific first. Example: for an attribute on type C, where C extends B and B extends A, if B
	 * has the qualifier but A does not, the list is [C's attribute, B's attribute] and the walk
	 * stops at A.
	 */
	private List<AttributeDescriptorModel> traverseTypeHierarchyForMatchingAttributes(
			AttributeDescriptorModel explicitAttribute) {
		List<AttributeDescriptorModel> superDescriptors = new ArrayList<AttributeDescriptorModel>();
		superDescriptors.add(explicitAttribute);
		AttributeDescriptorModel attribute = explicitAttribute;
		ComposedTypeModel itemType = explicitAttribute.getEnclosingType();
		// Ends when the root type has been passed, or when a supertype has no attribute with the
		// qualifier, because a failed lookup leaves the attribute null.
		while ((itemType != null) && (attribute != null)) {
			ComposedTypeModel superType = itemType.getSuperType();
			if (superType != null) {
				AttributeDescriptorModel superTypeAttribute = null;
				String attributeId = attribute.getQualifier();
				try {
					superTypeAttribute = this.typeService.getAttributeDescriptor(
							superType, attributeId);
					if (LOG.isTraceEnabled()) {
						String message = MessageFormat.format(
								"{0}.{1} found",
								new Object[] { superType.getCode(),
										attributeId });
						LOG.trace(message);
					}
				} catch (UnknownIdentifierException e) {
					if (LOG.isTraceEnabled()) {
						String message = MessageFormat.format(
								"{0}.{1} not found",
								new Object[] { superType.getCode(),
										attributeId });
						LOG.trace(message);
					}
				}
				if (superTypeAttribute != null) {
					superDescriptors.add(superTypeAttribute);
				}

				// Assigned even when null, which is what ends the loop.
				attribute = superTypeAttribute;
			}

			itemType = superType;
		}

		return superDescriptors;

	}

	/**
	 * Returns the spec for the first descriptor, in list order, that has one for the content type,
	 * or null when none does.
	 */
	private AssetAssignmentSpecModel findSpec(String contentType,
			List<AttributeDescriptorModel> superDescriptors) {
		AssetAssignmentSpecModel spec = null;
		for (AttributeDescriptorModel attributeDescriptor : superDescriptors) {
			spec = assetAssignmentSpecDao.findBy(attributeDescriptor, contentType);
			if (spec == null) {
				if (LOG.isTraceEnabled()) {
					String message = MessageFormat.format("No Spec for {0}.{1}.{2}",
							new Object[] { contentType,
									attributeDescriptor.getEnclosingType()
											.getCode(),
									attributeDescriptor.getQualifier() });
					LOG.trace(message);
				}
			} else {
				if (LOG.isTraceEnabled()) {
					String message = MessageFormat.format("Found Spec for {0}.{1}.{2}",
							new Object[] { contentType,
									attributeDescriptor.getEnclosingType()
											.getCode(),
									attributeDescriptor.getQualifier() });
					LOG.trace(message);
				}
				// Stops at the most specific match so that a supertype's spec cannot replace it.
				break;
			}

		}
		return spec;
	}

	@Override
	public AssignmentMapping getMapping(OtmmAssignmentStatusModel assignmentStatus) {
		// AssignmentStatusUtil yields the plain attribute id, which modelTypeHelper resolves to a
		// descriptor on the status's OTMM item.
		String attributeId = AssignmentStatusUtil
				.getPlainAttributeId(assignmentStatus);
		AttributeDescriptorModel attribute = modelTypeHelper.getAttribute(
				assignmentStatus.getOtmmItem(), attributeId);

		// A null selected delivery sends the delegate down the non-forced branch.
		OtmmAssetDeliveryModel forcedAssetDelivery = assignmentStatus
				.getOtmmSelectedAssetDelivery();
		AssignmentMapping mapping = getMapping(attribute,
				assignmentStatus.getOtmmContentType(), forcedAssetDelivery);
		return mapping;
	}

	@Override
	public OtmmAssetDeliveryModel findAssetDelivery(PK pk) {
		return getOtmmAssetDeliveryDao().findByPk(pk);
	}

	@Override
	public OtmmAssetDeliveryModel findAssetDeliveryByName(String name) {
		return getOtmmAssetDeliveryDao().findByName(name);
	}

	/**
	 * True only when both the delivery definitions and the assignment specs are empty, and specs
	 * are queried only if no delivery exists. Example: zero deliveries and two specs gives false,
	 * and one delivery gives false without reading the specs.
	 */
	@Override
	public boolean isEmpty() {
		boolean emptyAssetAssignmentConfig = false;

		// Check Asset Delivery Definitions
		emptyAssetAssignmentConfig = this.otmmAssetDeliveryDao.findAll()
				.isEmpty();
		if (emptyAssetAssignmentConfig) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("No Asset Delivery configured.");
			}
			// Asset Delivery Definitions is empty so check Asset Assignments
			emptyAssetAssignmentConfig = this.assetAssignmentSpecDao.findAll()
					.isEmpty();

			if (emptyAssetAssignmentConfig) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("No Asset Assignment Specs, too," + " --> Return "
							+ emptyAssetAssignmentConfig);
				}

			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Found Asset Assignment Specs."
							+ " --> Return "
							+ emptyAssetAssignmentConfig);
				}

			}

		} else {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Found entries for Asset Delivery."
						+ " --> Return "
						+ emptyAssetAssignmentConfig);
			}
		}

		return emptyAssetAssignmentConfig;
	}

	@Override
	public void clear() {
		// Both collections are loaded before anything is removed, and the specs, whose definition
		// lists refer to deliveries, are removed ahead of the deliveries.
		Collection<AssetAssignmentSpecModel> allSpecs = this.assetAssignmentSpecDao.findAll();
		Collection<OtmmAssetDeliveryModel> allAssetDeliveries = this.otmmAssetDeliveryDao.findAll();
		this.modelService.removeAll(allSpecs);
		this.modelService.removeAll(allAssetDeliveries);
	}
}
