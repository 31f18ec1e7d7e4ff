package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadValidationContext;
import com.weldero.hybris.otmmconnector.api.UploadValidationResult;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

/**
 * Pairs the upload data under validation with the OTMM session passed to the superclass.
 */
public class UploadValidationContextImpl extends RuntimeContextImpl implements UploadValidationContext
{
	private UploadAndAssignData _uploadAndAssignData;

	public UploadValidationContextImpl(UploadAndAssignData uploadAndAssignData, OtmmSession otmmSession)
	{
		super(otmmSession);
		_uploadAndAssignData = uploadAndAssignData;
	}

	@Override
	public UploadAndAssignData getUploadAndAssignData()
	{
		return _uploadAndAssignData;
	}

	/**
	 * Creates {@link UploadValidationResult} of this context.
	 * 
	 * @param isValid
	 *          <code>true</code> if validation is completed successfully
	 * @param error
	 *          in case of validation errors, a string that gives additional
	 *          information must be sent
	 * @return created UploadValidationResult
	 */
	@Override
	public UploadValidationResult createValidationResult(final boolean isValid, final String error)
	{
		// The result captures the final parameters, so its values never change after creation.
		final UploadValidationResult ret = new UploadValidationResult()
		{
			@Override
			public boolean isValid()
			{
				return isValid;
			}

			@Override
			public String getValidationError()
			{
				// A null error becomes "", so callers can print or compare it without a null
				// check.
				return error == null ? "" : error;
			}
		};
		return ret;
	}

	@Override
	public String toString()
	{
		final StringBuilder buffer = new StringBuilder();

		buffer.append("UploadValidationContextImpl{");
		// Includes the data's own toString, which lists all of its entries.
		buffer.append("uploadAndAssignData=").append(getUploadAndAssignData());
		buffer.append("}");

		return buffer.toString();
	}

}
