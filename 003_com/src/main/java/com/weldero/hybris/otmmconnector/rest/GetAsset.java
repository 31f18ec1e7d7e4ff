/*
 * Fetches one asset from the OTMM REST API's /assets resource, either as a raw stream or as a
 * parsed Asset. Both public methods go through the private getAsset, which builds the URL from the
 * asset id and any query parameters given at construction, attaches the session cookie from the
 * parent client and retries once with a new session on a 401. The callers then require status 200
 * and a JSON-compatible media type before reading the entity, and log and return null on any
 * failure.
 */
package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Map;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetAsset extends OTMMRestClient {

	private static final Log LOG = LogFactory.getLog(GetAsset.class);
	

	private final WebTarget assetTarget;
	/**
	 * Optional query parameters appended to every request, or null for none; each value must be
	 * non-null, because getAsset calls toString on it.
	 */
	private Map<String, Object> queryParams = null;

	public GetAsset() {
		assetTarget = getRootTarget(OTMMAPI_VERS).path("/assets");
	}
	public GetAsset(Map<String, Object> qps) {
		this();
		queryParams = qps;
	}

	/**
	 * Returns the body as a stream only for a 200 reply with a JSON-compatible media type; any
	 * other status, a missing or non-JSON media type or an encoding failure gives null.
	 */
	public InputStream getInputStream(String assetId) {

		try {
			Response getAssetResponse = getAsset(assetId);
			
			int status = getAssetResponse.getStatus();
			if(status != 200) {
				String resp = getAssetResponse.readEntity(String.class);
				LOG.error("No content was found for asset "+assetId+", status="+status+", error: "+resp);
				return null;
			}
			
			MediaType mediaType = getAssetResponse.getMediaType();
			String mimeType = String.valueOf(mediaType);
			InputStream is = null;
			if (mediaType != null && MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) { 
				is = getAssetResponse.readEntity(InputStream.class);
			}	else
			{
				MultivaluedMap<String,Object> hdrs=getAssetResponse.getHeaders();
				LOG.error("got unexpected mimetype "+mimeType+" , reply headers:"+hdrs);
				getAssetResponse.close();
			}
			
			return is;
		} catch (UnsupportedEncodingException e) {
			LOG.error("cannot get asset", e);
		}

		return null;
	}
	/**
	 * Applies the same checks as getInputStream, but unmarshals the JSON body into an
	 * AssetRepresentation and returns its Asset, or null when any step fails.
	 */
	public Asset getAssetObject(String assetId) {
		try {
			Response getAssetResponse = getAsset(assetId);
			
			int status = getAssetResponse.getStatus();
			if(status != 200) {
				String resp = getAssetResponse.readEntity(String.class);
				LOG.error("No content was found for asset "+assetId+", status="+status+", error: "+resp);
				return null;
			}
			
			MediaType mediaType = getAssetResponse.getMediaType();
			String mimeType = String.valueOf(mediaType);
			AssetRepresentation ar=null;
			if (mediaType != null && MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) { 
				ar=getAssetResponse.readEntity(AssetRepresentation.class);
			}	else
			{
				MultivaluedMap<String,Object> hdrs=getAssetResponse.getHeaders();
				LOG.error("got unexpected mimetype "+mimeType+" , reply headers:"+hdrs);
				getAssetResponse.close();
			}
			
			Asset asset=ar==null?null:ar.getAsset();
			
			return asset;
		} catch (UnsupportedEncodingException e) {
			LOG.error("cannot get asset", e);
		}

		return null;
	}
	private Response getAsset(String assetId) throws UnsupportedEncodingException{
		Response response = null;
		WebTarget target = assetTarget.path("/" + assetId );

		if(queryParams != null) {
			for(String param : queryParams.keySet()) {
				target = target.queryParam(param, queryParams.get(param).toString());
			}
		}
		
		NewCookie cookie=super.getCookie();
		if(cookie == null) {
			cookie=super.createSession(OTMMAPI_VERS);
		}
		// Makes at most two attempts: a 401 on the first replaces the cookie with a new session
		// and repeats the request, and any other status ends the loop. A 401 on the second attempt
		// still creates a session, but that 401 response is returned, so callers log it as a
		// non-200 error.
		for (int retry =0; retry<2; ++retry) {
			// Closes the previous 401 response before the retry sends a new request.
			if(response != null) {
				response.close();
			}
			if(LOG.isDebugEnabled()) {
				int sessionId=getSecuritySessionId();
				String message = MessageFormat.format("Retrieving asset \"{0}\" with session \"{1}\" (Try {2})", assetId, String.valueOf(sessionId), retry + 1);
				LOG.debug(message);
			}			response=target.request(MediaType.APPLICATION_JSON_TYPE)
					.header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON +"; charset=UTF-8")
					.cookie(RestUtil.convertToRequestCookie(cookie))
					.get();
			int status = response.getStatus();
			if(status == 401) {
				cookie=super.createSession(OTMMAPI_VERS);
			} else {
				break;
			}
		}	
		return response;
	}
}
