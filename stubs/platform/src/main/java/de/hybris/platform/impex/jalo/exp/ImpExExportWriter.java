/*
 * Stand-in for the commerce platform (stubs/platform): the writer of an ImpEx export file.
 */
package de.hybris.platform.impex.jalo.exp;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the lines of an export script to a writer.
 */
public class ImpExExportWriter
{
	private final Writer writer;

	public ImpExExportWriter(final Writer writer)
	{
		this.writer = writer;
	}

	/** Writes one line as it is. */
	public void writeSrcLine(final String line) throws IOException
	{
		writer.write(line);
		writer.write('\n');
		writer.flush();
	}
}
