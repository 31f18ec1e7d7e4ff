/*
 * Stand-in for the commerce platform (stubs/platform): an ImpEx export run.
 */
package de.hybris.platform.impex.jalo.exp;

/**
 * An export run, with the writer of its export file.
 */
public class Exporter
{
	private final ImpExExportWriter writer;

	public Exporter(final ImpExExportWriter writer)
	{
		this.writer = writer;
	}

	public ImpExExportWriter getImpExExportWriter()
	{
		return writer;
	}
}
