/*
 * Command-line client that opens a REST session with a server on localhost, fetches two assets by
 * their identifiers, prints each asset's name and id, and closes the session. main calls init,
 * login, getAssets and logout in that order. init builds the security context and the resource
 * proxies that the other three methods read. login stores the session cookies in that shared
 * context, and logout runs in a finally block so the session is deleted even when the fetch
 * throws.
 */
package com.eldanex.resttest;

import com.eldanex.asset.Asset;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.AssetsImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

public class GetAssetsTest {
	
	private Sessions _sessionsResource;
	private Assets _assetsResource;
	private RestSecurityContext _secCtx;

	private void init() {
		final String mn = "init";
		System.out.println(mn);
		
		// The context starts with only a user id; login later adds the session cookies, and
		// getAssets and logout pass the context to the server on every call.
		_secCtx = new RestSecurityContextImpl("tsuper", null);
		ResourceConnectionFactory resourceFactory = new ResourceConnectionFactoryImpl("http://localhost:11090");
		_sessionsResource = resourceFactory.getOtmmSessionsResource();
		_assetsResource = resourceFactory.getOtmmResource(Assets.class, AssetsImpl.class);
	}
	
	private void login() {
		final String mn = "login() ";
		System.out.println(mn);
		
		Response resp = _sessionsResource.createSession(_secCtx.getUserId(), "<password>");
		System.out.println(mn+"resp="+resp);
		// Cookies are stored only on a 200 response; on any other status the context stays without
		// cookies and the later calls are sent without a session.
		if(resp.getStatus()==Response.Status.OK.getStatusCode()) {
			_secCtx.setCookies(resp.getCookies());
		}
	}

	private List<Asset> getAssets(List<String> assetIds) {
		final String mn = "getAssets()";
		System.out.println(mn+"assetIds="+assetIds);
		
		// set up the request parameters
		SelectionContextParam scp = new SelectionContextParam();
		AssetIdsSelectionContext sc = new AssetIdsSelectionContext();
		scp.setSelectionContext(sc);

		// Each id string is wrapped as an identifier in the given order; an empty input list gives
		// an empty selection.
		List<TeamsIdentifier> lti = new ArrayList<TeamsIdentifier>();
		for(String aId : assetIds) {
			lti.add(new TeamsIdentifier(aId));
		}
		sc.setAssetIds(lti);
		sc.setIncludeDeletedAssets(false); // don't return deleted assets
		sc.setIncludeDescendants(SelectionConstants.Descendants.NONE); // don't return descendant assets
		sc.setExclusionAssetIdList(null); // could specify the list of asset IDs to be excluded from the returned results here
		
		// The optional-parameter map comes from the resource itself and is filled here, then sent
		// with the selection context in the same request.
		OtmmResource.OptionalParams optionalParams = _assetsResource.getOptionalParams();
		optionalParams.put("load_type", "system");
		optionalParams.put("level_of_detail", "slim");
		// get the assets
		Response resp = _assetsResource.getAssets(scp, optionalParams, _secCtx);
		System.out.println(mn+"resp="+resp);

		// Assumes the response body is an asset collection; it is read only once, after the status
		// has been logged.
		List<Asset> la = resp.readEntity(AssetCollectionRepresentation.class).getAssetList();
		for(Asset a : la) {
			System.out.println("Asset: name="+a.getName()+"; id="+a.getAssetId().asString());
		}
		return la;
	}
	
	private void logout() {
		final String mn = "logout() ";
		System.out.println(mn);
		
		Response resp = _sessionsResource.deleteSession(_secCtx);
		System.out.println(mn+"resp="+resp);
	}

	public static void main(String args[]) throws Exception {
		GetAssetsTest getassetsTest = new GetAssetsTest();
		getassetsTest.init();
		getassetsTest.login();

		try {
			getassetsTest.getAssets(Arrays.asList(new String[] {"324b6cfe247e9389093dc94b0f2ccbcfc76b1056",
					                                        "ca71e0f176e801558d3c590beb45e3a793e81497"}));
		} finally {
			// Runs whether or not getAssets throws, so the session created by login is always
			// deleted.
			getassetsTest.logout();
		}
	}

}
