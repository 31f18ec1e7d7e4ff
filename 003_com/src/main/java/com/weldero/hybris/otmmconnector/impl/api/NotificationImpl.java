/*
 * Serializable holder for a notification about an asset: event id, asset id, original asset id,
 * asset name, a time stamp kept as a string, and a list of name and value entries. The scalar
 * values are filled through setters after the no-argument constructor. The entry list is created
 * empty in the constructor and handed out directly by getNotificationData, so callers add entries
 * to that same list. toString renders all of it on one line.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.Notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationImpl implements Notification, Serializable
{

    private static final long serialVersionUID = 5034120063785878489L;

    /**
     * Inner, non-static class, so each entry holds a reference to its enclosing notification and
     * is created through an instance, as in notification.new NotificationDataImpl(name, value);
     * serializing an entry also serializes that notification.
     */
    public class NotificationDataImpl implements NotificationData, Serializable
    {
        private static final long serialVersionUID = 3901923552711636937L;
        private java.lang.String _name;
        private java.lang.String _value;

        public NotificationDataImpl(String name, String value)
        {
            _name = name;
            _value = value;
        }

        @Override
        public String getName()
        {
            return _name;
        }

        @Override
        public String getValue()
        {
            return _value;
        }
    }

    private int _eventId;
    private java.lang.String _assetId;
    private java.lang.String _originalAssetId;
    private java.lang.String _assetName;
    private String _timeStamp;
    private List<NotificationData> _dataList;

    public NotificationImpl()
    {
        super();
        // Created here so the list is never null, which toString and getNotificationData rely on.
        _dataList = new ArrayList<NotificationData>();
    }

    @Override
    public int getEventId()
    {
        return _eventId;
    }

    @Override
    public String getAssetId()
    {
        return _assetId;
    }

    @Override
    public String getOriginalAssetId()
    {
        return _originalAssetId;
    }

    @Override
    public String getAssetName()
    {
        return _assetName;
    }

    @Override
    public String getTimeStamp()
    {
        return _timeStamp;
    }

    @Override
    public List<NotificationData> getNotificationData()
    {
        // Returns the live list, not a copy, so entries added by callers appear in toString and in
        // the serialized form.
        return _dataList;
    }

    public void setEventId(int eventId)
    {
        this._eventId = eventId;
    }

    public void setAssetId(String objectId)
    {
        this._assetId = objectId;
    }

    public void setOriginalAssetId(String objectOriginalId)
    {
        this._originalAssetId = objectOriginalId;
    }

    public void setAssetName(String objectName)
    {
        this._assetName = objectName;
    }

    public void setTimeStamp(String timeStamp)
    {
        this._timeStamp = timeStamp;
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(new StringBuilder("Notification [eventId=").append(_eventId).append(", assetId=").append(_assetId)
                .append(", originalAssetId=").append(_originalAssetId).append(", assetName=").append(_assetName)
                .append(", timeStamp=").append(_timeStamp).toString());
        // The data part is appended only when entries exist; with one entry ("a", "b") and time
        // stamp t1 the text ends in "timeStamp=t1notificationData=[{a, b}]]".
        if(_dataList.isEmpty() == false)
        {
            buffer.append("notificationData=[");
            for (NotificationData nd : _dataList)
            {
                buffer.append(new StringBuilder("{").append(nd.getName()).append(", ").append(nd.getValue()).append("}").toString());
            }
            buffer.append("]");
        }
        // Closes the bracket opened by "Notification [", whether or not entries were written.
        buffer.append("]");
        return buffer.toString();
    }
}
