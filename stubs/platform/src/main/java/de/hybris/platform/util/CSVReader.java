/*
 * Stand-in for the commerce platform (stubs/platform): the reader of ImpEx (CSV) files.
 */
package de.hybris.platform.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads records of cells separated by ';'. A cell in double quotes may hold ';', line breaks and
 * doubled quotes.
 */
public class CSVReader
{
	private final BufferedReader reader;

	public CSVReader(final File file, final String encoding) throws IOException
	{
		this(new FileInputStream(file), encoding);
	}

	public CSVReader(final InputStream stream, final String encoding) throws IOException
	{
		reader = new BufferedReader(new InputStreamReader(stream, encoding));
	}

	/** The next record's cells, unquoted; null at the end. */
	public List<String> readRecord()
	{
		try
		{
			String line = reader.readLine();
			if (line == null)
			{
				reader.close();
				return null;
			}
			final List<String> cells = new ArrayList<>();
			final StringBuilder cell = new StringBuilder();
			boolean quoted = false;
			for (int i = 0;; i++)
			{
				if (i == line.length())
				{
					if (!quoted || (line = reader.readLine()) == null)
					{
						break;
					}
					cell.append('\n');
					i = -1;
					continue;
				}
				final char c = line.charAt(i);
				if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"')
				{
					cell.append('"');
					i++;
				}
				else if (c == '"')
				{
					quoted = !quoted;
				}
				else if (c == ';' && !quoted)
				{
					cells.add(cell.toString());
					cell.setLength(0);
				}
				else
				{
					cell.append(c);
				}
			}
			cells.add(cell.toString());
			return cells;
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void close() throws IOException
	{
		reader.close();
	}
}
