/*
 * Holds four export switches copied from a TransformationOptionsImpl when built; each can then be
 * changed on its own and is printed by toString.
 */
package com.weldero.hybris.otmmconnector.dto;

import com.weldero.hybris.otmmconnector.impl.api.TransformationOptionsImpl;

public class OTAssetExportOptionsVO
{
	private Boolean _exportContent;
    private Boolean _exportMetadata;
    private Boolean _exportLinks;
    private Integer _exportLinkLevel;


    /**
     * The values are read once here; later changes to transformationOptions do not reach this
     * object, and a null returned by a getter is kept as null.
     */
    public OTAssetExportOptionsVO(final TransformationOptionsImpl transformationOptions)
    {
        _exportContent = transformationOptions.getExportContent();
        _exportMetadata = transformationOptions.getExportMetadata();
        _exportLinks = transformationOptions.getExportLinks();
        _exportLinkLevel = transformationOptions.getExportLinkLevel();
    }

    public Boolean getExportContent()
    {
        return _exportContent;
    }

    public Boolean getExportMetadata()
    {
        return _exportMetadata;
    }

    public Boolean getExportLinks()
    {
        return _exportLinks;
    }

    public Integer getExportLinkLevel()
    {
        return _exportLinkLevel;
    }

    /**
     * Setters take primitives, so once a switch is set it can no longer be null; the shared
     * Boolean.TRUE and Boolean.FALSE constants are stored.
     */
    public void setExportContent(final boolean enabled)
    {
        _exportContent = enabled ? Boolean.TRUE : Boolean.FALSE;
    }
    public void setExportMetadata(final boolean enabled)
    {
        _exportMetadata = enabled ? Boolean.TRUE : Boolean.FALSE;
    }

    public void setExportLinks(final boolean enabled)
    {
        _exportLinks = enabled ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * The level is autoboxed without a range check, so zero or negative levels are stored as
     * given.
     */
    public void setExportLinkLevel(final int level)
    {
        _exportLinkLevel = level;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("OTAssetExportOptionsVO{")
            .append("exportContent=").append(getExportContent()).append("; ")
            .append("exportMetadata=").append(getExportMetadata()).append("; ")
            .append("exportLinks=").append(getExportLinks()).append("; ")
            .append("exportLinkLevel=").append(getExportLinkLevel()).append("}")
            .toString();
    }

}
