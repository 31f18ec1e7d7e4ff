package com.weldero.hybris.otmmconnector.dto;

/**
 * One content type of the asset server: its name (the stored value) and its display name.
 */
public class OTContentTypeVO
{
    private final String _name;
    private final String _displayName;

    public OTContentTypeVO(final String name, final String displayName)
    {
        _name = name;
        _displayName = displayName;
    }

    public String getName()
    {
        return _name;
    }
}
