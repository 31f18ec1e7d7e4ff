/*
 * Formats log4j2 events as '#'-separated records in the list format that the header names. Each
 * event becomes one line ending in CR LF, holding a fresh random GUID, the current time in
 * milliseconds, the logger and thread names, a mapped priority word and the formatted message,
 * with many fields left empty. getHeader supplies a fixed block of comment lines for the start of
 * a file, and the footer is empty.
 */
package com.weldero.hybris.otmmconnector.log4j2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;

/**
 * Layout class for SAP log files.
 */
@Plugin(name = "SapOTPatternLayout", category = "Core", elementType = "layout", printObject = true)
public class SapOTPatternLayout extends AbstractStringLayout
{

   private static final long serialVersionUID = -5623572573578059122L;

   private static final String EMPTY_STRING = "";
   private static final String DEFAULT_LEVEL = "Info";
   private static final String VERSION = "1.5.3.7185 - 630";
   /**
    * Written right after the version field, with no '#' between them.
    */
   private static final char BS = 8;
   private static final char LF = '\n';
   private static final char CR = '\r';
   private static final String SEP = "#";
   private static final String LOG_VERSION = "1.5";
   private static final String LOG_CATEGORY = "/System/DAM/OT/log";
   private static final String MSG_TYPE = "Java";
   /**
    * Maps each of the six standard levels to the priority word written in the record; TRACE and
    * DEBUG both become "Debug". It is filled once in the static block and only read afterwards.
    */
   private static final Map<Level, String> LEVELS = new HashMap<Level, String>();
   
   static
   {
       LEVELS.put(Level.TRACE, "Debug");
       LEVELS.put(Level.DEBUG, "Debug");
       LEVELS.put(Level.INFO, "Info");
       LEVELS.put(Level.WARN, "Warning");
       LEVELS.put(Level.ERROR, "Error");
       LEVELS.put(Level.FATAL, "Fatal");
   }

   protected SapOTPatternLayout(Charset charset)
   {
       super(charset);
   }

   /**
    * Registered as the log4j2 plugin factory; the charset attribute defaults to UTF-8 when the
    * configuration leaves it out.
    */
   @PluginFactory
   public static SapOTPatternLayout createLayout(@PluginAttribute(value = "charset", defaultString = "UTF-8") Charset charset)
   {
       return new SapOTPatternLayout(charset);
   }

   public String toSerializable(LogEvent event)
   {
		String prio = getPrio(event.getLevel());
		// One GUID per event, written into two fields of the same record.
		String guid = UUID.randomUUID().toString();
		// The builder comes from the base class and is cleared before it is handed out, so the
		// text is copied out with toString before returning.
		final StringBuilder sb = getStringBuilder();
		// one record of '#' separated fields
		sb.append(SEP)
		//	#Version#
		.append(LOG_VERSION).append(BS)
		.append(SEP).append(guid)
		//	#Time_stamp#
		.append(SEP).append(System.currentTimeMillis())
		//	#Category#
		.append(SEP).append(LOG_CATEGORY)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(event.getLoggerName())
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(event.getThreadName())
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(prio)
		.append(SEP).append("1")
		.append(SEP).append(EMPTY_STRING)
		//	#Message_type#
		.append(SEP).append(MSG_TYPE)
		.append(SEP).append(guid)
		.append(SEP).append(EMPTY_STRING)
		.append(SEP).append(event.getMessage().getFormattedMessage())
		.append(SEP).append(EMPTY_STRING).append(SEP).append(EMPTY_STRING)
		.append(SEP).append(CR).append(LF);

		return sb.toString();
   }

   /**
    * Falls back to "Info" when the level is null or not in the map, such as OFF or a custom level;
    * Level.WARN gives "Warning".
    */
   private String getPrio(Level level)
   {
       String prio = DEFAULT_LEVEL;
       if (level != null)
       {
           String ls = LEVELS.get(level);
           if (ls != null)
           {
               prio = ls;
           }
       }
       return prio;
   }

   /**
    * The footer is an empty byte array.
    */
   public byte[] getFooter()
   {
       return getBytes(EMPTY_STRING);
   }

   public byte[] getHeader()
   {
       // The header is fixed text with empty name, pattern and file links, and each line ends in
       // CR LF like the records.
       final StringBuilder sb = getStringBuilder();
       sb.append("<!--LOGHEADER[START]/-->").append(CR).append(LF);
       sb.append("<!--HELP[Manual modification of the header may cause parsing problem!]/-->").append(CR).append(LF);
       sb.append("<!--LOGGINGVERSION[").append(VERSION).append("]/-->").append(CR).append(LF);
       sb.append("<!--NAME[]/-->").append(CR).append(LF);
       sb.append("<!--PATTERN[]/-->").append(CR).append(LF);
       sb.append("<!--FORMATTER[com.sap.tc.logging.ListFormatter]/-->").append(CR).append(LF);
       sb.append("<!--ENCODING[UTF8]/-->").append(CR).append(LF);
       sb.append("<!--FILESET[0, 0, 0]/-->").append(CR).append(LF);
       sb.append("<!--PREVIOUSFILE[]/-->").append(CR).append(LF);
       sb.append("<!--NEXTFILE[]/-->").append(CR).append(LF);
       sb.append("<!--LOGHEADER[END]/-->").append(CR).append(LF);
       return getBytes(sb.toString());
   }
}
