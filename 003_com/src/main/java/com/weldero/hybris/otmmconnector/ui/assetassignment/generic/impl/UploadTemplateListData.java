package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Upload Template List Data class.
 *
 */
public class UploadTemplateListData
{
	private final SortedSet<UploadTemplateData> uploadTemplates;

	/**
	 * Empty constructor for {@link UploadTemplateListData}.
	 */
	public UploadTemplateListData()
	{
		super();
		// TreeSet keeps elements in their natural order, so UploadTemplateData must be Comparable.
		// Elements that compare as equal are stored only once.
		uploadTemplates = new TreeSet<UploadTemplateData>();
	}

	/**
	 * Inserts a {@link UploadTemplateData} in to the {@link UploadTemplateListData} sorted set.
	 *
	 * @param uploadTemplateData
	 *            The {@link UploadTemplateData} to be inserted.
	 */
	public void addUploadTemplateData(final UploadTemplateData uploadTemplateData)
	{
		uploadTemplates.add(uploadTemplateData);
	}

	/**
	 * @return true if the list is empty
	 */
	public boolean isEmpty()
	{
		return uploadTemplates.isEmpty();
	}

	/**
	 * @return the list of {@link UploadTemplateData}
	 */
	public SortedSet<UploadTemplateData> getUploadTemplates()
	{
		// This returns the live set, not a copy, so changes made by callers also change this
		// object.
		return uploadTemplates;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return new StringBuilder("UploadTemplateListData{").append("uploadTemplates=").append(uploadTemplates).append('}')
				.toString();
	}
}
