/*
 * Process data bound by field as a list of MyProcessDataEntry. @XmlSeeAlso also registers
 * MyProcessDataEntry with the JAXB context.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(MyProcessDataEntry.class)
public class MyProcessData
{
    /**
     * Each item is written as its own entry element, with no wrapping element around the list.
     */
    @XmlElement(name = "entry")
    private List<MyProcessDataEntry> _entries;

    public List<MyProcessDataEntry> getEntries()
    {
        return _entries;
    }

    public void setEntries(final List<MyProcessDataEntry> entries)
    {
        this._entries = entries;
    }

    @Override
    public String toString()
    {
        // Prints through List.toString, e.g. MyProcessData {entries=[a, b]}, or entries=null when
        // unset.
        return "MyProcessData {" +
                "entries=" +
                getEntries() +
                "}";
    }
}
