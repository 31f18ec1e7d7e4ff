/*
 * Takes the layout of the console appender on the root logger of the active log4j2 configuration,
 * serializes one hand-built WARN event and checks fixed positions of the '#'-separated record,
 * then the start of the header.
 */
package com.weldero.hybris.otmmconnector.log4j2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;
import org.junit.Test;

/**
 * The shipped log4j2.xml sends the connector's log4j2 logging (commons-logging included, through Spring's
 * bridge) into SapOTPatternLayout, which writes one '#' separated SAP log record per event.
 */
public class SapOTPatternLayoutTest
{
	@Test
	public void projectLogRecordIsWrittenInSapFormat()
	{
		final LoggerContext context = (LoggerContext) LogManager.getContext(false);
		final SapOTPatternLayout layout = (SapOTPatternLayout) context.getConfiguration().getRootLogger().getAppenders()
				.get("console").getLayout();

		final LogEvent event = Log4jLogEvent.newBuilder().setLoggerName("otmm.test").setLevel(Level.WARN)
				.setThreadName("worker-1").setMessage(new SimpleMessage("export failed")).build();
		final String record = layout.toSerializable(event);
		// Limit -1 keeps trailing empty strings, so the record's final line break, after the last
		// '#', lands in fields[26] and the count stays 27.
		final String[] fields = record.split("#", -1);

		assertEquals(27, fields.length);
		assertEquals("/System/DAM/OT/log", fields[4]);
		assertEquals("otmm.test", fields[6]);
		assertEquals("worker-1", fields[13]);
		// The layout writes level WARN as Warning.
		assertEquals("Warning", fields[17]);
		assertEquals("Java", fields[20]);
		// Fields 2 and 21 carry the same value for every event.
		assertEquals(fields[2], fields[21]);
		assertEquals("export failed", fields[23]);
		assertEquals("\r\n", fields[26]);
		assertTrue(new String(layout.getHeader()).startsWith("<!--LOGHEADER[START]/-->\r\n"));
	}
}
