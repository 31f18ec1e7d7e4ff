/*
 * Pairs an ErrorKey with its positional arguments and a severity Type, so the message can be
 * rendered later through the key's pattern. The args array is stored and returned as passed. The
 * three Type predicates need a non-null type.
 */
package com.weldero.hybris.otmmconnector.exceptions;

public class ErrorMessage
{
  private ErrorKey errorKey;

  private Object[] args;

  private Type type;

  public ErrorMessage(ErrorKey errorKey, Type type, Object... args)
  {
    this.errorKey = errorKey;
    this.args = args;
    this.type = type;
  }

  public ErrorKey getErrorKey()
  {
    return errorKey;
  }

  public Object[] getArgs()
  {
    return args;
  }

  public Type getType()
  {
    return type;
  }

  public boolean isDebug()
  {
    return type.isDebug();
  }

  public boolean isBug()
  {
    return type.isBug();
  }

  public boolean isNoBug()
  {
    return type.isNoBug();
  }

  public String getDefaultMessage()
  {
    // Arguments are matched to the key's placeholders by position, so their order must follow that
    // key's pattern.
    return errorKey.getDefaultMessage(args);
  }

  public static enum Type
  {
    Debug, NoBug, Bug;

    public boolean isDebug()
    {
      return equals(Debug);
    }

    public boolean isBug()
    {
      return equals(Bug);
    }

    public boolean isNoBug()
    {
      return equals(NoBug);
    }
  }
}
