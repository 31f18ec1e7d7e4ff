/*
 * Bean Validation check that an asset assignment spec whose explicit target attribute holds a
 * single media carries at most one delivery definition. isValid reads the spec's explicit
 * attribute, asks AssetToAttributeHandlerService whether that attribute's type is single-media,
 * and counts the delivery list. The service is fetched from the Spring context on first use, and a
 * failure is reported on the otmmAssetDeliveryDefinitions property rather than on the spec as a
 * whole.
 */
package com.weldero.hybris.otmmconnector.constraints;

import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.sync.AssetToAttributeHandlerService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.TypeModel;

import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * <b>Validator</b> for {@link MediaMultiplicityMatches}.<br>
 * An {@link AssetAssignmentSpecModel} with a single-media attribute must not have more than one delivery.
 */
public class MediaMultiplicityMatchesValidator implements ConstraintValidator<MediaMultiplicityMatches, AssetAssignmentSpecModel> {

    private AssetToAttributeHandlerService assetToAttributeHandlerService;

    @Override
    public void initialize(MediaMultiplicityMatches constraintAnnotation) {
        constraintAnnotation.annotationType();
    }

    @Override
    public boolean isValid(final AssetAssignmentSpecModel _assignmentSpec, final ConstraintValidatorContext _context) {
        boolean wrongMultiplicity = false;

        final AttributeDescriptorModel attributeDescr = _assignmentSpec.getOtmmExplicitAttribute();
        // Without an explicit attribute there is nothing to compare against, so the spec passes.
        if (attributeDescr != null) {
            final TypeModel attributeType = attributeDescr.getAttributeType();
            final boolean isSingle = getAssetToAttributeHandlerService().isSingleMedia(attributeType);
            int deliveries = 0;
            final List<OtmmAssetDeliveryModel> deliveryList = _assignmentSpec.getOtmmAssetDeliveryDefinitions();
            // A null delivery list counts as zero deliveries, so it can never fail the check.
            if (deliveryList != null) {
                deliveries = deliveryList.size();
            }
            // Example: a single-media attribute with two deliveries fails, while one or no
            // delivery passes, and so does a multi-media attribute with any count.
            wrongMultiplicity = isSingle && (deliveries > 1);
        }

        if (wrongMultiplicity) {
            // Replaces the default class-level violation with one bound to the delivery list
            // property, keeping the annotation's message template.
            _context.buildConstraintViolationWithTemplate(_context.getDefaultConstraintMessageTemplate())
                    .addNode("otmmAssetDeliveryDefinitions").addConstraintViolation() //$NON-NLS-1$
                    .disableDefaultConstraintViolation();
            return false;
        }
        return true;
    }

    /**
     * The first call looks the service bean up by name and caches it in the field, and later calls
     * reuse it.
     */
    public AssetToAttributeHandlerService getAssetToAttributeHandlerService() {
        if (assetToAttributeHandlerService == null) {
            assetToAttributeHandlerService = Registry.getApplicationContext().getBean(
                    "assetToAttributeHandlerService", AssetToAttributeHandlerService.class); //$NON-NLS-1$
        }
        return assetToAttributeHandlerService;
    }

}
