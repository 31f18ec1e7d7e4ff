/*
 * A named group of AssetMetadataElement fields. UploadAndAssignData exposes a list of these
 * groups.
 */
package com.weldero.hybris.otmmconnector.api;

import java.util.ArrayList;
import java.util.List;

public class AssetMetadataTabularGroup {
    private String _id;
    private List<AssetMetadataElement> _fields;

    /**
     * Starts with an empty ArrayList. getFields returns that same list, so callers add fields
     * straight into it.
     */
    public AssetMetadataTabularGroup(final String id) {
        this._id = id;
        this._fields = new ArrayList<AssetMetadataElement>();
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public List<AssetMetadataElement> getFields() {
        return _fields;
    }

    @Override
    public String toString() {
        return "AssetMetadataTabularGroup{" +
                "id=" + getId() +
                "; fields=[" + getFields() +
                "]}";
    }
}
