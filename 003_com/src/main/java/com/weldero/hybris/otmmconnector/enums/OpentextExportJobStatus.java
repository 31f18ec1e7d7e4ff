/*
 * Fixed statuses of an export job. Each constant carries the code string that getCode returns, and
 * getType names the enum type.
 */
package com.weldero.hybris.otmmconnector.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * Generated enum OpentextExportJobStatus declared at extension tordarex.
 */
public enum OpentextExportJobStatus implements HybrisEnumValue
{
	WAITINGFOREXPORT("waitingForExport"),
	PROCESSINGEXPORT("processingExport"),
	WAITINGFORSYNC("waitingForSync"),
	PROCESSINGSYNC("processingSync"),
	PROCESSINGDIRECTEXPORT("processingDirectExport"),
	PROCESSINGDIRECTSYNC("processingDirectSync"),
	SYNCHRONIZED("synchronized"),
	FAILED("failed");

	/**
	 * Type code that getType returns for every constant.
	 */
	public static final String _TYPECODE = "OpentextExportJobStatus";

	private final String code;

	OpentextExportJobStatus(final String code)
	{
		this.code = code;
	}

	@Override
	public String getType()
	{
		return _TYPECODE;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
