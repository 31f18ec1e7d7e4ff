package com.sap.document.sap.soap.functions.mc_style;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for _-otdc_-ttNameValues complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-ttNameValues", propOrder = {
        "item"
})
public class OtdcTtNameValues {

    protected List<OtdcSNameValue> item;

    /**
     * Gets the value of the item property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OtdcSNameValue }
     */
    public List<OtdcSNameValue> getItem() {
        // Created on first access so callers never see null and can add through the returned list;
        // an object with no items then yields an empty list.
        if (item == null) {
            item = new ArrayList<OtdcSNameValue>();
        }
        return this.item;
    }

    @Override
    public String toString() {
        // Goes through getItem, so printing also creates the empty list; no items prints as [].
        return getItem().toString();
    }
}
