/*
 * Describes a folder by id, display name, the counts of assets and containers in it, and whether
 * it is the root. Values are fixed at construction because there are no setters.
 */
package com.weldero.hybris.otmmconnector.dto;

public class OTFolderVO
{
    private String _id;
    private String _displayName;
    private long _assetCount;
    private long _containerCount;
    private final boolean _isOtmmRoot;

    /**
     * Folders built this way are never the root; only the five-argument constructor can set that
     * flag.
     */
    public OTFolderVO(final String id, final String displayName, final long assetCount, final long containerCount)
    {
        this(id, displayName, assetCount, containerCount, false);
    }

    public OTFolderVO(final String id, final String displayName, final long assetCount, final long containerCount, final boolean isOtmmRoot)
    {
        _id = id;
        _displayName = displayName;
        _assetCount = assetCount;
        _containerCount = containerCount;
        _isOtmmRoot = isOtmmRoot;
    }

    public String getId()
    {
        return _id;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public boolean isOtmmRoot() {
        return _isOtmmRoot;
    }

    public long getAssetCount() {
        return _assetCount;
    }

    public long getContainerCount() {
        return _containerCount;
    }

    @Override
    public String toString() {
        // The root flag is not part of the text.
        return new StringBuilder("OTFolderVO{")
            .append("id=").append(getId()).append("; ")
            .append("displayName=").append(getDisplayName()).append("; ")
            .append("assetCount=").append(getAssetCount()).append("; ")
            .append("containerCount=").append(getContainerCount()).append("}")
            .toString();
    }
}
