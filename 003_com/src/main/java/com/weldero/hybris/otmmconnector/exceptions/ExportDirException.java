package com.weldero.hybris.otmmconnector.exceptions;

import org.apache.commons.lang.ArrayUtils;

/**
 * Exception which may be thrown if something is wrong with the export directory.
 */
public class ExportDirException extends OtmmApplicationException
{

	private String exportDir;

	public ExportDirException(IErrorMsgKey errorKey, String exportDir, Object...args)
	{
		// The directory goes first, so templates see it as {0} and the extra args from {1} onward.
		super(errorKey, merge(exportDir, args));
		this.exportDir=exportDir;
	}

	private static Object[] merge(String exportDir, Object...args)
	{
		return ArrayUtils.addAll(new Object[]{exportDir}, args);
	}
	
	public String getExportDir()
	{
		return exportDir;
	}
	
}
