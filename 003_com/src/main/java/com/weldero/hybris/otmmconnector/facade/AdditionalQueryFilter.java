/*
 * Holds an optional content-type restriction for asset searches and turns it into a filter
 * condition once, at construction. The list is copied for the getter, which hands out a read-only
 * view. The condition comes from the static helper, which callers can also use directly.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.api.filter.FieldCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.filter.Operator;
import com.weldero.hybris.otmmconnector.api.filter.ScalarField;
import com.weldero.hybris.otmmconnector.impl.api.filter.FieldConditionImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class AdditionalQueryFilter {

    private List<String> contentTypeFilter;
    private Optional<FilterCondition> filterCondition;

    /**
     * @param contentTypeFilter
     *            list of filter criteria for search term "CONTENT TYPE" e.g.
     *            [Images, Videos]
     */
    public AdditionalQueryFilter(List<String> contentTypeFilter) {
        // A null list throws NullPointerException here, so only direct callers of the static
        // helper reach its null branch.
        this.contentTypeFilter = new ArrayList<>(contentTypeFilter);
	this.filterCondition = createOptionalFilterCondition(contentTypeFilter); 
    }

    /*
     * @param contentTypeFilter list of filter samples
     */
    public static Optional<FilterCondition> createOptionalFilterCondition(List<String> contentTypeFilter) {	        
	Optional<FilterCondition> filterCondition; 
	// Null or empty input yields an empty Optional, meaning no content-type restriction.
	if (contentTypeFilter == null || contentTypeFilter.isEmpty()) {
	    filterCondition = Optional.empty(); 
	} else {
	    // Example: [Images, Videos] becomes an In condition on the field ELDANEX.FIELD.CONTENT
	    // TYPE, which matches either value.
	    FieldCondition contentTypeCondition = new FieldConditionImpl(new ScalarField("ELDANEX.FIELD.CONTENT TYPE"), Operator.In, contentTypeFilter);
	    filterCondition = Optional.of(contentTypeCondition);
	}
	return filterCondition; 
    }
    
    public List<String> getContentTypeFilter() {
        return Collections.unmodifiableList(contentTypeFilter);
    }

    public Optional<FilterCondition> getFilterCondition() {
	return this.filterCondition; 
    }	
}
