/*
 * Runtime context for one transformation run, holding the export folder and the transformation
 * info beside the OTMM session handed to the parent class.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.TransformationContext;
import com.weldero.hybris.otmmconnector.api.TransformationInfo;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

public class TransformationContextImpl extends RuntimeContextImpl implements TransformationContext {

	private String _exportFolder;

	private TransformationInfo _transformationInfo;

	public TransformationContextImpl(final String exportFolder, final TransformationInfo tInfo, final OtmmSession otmmSession) {
		super(otmmSession);
		_exportFolder = exportFolder;
		_transformationInfo = tInfo;
	}

	@Override
	public String getContextId() {
		// The export folder given to the constructor also serves as the context id.
		return _exportFolder;
	}

	@Override
	public TransformationInfo getTransformationInfo() {
		return _transformationInfo;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TransformationContextImpl [ ");
		builder.append("contextId=");
		builder.append(_exportFolder);
		builder.append("; transformationInfo=");
		builder.append(_transformationInfo);
		builder.append("]");
		// The parent's text is appended after the closing bracket, outside this class's brackets.
		builder.append(super.toString());
		return builder.toString();
	}
}
