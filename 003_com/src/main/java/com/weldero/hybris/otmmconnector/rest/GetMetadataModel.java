/*
 * Reads metadata models from the OTMM REST API and keeps a process-wide mapping between model ids
 * and their legacy numeric ids. getModelObject fetches one model and getAllModels the whole list;
 * both go through getMetadataModel, which attaches the session cookie and retries once on a 401.
 * The static lookups modelNo2ModelId and modelId2ModelNo consult two shared maps and, on a miss,
 * reload both from getAllModels while holding the lock on id2NoMap, so lookups and reloads never
 * overlap.
 */
package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.metadata.MetadataModel;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelRepresentation;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelsCollectionRepresentation;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetMetadataModel extends OTMMRestClient {

	private static final Log LOG = LogFactory.getLog(GetMetadataModel.class);
	

	private final WebTarget modelTarget;
	/**
	 * Query parameters appended to every request, or null for none; values must be non-null, since
	 * toString is called on each.
	 */
	private Map<String, Object> queryParams = null;

	public GetMetadataModel() {
		modelTarget = getRootTarget(OTMMAPI_VERS).path("/metadatamodels");
	}
	public GetMetadataModel(Map<String, Object> qps) {
		this();
		queryParams = qps;
	}

	public MetadataModel getModelObject(String modelId) {
		try {
			Response getModelResponse = getMetadataModel(modelId);
			
			int status = getModelResponse.getStatus();
			if(status != 200) {
				String resp = getModelResponse.readEntity(String.class);
				LOG.error("No content was found for model "+modelId+", status="+status+", error: "+resp);
				return null;
			}
			
			MediaType mediaType = getModelResponse.getMediaType();
			String mimeType = String.valueOf(mediaType);
			MetadataModelRepresentation ar=null;
			if (mediaType != null && MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) { 
				ar=getModelResponse.readEntity(MetadataModelRepresentation.class);
			}	else
			{
				MultivaluedMap<String,Object> hdrs=getModelResponse.getHeaders();
				LOG.error("got unexpected mimetype "+mimeType+" , reply headers:"+hdrs);
				getModelResponse.close();
			}
			
			MetadataModel model=ar==null?null:ar.getMetadataModel();
			
			return model;
		} catch (UnsupportedEncodingException e) {
			LOG.error("cannot get model", e);
		}

		return null;
	}
	
	/**
	 * Requests the collection resource and returns the models it lists; a non-200 status, a
	 * non-JSON reply or an encoding failure gives null.
	 */
	public List<MetadataModel> getAllModels() {
		try {
			Response getModelResponse = getMetadataModel(null);
			
			int status = getModelResponse.getStatus();
			if(status != 200) {
				String resp = getModelResponse.readEntity(String.class);
				LOG.error("Could not get list of Models, status="+status+", error: "+resp);
				return null;
			}
			
			MediaType mediaType = getModelResponse.getMediaType();
			String mimeType = String.valueOf(mediaType);
			MetadataModelsCollectionRepresentation ar=null;
			if (mediaType != null && MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) { 
				ar = getModelResponse.readEntity(MetadataModelsCollectionRepresentation.class);
			}	else
			{
				MultivaluedMap<String,Object> hdrs=getModelResponse.getHeaders();
				LOG.error("got unexpected mimetype "+mimeType+" , reply headers:"+hdrs);
				getModelResponse.close();
			}
			
			List<MetadataModel> modelList=ar==null?null:ar.getMetadataModelList();
			
			return modelList;
		} catch (UnsupportedEncodingException e) {
			LOG.error("cannot get modelList", e);
		}

		return null;
	}
	/**
	 * A null modelId targets the collection itself, which getAllModels relies on; otherwise the id
	 * is appended as a path segment.
	 */
	private Response getMetadataModel(String modelId) throws UnsupportedEncodingException{
		Response response = null;
		WebTarget target = modelId == null
				 ? modelTarget
				 : modelTarget.path("/" + modelId );

		if(queryParams != null) {
			for(String param : queryParams.keySet()) {
				target = target.queryParam(param, queryParams.get(param).toString());
			}
		}
		
		NewCookie cookie=super.getCookie();
		LOG.info("cookie1="+(cookie==null?null:cookie.getName()));
		if(cookie == null) {
			cookie=super.createSession(OTMMAPI_VERS);

			LOG.info("cookie2="+(cookie==null?null:cookie.getName()));
		}
		// Makes two attempts at most. After a first 401 the response is closed and the retry uses
		// a new session; after a second 401 a new session is still created, but the unclosed 401
		// response is returned and the caller logs it as an error.
		for (int retry =0; retry<2; ++retry) {
			response=target.request(MediaType.APPLICATION_JSON_TYPE)
					.header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON +"; charset=UTF-8")
					.cookie(RestUtil.convertToRequestCookie(cookie))
					.get();
			int status = response.getStatus();
			LOG.info("retry="+retry+", status="+status);
			if(status == 401) {
				if (retry < 1) {
					response.close();
				}
				cookie=super.createSession(OTMMAPI_VERS);
				LOG.info("cookie3="+(cookie==null?null:cookie.getName()));
			} else {
				break;
			}
		}	
		return response;
	}
	/**
	 * Within this class both maps are accessed only while holding the monitor of id2NoMap, which
	 * therefore guards no2IdMap as well.
	 */
	static Map<String,Integer>id2NoMap=new HashMap<String,Integer>();
	static Map<Integer,String>no2IdMap=new HashMap<Integer,String>();
	/**
	 * initialise id<->no mappings (called from synchronised block so no need for
	 * further synch)
	 */
	private static void getStaticModelMapping() {
		// Fills both maps from one list request; entries are added or overwritten but never
		// removed, and a failed request leaves the maps as they were.
		GetMetadataModel mdm=new GetMetadataModel();
		List<MetadataModel> lm=mdm.getAllModels();
		if (lm==null) {
			return;
		}
		for (MetadataModel mm:lm) {
			id2NoMap.put(mm.getId().getId(),mm.getLegacyId());
			no2IdMap.put(mm.getLegacyId(),mm.getId().getId());
		}
		LOG.info("metadatamodels: "+id2NoMap);
	}
	/**
	 * Maps a legacy model number to its model id. A miss triggers a full reload before giving up,
	 * so a number the server does not list costs one list request on every call, and the result is
	 * then an empty string rather than null.
	 */
	public static String modelNo2ModelId(int no){
		synchronized(id2NoMap) {
			String id=no2IdMap.get(no);
			if (id==null) {
				// not mapped; reload the mapping in case it is out of date
				getStaticModelMapping();
				id=no2IdMap.get(no);
			}
			if (id==null) {
				return "";
			}
		return id;
		}
	}
	/**
	 * map a model id to its legacy model number, 0 if it cannot be mapped
	 */
	public static int modelId2ModelNo(String id){
		synchronized(id2NoMap) {
			Integer no=id2NoMap.get(id);
			if (no==null) {
				// not mapped; reload the mapping in case it is out of date
				getStaticModelMapping();
				no=id2NoMap.get(id);
			}
			if (no==null) {
				return 0;
			}
		return no;
		}
	}
}
