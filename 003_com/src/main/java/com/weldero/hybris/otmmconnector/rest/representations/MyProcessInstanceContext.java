/*
 * Field-bound context that MyProcessInstance carries as process_instance_context; it holds the
 * MyProcessData under process_data.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MyProcessInstanceContext
{

    @XmlElement(name = "process_data")
    private MyProcessData _pdata;

    public MyProcessData getProcessData()
    {
        return _pdata;
    }

    public void setProcessData(final MyProcessData process_data)
    {
        this._pdata = process_data;
    }

    /**
     * Prints e.g. MyProcessInstanceContext {process_data=null} when no data is set, and the nested
     * MyProcessData text otherwise.
     */
    @Override
    public String toString()
    {
        return "MyProcessInstanceContext {" +
                "process_data=" +
                getProcessData() +
                "}";
    }
}
