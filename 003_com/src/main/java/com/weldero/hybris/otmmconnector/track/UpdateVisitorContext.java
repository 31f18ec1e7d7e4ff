/*
 * Picks which attribute descriptors of a changed item get visited: each dirty attribute the item's
 * composed type declares, plus each attribute of that type whose own type is a media container or
 * a media container list, whether it is dirty or not. typeService, modelTypeHelper and ctx are
 * inherited from InterceptorVisitorContext, and ctx is the TrackingInterceptorContext passed to
 * the constructor.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitorContext;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>UpdateVisitorContext</b> is used to get the attributes of an item which is changed (via interceptors)
 * that have to be visited: all changed attributes plus all attributes holding a <b>MediaContainerModel</b>
 * or a list of them.
 */
public class UpdateVisitorContext extends InterceptorVisitorContext implements MediaVisitorContext {
	
	private static final Log LOG = LogFactory.getLog(UpdateVisitorContext.class);
	
	public UpdateVisitorContext(TrackingInterceptorContext ctx) {
		super(ctx);
	}
	
	@Override
	public Collection<AttributeDescriptorModel> getAttributes(ItemModel item) {
		Set<AttributeDescriptorModel> attributes = new HashSet<AttributeDescriptorModel>();
		String typeCode = item.getItemtype();
		ComposedTypeModel type = typeService.getComposedTypeForCode(typeCode);
		Map<String, Set<Locale>> changedAttributesMap = ctx.getDirtyAttributes(item); 
		Set<String> changedAtrributesIds = changedAttributesMap.keySet();
		for (String changedAttributeId : changedAtrributesIds) {
			// hasAttribute drops dirty keys the type does not declare. A lookup that still fails
			// is only logged at debug level and that attribute is skipped, so one bad id does not
			// stop the collection.
			if (typeService.hasAttribute(type, changedAttributeId)) {
				AttributeDescriptorModel attributeDescriptor = null;
				try {
					attributeDescriptor = typeService.getAttributeDescriptor(type, changedAttributeId);
					attributes.add(attributeDescriptor);
				} catch (UnknownIdentifierException e) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Cannot find attribute " + changedAttributeId + " for type " + typeCode + ": " + e.getMessage());
					}
				}
			}
		}
		// Container attributes are added even when unchanged, so the visitor's container handlers
		// run on every save. The set drops a dirty container attribute added a second time here,
		// as long as both lookups return equal descriptors; being a HashSet, it gives no fixed
		// visit order.
		Set<AttributeDescriptorModel> typeAttributes = typeService.getAttributeDescriptorsForType(type);
		for (AttributeDescriptorModel attribute : typeAttributes) {
			TypeModel attributeType = attribute.getAttributeType();
			if (modelTypeHelper.isMediaContainer(attributeType) || modelTypeHelper.isMediaContainerList(attributeType)) {
				attributes.add(attribute);
			}
		}
		return attributes;
	}

}
