/*
 * Writes and checks product-assignment metadata on OTMM assets through the REST API. assign locks
 * the asset with assetStateChange, loads it through GetAsset, lets a SearchOtmm add the fields to
 * write, sends them as a PATCH and finally unlocks; isAssigned reads the product-info table of an
 * asset already loaded and looks for a row matching the given product. Requests reuse the parent
 * client's session cookie, send the security session id in the CSRFHdr header and retry once with
 * a new session on a 401.
 */
package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTable;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HybrisData extends OTMMRestClient {
	
	private static final Log LOG = LogFactory.getLog(HybrisData.class);

	/**
	 * Column ids of the product-info table in a fixed order that isAssigned indexes by position (0
	 * product id, 1 tag name, 2 attribute name, 3 catalog name, 4 PK, 5 system id), so reordering
	 * changes which argument is compared with which column.
	 */
	static final TeamsIdentifier[] fieldIds={
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT ID"),
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME"),
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME"),
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME"),
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT PK"),
		new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.SYSTEM ID")
	};
	final WebTarget assetTarget=getRootTarget(OTMMAPI_VERS).path("/assets");
	/**
	 * Chooses the load type when assign fetches the asset: full when true, metadata only when
	 * false.
	 */
	boolean isInherited=false;
	static final boolean setHybItemRef=false;
	
	public HybrisData(boolean isInherited) {
		this.isInherited=isInherited;
	}
	
	/**
	 * Sends the action as a form parameter in a PUT to the asset's state resource and returns true
	 * only when the final status is 200; two 401s in a row, or any other status, give false, the
	 * latter after its error body is logged.
	 */
	public boolean assetStateChange(String assetId,String action) {
		WebTarget target = assetTarget;
		NewCookie cookie=super.getCookie();
		if(cookie == null) {
			cookie=super.createSession(OTMMAPI_VERS);
		}

		target = target.path("/" + assetId + "/state");

		Form form=new Form();
		form.param("action", action);
		Response response=null;
		
		int status=0;
		for (int retry =0; retry<2; ++retry) {
			// Read inside the loop so that a retry sends the id of the session created after the
			// previous 401.
			int sessid=super.getSecuritySession().getId();
			if(LOG.isDebugEnabled()) {
				String message = MessageFormat.format("Changing state of asset \"{0}\" with session \"{1}\" to \"{2}\"(Try {3})", assetId, String.valueOf(sessid), action, retry + 1);
				LOG.debug(message);
			}
			response=target.request()
					.header(CSRFHdr, sessid)
					.cookie(RestUtil.convertToRequestCookie(cookie))
					.put(Entity.form(form));
			status = response.getStatus();
			if(status == 401) {
				response.close();
				cookie=super.createSession(OTMMAPI_VERS);
			} else {
				if(status != 200) {
					String resp = response.readEntity(String.class);
					LOG.error(action+" error: "+resp);
				}
				response.close();
				break;
			}

		}	
		if(status == 200) {
			return true;
		}
		return false;
	}
	/**
	 * Throws ClassCastException if the element under that id is not a MetadataTable; isAssigned
	 * catches it and returns false.
	 */
	private MetadataTable getOldData( Asset asset) throws Exception{
			MetadataCollection metadata=asset.getMetadata();
			MetadataTable pi=(MetadataTable)metadata.findElementById(new TeamsIdentifier("HYBRIS.TABLE.PRODUCT.PRODUCT INFO"));
			return pi;
	}
	/**
	 * Locks the asset, loads it, lets so add the fields to write, sends them as a PATCH and then
	 * unlocks. An exception thrown after the lock still unlocks the asset before it is rethrown.
	 */
	public void assign(String assetId,SearchOtmm so,String id,String tagName,String attrName,String mappedAttrName,
			String catName,String pk,String systemId) throws Exception {
		// A failed lock throws before the try block, so no unlock is attempted in that case.
		boolean locked=assetStateChange(assetId,"lock");
		if (!locked)
			throw new Exception("Unable to lock asset "+assetId);
		
		try {
		NewCookie cookie=super.getCookie();
		if(cookie == null) {
			cookie=super.createSession(OTMMAPI_VERS);
		}

		Map<String, Object> qps = new HashMap<String, Object>();
		String loadType=this.isInherited?"full":"metadata";
		qps.put("load_type", loadType);
		qps.put("level_of_detail", "slim");
		GetAsset ga=new GetAsset(qps);
		Asset asset=ga.getAssetObject(assetId);
		if (asset==null) {
			throw new Exception("Unable to get asset "+assetId);
		}
		
		List<MetadataField> metadataFieldsList=new ArrayList<>(fieldIds.length+1);
		
		so.addAssigned(metadataFieldsList,asset,id,mappedAttrName);
		
		// An empty list means there is nothing to write; no request is sent and the asset is only
		// unlocked.
		if (metadataFieldsList.size()>0) {

			AssetEditDataSet assetEditDataSet=new AssetEditDataSet();
			assetEditDataSet.setAssetIdentifier(new AssetIdentifier(assetId));
			assetEditDataSet.setMetadata(metadataFieldsList.toArray(new MetadataField[0]));
			EditedAsset patch=new EditedAsset();
			patch.setData(assetEditDataSet);

			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("method", "PATCH");
			WebTarget target = assetTarget.path("/" + assetId );
			for(Map.Entry<String, String> entry : paramMap.entrySet()) {
				// Encodes each query value and turns the plus signs that URLEncoder produces for
				// spaces into %20.
				target=target.queryParam(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8").replace("+", "%20"));
			}
			for (int retry =0; retry<2; ++retry) {
				int sessid=super.getSecuritySession().getId();
				if(LOG.isDebugEnabled()) {
					String message = MessageFormat.format("Updating metadata of asset \"{0}\" with session \"{1}\" (Try {2})", assetId, String.valueOf(sessid), retry + 1);
					LOG.debug(message);
				}
				Response response=target.request()
						.header(CSRFHdr, sessid)
						.cookie(RestUtil.convertToRequestCookie(cookie))
						.put(Entity.entity(patch, MediaType.APPLICATION_JSON_TYPE));
				int status = response.getStatus();
				if(status == 401) {
					response.close();
					if (retry == 1)
						throw new Exception("Unable to update asset "+assetId);
					cookie=super.createSession(OTMMAPI_VERS);
				} else {
					// Any status other than 200 or 401 aborts with an exception. Two 401s in a row
					// abort with one as well.
					if(response.getStatus() != 200) {
						String resp = response.readEntity(String.class);
						LOG.error("update error:"+resp);
						response.close();
						throw new Exception("Unable to update asset "+assetId);
					}
					response.close();
					break;
				}
			}	
		}
		} catch (Exception e) {
			// Unlocks before rethrowing so that a failed load or update does not leave the asset
			// locked; an exception from the unlock is attached to the original as suppressed.
			try {
				assetStateChange(assetId,"unlock");
			} catch (Exception unlockFailure) {
				e.addSuppressed(unlockFailure);
			}
			throw e;
		}
		boolean unlocked=assetStateChange(assetId,"unlock");
		if (!unlocked)
			throw new Exception("Unable to unlock asset "+assetId);
	}
	/**
	 * Returns true when one row of the product-info table equals productId, attributeId, catName,
	 * pk and systemId; the tag-name column is not compared, and a missing or unreadable table
	 * gives false.
	 */
	public boolean isAssigned(Asset asset,String productId,String attributeId,String catName,String pk,String systemId)
	{
		boolean match=false;
		MetadataTable oldData=null;
		try {
			 oldData=getOldData(asset);
		} catch (Exception e) {
			// no readable product info; treated as not assigned below
		}
		if (oldData==null) {
			return false;
		}
		// extract the current mappings
		MetadataValue[][] oldv=new MetadataValue[fieldIds.length][];
		for (int i=0;i<fieldIds.length;++i) {
			MetadataElement me=oldData.findElementById(fieldIds[i]);
			
			MetadataTableField mtf=(MetadataTableField)me;
			oldv[i]=mtf.getValues();
		}
		//look for any matching product Id
		int osz=oldv[0].length;
		for (int j=0;j<osz;++j) {
			match=true;
			for (int i=0;i<fieldIds.length&&match;++i) {
		String nv=null;
		switch(i) {
		case 0: 
			nv=productId;
			break;
		case 2: 
			nv=attributeId;
			break;
		case 3: 
			nv=catName;
			break;
		case 4: 
			nv=pk;
			break;
		case 5: 
			nv=systemId;
			break;
		default:
			// This continue skips index 1, the tag name, and moves on to the next column of the
			// same row.
			continue;
		}
			// A row with an empty value in any compared column never matches, even when the
			// argument is null.
			if (oldv[i][j].getValue()==null)
				match=false;
			else if (!oldv[i][j].getStringValue().equals(nv))
				match=false;
			}
			if (match) {
		// already present
		break;
			}
		}
		return match;
		}

}
