package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.impex.jalo.exp.DeprecatedExporter;
import de.hybris.platform.impex.jalo.exp.Exporter;

import java.io.IOException;

public final class OtmmImpexUtil
{

	/**
	 * Before each import line, the script clears that line when a MediaFolder whose qualifier
	 * equals column 3 already exists. Inner quotes are doubled because the whole command sits in
	 * one quoted ImpEx cell.
	 */
	private static final String SKIP_EXISTING_MEDIAFOLDER_COMMAND = "\"#% beforeEach: if( FlexibleSearch.getInstance().search(\"\"SELECT {pk} FROM {MediaFolder} WHERE {qualifier} = '\"\"+line.get(3)+\"\"'\"\", MediaFolder.class).getCount() > 0 ) line.clear();\"";
	/**
	 * The placeholders $type$, $attribute$, $lineIndex$ and $clazz$ are filled by
	 * writeSkipExistingCommand. Keep the doubled quotes when editing.
	 */
	private static final String SKIP_EXISTING_TEMPLATE = "\"#% beforeEach: if( FlexibleSearch.getInstance().search(\"\"SELECT {pk} FROM {$type$} WHERE {$attribute$} = '\"\"+line.get($lineIndex$)+\"\"'\"\", $clazz$).getCount() > 0 ) line.clear();\"";

	/**
	 * Prevent to re-export existing MediaFolders
	 *
	 * @param exporter the Exporter instance
	 *
	 * @throws IOException
	 */
	public static final void writeSkipExistingMediaFoldersCommand(Object exporter) throws IOException
	{
		writeSrcLine(exporter, SKIP_EXISTING_MEDIAFOLDER_COMMAND);
	}

	/**
	 * Write a command that skips a line if an item of the given type with the same attribute value already exists.
	 *
	 * @param exporter
	 * @param type
	 * @param attribute
	 * @param lineIndex
	 * @param clazz
	 * @throws IOException
	 */
	public static final void writeSkipExistingCommand(Object exporter, String type, String attribute, int lineIndex, String clazz)
			throws IOException
	{
		// Example: type "Media", attribute "code", lineIndex 2 and clazz "Media" query {Media} for
		// {code} equal to column 2. The clazz value must be resolvable by the script, for example
		// through writeImport.
		String command = SKIP_EXISTING_TEMPLATE.replace("$type$", type).replace("$attribute$", attribute)
				.replace("$lineIndex$", "" + lineIndex).replace("$clazz$", clazz);
		writeSrcLine(exporter, command);
	}

	/**
	 * Write an import statement for the given class.
	 *
	 * @param exporter
	 * @param clazz
	 * @throws IOException
	 */
	public static void writeImport(Object exporter, String clazz) throws IOException
	{
		final String importLine = "\"#% import " + clazz + ";\"";
		writeSrcLine(exporter, importLine);
	}

	/**
	 * Write a line into the impex export file. Depending on whether it's an instance of the DeprecatedExporter or the
	 * Exporter class the matching writer will be used.
	 *
	 * @param exporterObject Exporter instance
	 * @param line line to append in export file
	 * @throws IOException
	 */
	private static final void writeSrcLine(Object exporterObject, String line) throws IOException
	{

		// Only these two exporter types are accepted. Any other object, including null, throws
		// IllegalArgumentException.
		if (exporterObject instanceof DeprecatedExporter)
		{
			DeprecatedExporter exporter = (DeprecatedExporter) exporterObject;
			exporter.getImpExExportWriter().writeSrcLine(line);
		}
		else if (exporterObject instanceof Exporter)
		{
			Exporter exporter = (Exporter) exporterObject;
			exporter.getImpExExportWriter().writeSrcLine(line);
		}
		else
		{
			throw new IllegalArgumentException("Unknown Exporter implementation: " + exporterObject);
		}
	}
}
