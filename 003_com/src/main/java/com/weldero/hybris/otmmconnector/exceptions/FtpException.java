/*
 * Signals an FTP transfer problem with an error key and pattern arguments, optionally wrapping the
 * cause; both constructors only forward to the superclass.
 */
package com.weldero.hybris.otmmconnector.exceptions;

/**
 * Exception to represent problems during FTP data transfer.
 */
public class FtpException extends OtmmApplicationException
{
  private static final long serialVersionUID = -5907427281882757778L;

  public FtpException(IErrorMsgKey errorKey, Throwable cause, Object...args)
  {
    super(errorKey, cause, args);
  }

  public FtpException(IErrorMsgKey errorKey, Object...args)
  {
    super(errorKey, args);
  }
}
