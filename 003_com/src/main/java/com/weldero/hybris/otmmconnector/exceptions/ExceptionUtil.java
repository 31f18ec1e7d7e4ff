package com.weldero.hybris.otmmconnector.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Helper class for Exception handling.
 */
public class ExceptionUtil
{
  /**
   * Pattern HH:mm_dd/MM/yy uses the default time zone. With the suffix, an id has the shape
   * hour:minute_day/month/year_number.
   */
  private static final SimpleDateFormat LOG_ID_DATE_FORMAT = new SimpleDateFormat("HH:mm_dd/MM/yy");
  /**
   * java.util.Random is thread-safe, so unlike the formatter it needs no lock.
   */
  private static final Random LOG_ID_RANDOM_NUMBER = new Random();

  /**
   * Creates a log id as string from the current time and a random number.
   * <p>
   * Create log ids for information from log messages to find the corresponding log information easier.
   * @return the log id
   */
  public static String createLogId()
  {
    Date now = new Date();
    // The bound is exclusive, giving 0 to 99,999,999 without zero padding, so id length varies.
    // Ids from the same minute differ only by this number.
    int randomNumber = LOG_ID_RANDOM_NUMBER.nextInt(100000000);
    String formatedDate;
    synchronized (LOG_ID_DATE_FORMAT)
    {
    	// SimpleDateFormat is not thread-safe, so access is synchronized
    	formatedDate = LOG_ID_DATE_FORMAT.format(now);
    }
	return formatedDate+"_"+randomNumber;
  }
  
  /**
   * Find an exception in the cause stack by type.
   * <p>
   * Search for an Exception in the cause stack which is instance of the requested type.
   * @param e Exception stack to search
   * @param exceptionType Type to search for
   * @return First instance of the requested exception type or null if not found.
   */
  public static <T extends Exception> T searchExceptionByType(Throwable e, Class<T> exceptionType)
  {
	  if(e!=null)
	  {
		  // isAssignableFrom also matches subclasses, and the outermost match wins. A null
		  // exceptionType throws NullPointerException once e is non-null.
		  if(exceptionType.isAssignableFrom(e.getClass()))
		  {
			  @SuppressWarnings("unchecked")
			T ret = (T) e;
			return ret;
		  }
		  else
		  {
			  return searchExceptionByType(e.getCause(), exceptionType);
		  }
	  }
	  else
	  {
		  return null;
	  }
	  
  }
  
  /**
   * Find an exception in the cause stack by message text.
   * <p>
   * Search for an Exception in the cause stack whose message contains the requested text.
   * The search stops at the first exception without a message.
   * @param e Exception stack to search
   * @param messageText Text to search for
   * @return First exception whose message contains the text or null if not found.
   */
  public static Throwable searchExceptionByMsgText(Throwable e, String messageText)
  {
	  // A null messageText makes contains throw NullPointerException. An empty one matches the
	  // first exception that has a message.
	  if(e!=null && e.getMessage()!=null)
	  {
		  if(e.getMessage().contains(messageText))
		  {
			  return e;
		  }
		  else
		  {
			  return searchExceptionByMsgText(e.getCause(), messageText);
		  }
	  }
	  else
	  {
		  return null;
	  }
	  
  }  
  
  /**
   * Get the stack trace information of the exception
   * @param throwable
   * @return Stack trace information as string.
   */
  public static String toExceptionString(Throwable throwable) {
      StringWriter sw = new StringWriter();
      PrintWriter epw = new PrintWriter(sw);
      // printStackTrace also writes the "Caused by" chain, so the string contains the causes. A
      // null throwable throws NullPointerException.
      throwable.printStackTrace(epw);
      epw.close();
      return sw.toString();
  }  
}
