/*
 * Sends asset requests for the "assets" resource through the inherited call methods, handing each
 * one a path relative to that resource and, for GET and PUT, parallel arrays of parameter names
 * and values. Every public call follows the same steps: optional trace logging, building the path,
 * flattening the caller's OptionalParamsImpl into the two lists, then delegating to
 * callGetResource, callPatchResource or callPutResource. Any exception from these steps, including
 * a failed cast to OptionalParamsImpl, is logged and rethrown wrapped in OtmmRuntimeException.
 * Some parameters that hold objects are turned into JSON strings in place before flattening.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.eldanex.security.SecuritySession;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssetsImpl extends OtmmResourceImpl implements Assets
{
	private static final Log		LOG					= LogFactory.getLog(AssetsImpl.class);

	/**
	 * Passed to the superclass with the base URL, so the paths built below are relative to it.
	 */
	private static final String		RESOURCE_PATH		= "assets";

	public AssetsImpl(final String baseUrl)
	{
		super(baseUrl, RESOURCE_PATH);
	}

	@Override
	public Response getAsset(final String assetId, final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx)
	{

		// This block runs before the try, so anything it throws reaches the caller unwrapped.
		if (LOG.isTraceEnabled())
		{
			String sessionId = getSessionIdForLogging(secCtx);
			LOG.trace("getAsset(String,OptionalParams)):ENTER: assetId=" + assetId + "; userId=" + secCtx.getUserId()
					+ "; sessionId= " + sessionId);
		}
		try
		{
			// With a single String argument this yields the id unchanged; a null id becomes the
			// text "null".
			final String path = MessageFormat.format("{0}", assetId);

			List<String> allParamNames = new ArrayList<String>();
			List<String> allParamValues = new ArrayList<String>();
			// The cast requires the concrete OptionalParamsImpl; another implementation fails here
			// and is wrapped below.
			OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
			allParamNames.addAll(ops.getNames());
			allParamValues.addAll(ops.getValues());

			return super.callGetResource(path, allParamNames.toArray(new String[allParamNames.size()]), allParamValues
					.toArray(new String[allParamValues.size()]), secCtx);
		}
		catch (final Exception e)
		{
			LOG.error("getAsset(String,OptionalParams)):", e);
			throw new OtmmRuntimeException(e);
		}
	}

	/**
	 * Never fails on missing context: a null secCtx or session gives "(unknow)", otherwise the
	 * session id is turned into text.
	 */
	public String getSessionIdForLogging(final RestSecurityContext secCtx)
	{
		SecuritySession securitySession = (secCtx != null ? secCtx.getSecuritySession() : null);
		String sessionId = (securitySession != null ? securitySession.getId() + "" : "(unknow)");
		return sessionId;
	}

	@Override
	public Response getAssets(final SelectionContextParam selection_context, final OtmmResource.OptionalParams optionalParams,
			final RestSecurityContext secCtx)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getAssets(SelectionContextParam, OptionalParams)):ENTER: userId=" + secCtx.getUserId() + "");
		}

		try
		{

			List<String> allParamNames = new ArrayList<String>();
			List<String> allParamValues = new ArrayList<String>();

			allParamNames.add("selection_context");
			// URLEncoder does form encoding and writes spaces as '+', so '+' is replaced with
			// "%20"; a JSON value "a b" becomes "a%20b", not "a+b".
			allParamValues.add(URLEncoder.encode(otmmMarshall(selection_context, MediaType.APPLICATION_JSON_TYPE), "UTF-8").replace(
					"+", "%20"));
			OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
			// Must run before getNames/getValues, because it replaces the data_load_request entry
			// in the caller's object and the copy has to see the encoded string.
			updateOptionalParams(ops);
			allParamNames.addAll(ops.getNames());
			allParamValues.addAll(ops.getValues());

			return super.callGetResource("", allParamNames.toArray(new String[allParamNames.size()]), allParamValues
					.toArray(new String[allParamValues.size()]), secCtx);
		}
		catch (final Exception e)
		{
			LOG.error("getAssets(SelectionContextParam, OptionalParams)):", e);
			throw new OtmmRuntimeException(e);
		}
	}

	/**
	 * Leaves the entry alone when it is absent or its declared type accepts a String, so an
	 * already serialized value is not encoded twice.
	 */
	private void updateOptionalParams(final OptionalParamsImpl optionalParams) throws UnsupportedEncodingException
	{
		if (optionalParams.get("data_load_request") != null)
		{
			OptionalParamsImpl.OptionalParam<?> dlrp = optionalParams.get("data_load_request");
			if (!(dlrp._type.isAssignableFrom(String.class)))
			{
				// Unlike selection_context, spaces here stay as '+' because no replace follows the
				// encoding.
				optionalParams.put("data_load_request", URLEncoder.encode(otmmMarshall((BaseParameter) dlrp._value,
						MediaType.APPLICATION_JSON_TYPE), "UTF-8"));
			}
		}
	}

	

	@Override
	public Response getContent(final String assetId, final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx)
	{
		if (LOG.isTraceEnabled())
		{
			String sessionId = getSessionIdForLogging(secCtx);
			LOG.trace("getContent(String,OptionalParams)):ENTER: assetId=" + assetId + "; userId=" + secCtx.getUserId()
					+ "; sessionId= " + sessionId);
		}

		try
		{
			// The content comes from the "contents" sub-path of the asset, e.g. id "42" gives
			// "42/contents".
			final String path = MessageFormat.format("{0}/contents", assetId);
			List<String> allParamNames = new ArrayList<String>();
			List<String> allParamValues = new ArrayList<String>();
			OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
			allParamNames.addAll(ops.getNames());
			allParamValues.addAll(ops.getValues());
			return super.callGetResource(path, allParamNames.toArray(new String[allParamNames.size()]), allParamValues
					.toArray(new String[allParamValues.size()]), secCtx);
		}
		catch (final Exception e)
		{
			LOG.error("getContent(String,OptionalParams)):", e);
			throw new OtmmRuntimeException(e);
		}
	}

	

	@Override
	public Response updateMetadata(final String assetId, final EditedAsset editedAsset, final RestSecurityContext secCtx)
	{
		if (LOG.isTraceEnabled())
		{
			String sessionId = getSessionIdForLogging(secCtx);
			LOG.trace("updateMetadata(String,EditedAsset,OptionalParams)):ENTER: assetId=" + assetId + "; userId=" + secCtx.getUserId()
					+ "; sessionId= " + sessionId);
		}

		try
		{
			final String path = MessageFormat.format("{0}", assetId);
			// The EditedAsset is sent as the JSON body of a PATCH; no query parameters are
			// involved.
			return super.callPatchResource(path, MediaType.APPLICATION_JSON_TYPE, editedAsset, secCtx);
		}
		catch (final Exception e)
		{
			LOG.error("updateMetadata(String,EditedAsset,OptionalParams)):", e);
			throw new OtmmRuntimeException(e);
		}
	}

	

	@Override
	public Response updateState(final String assetId, final String action, final OtmmResource.OptionalParams optionalParams,
			final RestSecurityContext secCtx)
	{
		if (LOG.isTraceEnabled())
		{
			String sessionId = getSessionIdForLogging(secCtx);
			LOG.trace("updateState(String,String,OptionalParams)):ENTER: assetId=" + assetId + "; action=" + action + "; userId=" + secCtx.getUserId()
					+ "; sessionId= " + sessionId);
		}
		try
		{
			final String path = MessageFormat.format("{0}/state", assetId);
			List<String> allParamNames = new ArrayList<String>();
			List<String> allParamValues = new ArrayList<String>();
			// "action" always comes first in the lists, ahead of every optional parameter.
			allParamNames.add("action");
			allParamValues.add(action);
			OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

			if (ops.get("asset_state_options") != null)
			{
				OptionalParamsImpl.OptionalParam<?> asop = ops.get("asset_state_options");
				// Object values are marshalled to JSON, but unlike in getAssets they are not
				// URL-encoded here.
				if (!(asop._type.isAssignableFrom(String.class)))
				{
					// Written to the same object as ops, before the lists are filled, so the JSON
					// text replaces the object value.
					optionalParams.put("asset_state_options", otmmMarshall((BaseParameter) asop._value,
							MediaType.APPLICATION_JSON_TYPE));
				}
			}
			allParamNames.addAll(ops.getNames());
			allParamValues.addAll(ops.getValues());
			// The names and values go to a PUT whose media type is form-urlencoded.
			return super.callPutResource(path,MediaType.APPLICATION_FORM_URLENCODED_TYPE, allParamNames.toArray(new String[allParamNames.size()]), allParamValues
					.toArray(new String[allParamValues.size()]), secCtx);
		}
		catch (final Exception e)
		{
			LOG.error("updateState(String,String,OptionalParams)):", e);
			throw new OtmmRuntimeException(e);
		}
	}

	
}
