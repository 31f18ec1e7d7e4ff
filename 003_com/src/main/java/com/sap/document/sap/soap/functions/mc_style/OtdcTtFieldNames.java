package com.sap.document.sap.soap.functions.mc_style;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for _-otdc_-ttFieldNames complex type: the names of the result fields of a search.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-ttFieldNames", propOrder = {
        "item"
})
public class OtdcTtFieldNames {

    protected List<String> item;

    /**
     * Gets the value of the item property: the live list, created on first access.
     */
    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

}
