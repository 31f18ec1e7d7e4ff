package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlElement;

public class MyProcessInstance
{

    /**
     * Ids are plain strings here, and no format is checked.
     */
    @XmlElement(name = "id")
    private String _id;

    @XmlElement(name = "process_instance_context")
    private MyProcessInstanceContext _ctx;

    /**
     * Status is a free string, and nothing here limits its values.
     */
    @XmlElement(name = "status")
    private String _status;

    /**
     * Gets the 'id' property on this object.
     */
    public String getId()
    {
        return this._id;
    }

    /**
     * Sets the 'id' property on this object.
     */
    public void setId(final String id)
    {
        this._id = id;
    }

    /**
     * Gets the 'process_instance_context' property on this object.
     */
    public MyProcessInstanceContext getProcessInstanceContext()
    {
        return this._ctx;
    }

    /**
     * Sets the 'process_instance_context' property on this object.
     */
    public void setProcessInstanceContext(final MyProcessInstanceContext ctx)
    {
        this._ctx = ctx;
    }

    /**
     * Gets the 'status' property on this object.
     */
    public String getStatus()
    {
        return this._status;
    }

    /**
     * Sets the 'status' property on this object.
     */
    public void setStatus(final String status)
    {
        this._status = status;
    }

    @Override
    public String toString()
    {
        // The context is printed through its own toString, and a null field prints as "null".
        return "MyProcessInstance {" +
                "id=" +
                getId() +
                "; processContext=" +
                getProcessInstanceContext() +
                "; status=" +
                getStatus() +
                "}";
    }
}
