package com.weldero.hybris.otmmconnector.rest.representations;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One field of a master object: a value, or one value per language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MasterObjectField {
    @XmlElement
    private String fieldId;

    @XmlElement
    private String value;

    @XmlElement
    private Map<String, String> localizedValues;

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLocalizedValues(Map<String, String> localizedValues) {
        this.localizedValues = localizedValues;
    }
}
