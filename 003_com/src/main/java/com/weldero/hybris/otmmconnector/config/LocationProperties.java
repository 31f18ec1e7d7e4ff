/*
 * Immutable pair of a location attribute name and a media folder name, read by ExportFormat
 * through getLocationAttribute and getMediaFolder.
 */
package com.weldero.hybris.otmmconnector.config;

import javax.annotation.concurrent.Immutable;

@Immutable
public class LocationProperties {

    private final String locationProperties;
    private final String mediaFolder;

    public LocationProperties(final String locationProperties, final String mediaFolder) {
        this.locationProperties = locationProperties;
        this.mediaFolder = mediaFolder;
    }

    public String getLocationProperties() {
        return locationProperties;
    }

    public String getMediaFolder() {
        return mediaFolder;
    }
}
