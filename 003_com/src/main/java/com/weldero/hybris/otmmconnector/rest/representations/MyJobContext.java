package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 
 * MyJobContext. Its "data" property is a single string,
 * not a list.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MyJobContext
{

    // it's called 'data' but it's not a collection
    @XmlElement(name = "data")
    private String data;

    /**
     * Never returns null: a missing value is replaced by "" and stored, so later reads also get
     * "".
     */
    public String getData()
    {
        if (data == null)
        {
            data = "";
        }
        return data;
    }

    public void setData(final String d)
    {
        this.data = d;
    }

}
