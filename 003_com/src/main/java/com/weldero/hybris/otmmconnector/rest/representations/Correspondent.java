/*
 * Correspondent record bound by field to the XML root correspondent, carrying a master object id
 * and an optional OTMM object id.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "correspondent")
@XmlAccessorType(XmlAccessType.FIELD)
public class Correspondent {
    @XmlElement
    private String masterObjectId;
    /**
     * Jackson drops this property from JSON while it is null, and the XML element is declared not
     * required, so a correspondent without this id serialises in both formats.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @XmlElement(required = false)
    private String otmmObjectId;

    public String getMasterObjectId() {
        return masterObjectId;
    }

    public void setMasterObjectId(String masterObjectId) {
        this.masterObjectId = masterObjectId;
    }

    public String getOtmmObjectId() {
        return otmmObjectId;
    }

    public void setOtmmObjectId(String otmmObjectId) {
        this.otmmObjectId = otmmObjectId;
    }
}
