package com.weldero.hybris.otmmconnector.enums;

/**
 * Possible status of the call to the OTMM web services
 */
public enum StatusEnum
{
  SUCCESS("Request successfull."),
  FAILURE("Request failed." ),
  TIMEOUT("Response was not recieved after the wait time.");

  private StatusEnum(String descr)
  {
    _description = descr;
  }

  public String getDescription()
  {
    return _description;
  }

  /**
   * Enum constants are single shared instances, so a new description is seen by every user.
   */
  public void setDescription(String descr)
  {
    _description = descr;
  }

  private String _description;

}
