/*
 * Stand-in for the commerce platform (stubs/platform): an ImpEx export run of the older kind.
 */
package de.hybris.platform.impex.jalo.exp;

/**
 * An export run of the older kind, with the writer of its export file.
 */
public class DeprecatedExporter extends Exporter
{
	public DeprecatedExporter(final ImpExExportWriter writer)
	{
		super(writer);
	}
}
