/*
 * An application exception for a metadata problem with one asset, which keeps the asset's id, name
 * and model type both as readable fields and as the message parameters handed to the parent, in
 * that order.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

public class OtmmMetaDataException extends OtmmApplicationException {
	private String assetId;
	private String assetName;
	private String otmmModelType;

	public OtmmMetaDataException(IErrorMsgKey errKey, String id, String name,
			String type) {
		// Delegates to the full constructor with a null cause.
		this(errKey, null, id, name, type);
	}

	public OtmmMetaDataException(IErrorMsgKey errKey, Throwable throwable,
			String id, String name, String type) {
		super(errKey, throwable, new Object[] { id, name, type });
		this.assetId = id;
		this.assetName = name;
		this.otmmModelType = type;
	}

	public String getAssetId() {
		return assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public String getOtmmModelType() {
		return otmmModelType;
	}
}
