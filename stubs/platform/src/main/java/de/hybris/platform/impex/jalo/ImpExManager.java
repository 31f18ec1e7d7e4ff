/*
 * Stand-in for the commerce platform (stubs/platform): the ImpEx entry point.
 */
package de.hybris.platform.impex.jalo;

import de.hybris.platform.util.CSVReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Imports ImpEx data.
 */
public class ImpExManager
{
	private static final ImpExManager INSTANCE = new ImpExManager();

	public static ImpExManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Imports a stream in as many passes as references need; fails if lines stay unresolved.
	 */
	public void importDataLight(final InputStream stream, final String encoding, final boolean enableCodeExecution)
			throws ImpExException, IOException
	{
		final Importer importer = new Importer(new CSVReader(stream, encoding));
		importer.setMaxPass(-1);
		importer.importAll();
		if (importer.hasUnresolvedLines())
		{
			throw new ImpExException(importer.getDumpedLineCountPerPass() + " lines unresolved");
		}
	}
}
