package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.weldero.hybris.otmmconnector.api.filter.And;
import com.weldero.hybris.otmmconnector.api.filter.FieldCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterContext;
import com.weldero.hybris.otmmconnector.api.filter.FilterType;
import com.weldero.hybris.otmmconnector.api.filter.Operator;
import com.weldero.hybris.otmmconnector.api.filter.Or;
import com.weldero.hybris.otmmconnector.api.filter.OtmmQueryFilter;
import com.weldero.hybris.otmmconnector.api.filter.ScalarField;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.impl.api.OtmmDefaultImplementation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

/**
 * Default OTMM query filter implementation.
 *
 */
@OtmmDefaultImplementation
public class DefaultOtmmQueryFilter implements OtmmQueryFilter {
    /**
     * Dereferenced in getFilter only for the Asset filter type; container filters do not use it.
     */
    private OtmmConnectorConfiguration otmmConnectorConfig;

    /**
     * @return Configuration read from OTMM.
     */
    public OtmmConnectorConfiguration getOtmmConnectorConfig() {
        return otmmConnectorConfig;
    }

    /**
     * Configuration read from OTMM.
     *
     * @param otmmConnectorConfig Injected OTMM configuration.
     */
    @Required
    public void setOtmmConnectorConfig(OtmmConnectorConfiguration otmmConnectorConfig) {
        this.otmmConnectorConfig = otmmConnectorConfig;
    }

    @Override
    public FilterCondition getFilter(FilterContext context) {
        // We always filter deleted and selective deleted content from the result...
        FilterCondition isNotDeleted = context.createIsNotDeletedCondition();

        // Containers end with this alone: only the not-deleted condition.
        FilterCondition result = isNotDeleted;

        // ... and for assets we also require approved models to be in the approved lifecycle state
        if (FilterType.Asset.equals(context.getFilterType())) {
            // Approved assets preselect
            List<String> approvedModels = otmmConnectorConfig.getOtmmApprovedModels();

            // The model list is copied into a List<Object> because createMultiValue takes that
            // type.
            FieldCondition isNotAnApprovedModel = context.createMultiValue(new ScalarField("ELDANEX.FIELD.MODEL"), Operator.NotIn, new ArrayList<Object>(approvedModels));

            FieldCondition isApprovedState = context.createSingleValue(new ScalarField("ELDANEX.FIELD.LIFECYCLE APPROVAL STATE"), Operator.Equals, "APPROVED");

            // Models missing from the list pass in any state; listed models pass only when
            // approved. A listed model in a state other than APPROVED fails both branches and is
            // excluded.
            Or isApproved = new Or();
            isApproved.add(isNotAnApprovedModel);
            isApproved.add(isApprovedState);

            // assets => approved and not deleted logic concatenation
            And notDeletedAndApproved = new And();
            // The not-deleted condition built above is reused here as a child.
            notDeletedAndApproved.add(isNotDeleted);
            notDeletedAndApproved.add(isApproved);

            result = notDeletedAndApproved;
        }

        return result;
    }
}
