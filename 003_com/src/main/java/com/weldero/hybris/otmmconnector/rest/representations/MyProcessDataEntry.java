package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One key/value entry of a process instance's process data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MyProcessDataEntry
{
    @XmlElement(name = "key")
    private String key;

    @XmlElement(name = "value")
    private String value;

    public String getKey()
    {
        return key;
    }

    /**
     * The value of the entry (the name as its callers spell it).
     */
    public String getValuet()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return "MyProcessDataEntry {" + "key=" + getKey() + "; value=" + getValuet() + "}";
    }
}
