/*
 * Starts a JDK HttpServer on a free localhost port that answers every request under
 * /otmmapi/v3/assets/ with fixed JSON, builds an Assets client pointed at it through
 * ResourceConnectionFactoryImpl and calls getAssets with an asset-id selection. The test checks
 * the selection as the client encoded it in the query and the typed objects it reads from the
 * answer; the server is stopped in finally whatever fails.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionConstants;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataTableField;
import com.sun.net.httpserver.HttpServer;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.Response;

import org.junit.Test;

/**
 * Reads assets by id through the client's own JSON setup: the selection goes out as a JSON query
 * parameter, the answer comes back as a representation with a folder and an asset with a table.
 */
public class AssetsImplTest
{
	/**
	 * Two list entries told apart by their type value: container f1 with child counts, and asset
	 * a1 whose metadata holds table T with field T.F and the string value 7.
	 */
	private static final String ANSWER = "{\"assets_resource\":{\"asset_list\":["
			+ "{\"type\":\"container\",\"asset_id\":\"f1\",\"name\":\"Folder\",\"container_child_counts\":{\"asset_count\":2,\"container_count\":1}},"
			+ "{\"type\":\"asset\",\"asset_id\":\"a1\",\"name\":\"Pic\",\"metadata\":{\"metadata_element_list\":[{\"type\":\"table\",\"id\":\"T\","
			+ "\"metadata_element_list\":[{\"type\":\"table_field\",\"id\":\"T.F\",\"values\":[{\"value\":\"7\"}]}]}]}}]}}";

	@Test
	public void getAssetsWritesTheSelectionAndReadsTheAssets() throws Exception
	{
		// A one-element array lets the handler lambda, which can only capture effectively final
		// locals, hand the raw query back to the test.
		final String[] query = new String[1];
		// Port 0 lets the system choose a free port, read back later through
		// getAddress().getPort().
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/otmmapi/v3/assets/", exchange -> {
			query[0] = exchange.getRequestURI().getRawQuery();
			final byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length is sent up front because the body is a fixed byte array.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try
		{
			final Assets assets = new ResourceConnectionFactoryImpl("http://localhost:" + server.getAddress().getPort())
					.getOtmmResource(Assets.class, AssetsImpl.class);
			final AssetIdsSelectionContext selection = new AssetIdsSelectionContext();
			selection.setAssetIds(Collections.singletonList(new TeamsIdentifier("a1")));
			selection.setIncludeDescendants(SelectionConstants.Descendants.NONE);
			final SelectionContextParam param = new SelectionContextParam();
			param.setSelectionContext(selection);

			final Response response = assets.getAssets(param, assets.getOptionalParams(), new RestSecurityContextImpl("tsuper", null));

			// getRawQuery keeps the percent encoding, so the parameter name is cut off first and
			// the rest is decoded as UTF-8 into the JSON text.
			final String sent = URLDecoder.decode(query[0].replace("selection_context=", ""), StandardCharsets.UTF_8);
			// include_deleted_assets appears as false although the test never sets it.
			assertEquals("{\"selection_context_param\":{\"selection_context\":{\"asset_ids\":[\"a1\"],"
					+ "\"include_descendants\":\"NONE\",\"include_deleted_assets\":false}}}", sent);
			final List<Asset> read = response.readEntity(AssetCollectionRepresentation.class).getAssetList();
			// The cast succeeds only if the type value chose Container for the first entry.
			final Container folder = (Container) read.get(0);
			assertEquals("f1", folder.getContainerId().asString());
			assertEquals(2, folder.getContainerChildCounts().getAssetCount());
			final MetadataTableField column = (MetadataTableField) read.get(1).getMetadata().findElementById(new TeamsIdentifier("T.F"));
			// The string 7 in the JSON is read back as the int 7.
			assertEquals(7, column.getValues()[0].getIntValue());
			// The asset's first metadata field is the table field, so it reports itself as
			// tabular.
			assertTrue(read.get(1).getMetadata().getAllMetadataFields()[0].isTabular());
		}
		finally
		{
			server.stop(0);
		}
	}
}
