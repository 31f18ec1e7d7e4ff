package com.weldero.hybris.otmmconnector.dto;

/**
 * The value of one non-multilingual scalar field of an asset.
 */
public class OTScalarField
{
    private final String _id;
    private final String _strValue;

    public OTScalarField(final String id, final String strValue)
    {
        _id = id;
        _strValue = strValue;
    }

    public String getId()
    {
        return _id;
    }

    public String getStrValue()
    {
        return _strValue;
    }
}
