package com.sap.document.sap.soap.functions.mc_style;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for _-otdc_-ttSearchCriteria complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-ttSearchCriteria", propOrder = {
        "item"
})
public class OtdcTtSearchCriteria {

    // Bound directly by JAXB through FIELD access, so it may be null until getItem is first
    // called.
    protected List<OtdcSSearchCriterion> item;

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
     * {@link OtdcSSearchCriterion }
     */
    public List<OtdcSSearchCriterion> getItem() {
        // Lazily created so getItem never returns null; additions made to the returned list are
        // what gets marshalled.
        if (item == null) {
            item = new ArrayList<OtdcSSearchCriterion>();
        }
        return this.item;
    }

}
