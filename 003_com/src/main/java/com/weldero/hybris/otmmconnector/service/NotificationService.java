package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.Notification;

/**
 * Service which processes notifications received from OTMM instance.
 */
public interface NotificationService {

  /**
   * This method is called to process all notifications received.
   * @param notification received notification
   */
  void handleNotification(Notification notification);
}
