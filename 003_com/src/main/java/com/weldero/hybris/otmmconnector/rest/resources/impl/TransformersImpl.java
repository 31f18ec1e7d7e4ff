/*
 * Client for the server's transformers endpoint. It makes one GET on the resource root, takes its
 * query parameters from an OptionalParams object, and logs any failure and rethrows it as an
 * OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Transformers;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransformersImpl extends OtmmResourceImpl implements Transformers {

	private static final Log LOG = LogFactory.getLog(TransformersImpl.class);

	private static final String RESOURCE_PATH = "transformers";

	public TransformersImpl(final String baseUrl) {
		super(baseUrl, RESOURCE_PATH);
	}

	@Override
	public Response getTransformers(final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getTransformers(OptionalParams):ENTER: userId=").append(secCtx.getUserId())
					.toString());
		}
		Response resp = null;

		try {
			// Only OptionalParamsImpl is accepted; another implementation fails the cast, and a
			// null argument fails at getNames(); both are wrapped like other failures.
			final OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

			// Pairing is by position, so getNames() and getValues() must list entries in the same
			// order.
			final List<String> paramNames = new ArrayList<String>(ops.getNames());
			final List<String> paramValues = new ArrayList<String>(ops.getValues());

			resp = super.callGetResource("", paramNames.toArray(new String[0]), paramValues.toArray(new String[0]),
					secCtx);
		} catch (Exception e) {
			LOG.error("getTransformers(OptionalParams):", e);
			throw new OtmmRuntimeException(e);
		}

		return resp;
	}

}
