package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;

/**
 * Parameters to construct the filter parameters.
 *
 */
public class FilterParams {
    // ------------------------------------------
    // Vars
    // ------------------------------------------
    private CallingService callingService;

    /**
     * Stays null until the search type applies; ApiFilterContext rejects null with an
     * IllegalArgumentException.
     */
    private SearchType searchType;

    private OtmmSession otmmSession;

    // ------------------------------------------
    // Nested Types
    // ------------------------------------------
    /**
     * Service that is currently calling the method to get the filter.
     */
    public enum CallingService {
        /**
         * Auto Assign assets job.
         */
        AutoAssignJob,

        /**
         * OTMM RIA REST API.
         */
        OtmmRiaService2,

        /**
         * DAMLinks REST API.
         */
        DamlinkUiRest
    }

    /**
     * Type to search for.
     */
    public enum SearchType {
        /**
         * Search for assets.
         */
        Asset,

        /**
         * Search for containers.
         */
        Container
    }

    // ------------------------------------------
    // Constructor
    // ------------------------------------------
    /**
     * Constructor.
     *
     * @param otmmSession    Current {@link OtmmSession} or {@code null}.
     * @param callingService Service that is currently calling the method to get the filter or {@code null}.
     * @param searchType     Type to search for (asset vs. container). If this has not applied yet, this must be {@code null}.
     */
    public FilterParams(OtmmSession otmmSession, CallingService callingService, SearchType searchType) {
        // Any argument may be null; nothing is validated here.
        this.callingService = callingService;
        this.searchType = searchType;
        this.otmmSession = otmmSession;
    }

    // ------------------------------------------
    // Getter and Setter
    // ------------------------------------------
    /**
     * @return Service that is currently calling the method to get the filter or {@code null} if this has not been passed during construction.
     */
    public CallingService getCallingService() {
        return callingService;
    }

    /**
     * @return Type to search for (asset vs. container).
     */
    public SearchType getSearchType() {
        return searchType;
    }

    /**
     * @return Current {@link OtmmSession} or {@code null} if this has not been passed during construction.
     */
    public OtmmSession getOtmmSession() {
        return otmmSession;
    }
}
