package com.weldero.hybris.otmmconnector.rest.representations;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The id of the process instance that runs an export.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MyProcessInstanceId implements Serializable
{
    @XmlElement(name = "id")
    private String id;

    public String getId()
    {
        return id;
    }
}
