/*
 * Immutable pair of a folder name and a folder asset id. Neither value is checked, so either may
 * be null.
 */
package com.weldero.hybris.otmmconnector.api.uploadandassigncontext;

public class OtmmFolder
{
	private final String folderName;
	private final String folderAssetId;

	public OtmmFolder(final String folderName, final String folderAssetId)
	{
		this.folderName = folderName;
		this.folderAssetId = folderAssetId;
	}

	public String getFolderName()
	{
		return folderName;
	}

	public String getFolderAssetId()
	{
		return folderAssetId;
	}

	@Override
	public String toString()
	{
		// Both values are wrapped in single quotes, so a null one prints as 'null'.
		return new StringBuilder("OtmmFolder{").append("folderName='").append(folderName).append('\'').append(", folderAssetId='")
				.append(folderAssetId).append('\'').append('}').toString();
	}
}
