/*
 * Event message about an asset: a numeric event id, asset ids and name, a timestamp and a list of
 * name/value data.
 */
package com.weldero.hybris.otmmconnector.api;

import java.util.List;

public interface Notification {

    /**
     * One name/value pair from getNotificationData.
     */
    interface NotificationData {
        String getName();

        String getValue();
    }

    int getEventId();

    String getAssetId();

    String getOriginalAssetId();

    String getAssetName();

    String getTimeStamp();

    List<NotificationData> getNotificationData();
}
