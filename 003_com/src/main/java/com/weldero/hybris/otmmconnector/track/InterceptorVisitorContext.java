/*
 * Gives media visitors attribute access during interception. Values are read through the model
 * service of the tracking context passed to the constructor, and an item's attributes are listed
 * from the type system by its item type code. The helper fields are filled by field autowiring, so
 * getModelTypeHelper, getLocales and getAttributes depend on the instance having been autowired.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;
import com.weldero.hybris.otmmconnector.util.OtmmI18nHelper;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitorContext;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class InterceptorVisitorContext implements MediaVisitorContext {
    @Autowired
    protected ModelTypeHelper modelTypeHelper;

    @Autowired
    protected TypeService typeService;
    @Autowired
    private OtmmI18nHelper otmmI18nHelper;

    protected TrackingInterceptorContext ctx;

    public InterceptorVisitorContext(final TrackingInterceptorContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public ModelTypeHelper getModelTypeHelper() {
        return modelTypeHelper;
    }

    @Override
    public Object getAttributeValue(final ItemModel item, final String attributeId) {
        return ctx.getModelService().getAttributeValue(item, attributeId);
    }

    @Override
    public <T> Map<java.util.Locale, T> getAttributeValues(final ItemModel item, final String attributeId, final java.util.Locale... locales) {
        return ctx.getModelService().getAttributeValues(item, attributeId, locales);
    }

    @Override
    public Set<Locale> getLocales(final ItemModel item, final String localizedAttributeId) {
        // Returns every locale from the i18n helper whatever the item or attribute, so localized
        // visits consider all of them.
        return otmmI18nHelper.getAllLocales();
    }

    @Override
    public Collection<AttributeDescriptorModel> getAttributes(final ItemModel item) {
        final String typeCode = item.getItemtype();
        // The type is looked up by the item's own type code, so the descriptors are those of the
        // item's concrete type.
        final ComposedTypeModel type = typeService.getComposedTypeForCode(typeCode);
        final Set<AttributeDescriptorModel> attributes = typeService.getAttributeDescriptorsForType(type);
        return attributes;
    }

}
