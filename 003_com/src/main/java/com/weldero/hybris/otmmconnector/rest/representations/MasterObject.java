package com.weldero.hybris.otmmconnector.rest.representations;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The commerce object a correspondent is made for: its id, item type, system and fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MasterObject {
    @XmlElement
    private String id;

    @XmlElement
    private String masterObjectType;

    @XmlElement
    private String systemId;

    @XmlElement
    private List<MasterObjectField> fields;

    /**
     * Returns the list itself, so callers may append to it.
     */
    public List<MasterObjectField> getFields() {
        return fields;
    }

    public void setFields(List<MasterObjectField> fields) {
        this.fields = fields;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMasterObjectType(String masterObjectType) {
        this.masterObjectType = masterObjectType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
