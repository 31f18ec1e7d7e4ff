/*
 * Drives a Media Management REST server through one session: it logs in, locks an asset, reads its
 * metadata, rewrites the Hybris product table with one extra row plus a new description, saves it
 * and unlocks the asset. Tabular metadata arrives as parallel columns (one field per column, one
 * value per row), so metadataFields2hybrisRows pivots the columns into keyed rows and
 * hybrisRows2metadataFields pivots rows back into columns. The three instance fields are filled by
 * init, and login stores session cookies on the shared security context, so calls must run in the
 * order init, login, update, logout.
 */
package com.eldanex.resttest;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.AssetsImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.hybris.otmmconnector.service.RIAMetadataElement;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

/**
 * Runnable test harness; each step prints its response so results are checked by reading the
 * console.
 */
public class UpdateMetadataTest {
	private Sessions _sessionsResource;
	private Assets _assetsResource;

	/**
	 * Carries the user id and, after a successful login, the session cookies; every asset call
	 * passes it.
	 */
	private RestSecurityContext _secCtx;

	/**
	 * Must run first: the session and asset resources and the security context are all null until
	 * it has run.
	 */
	private void init() {
		String mn = "init";
		System.out.println(mn);

		_secCtx = new RestSecurityContextImpl("tsuper", null);

		ResourceConnectionFactory resourceFactory = new ResourceConnectionFactoryImpl("http://localhost:11090");

		_sessionsResource = resourceFactory.getOtmmSessionsResource();
		// The asset resource is obtained by interface plus implementation class, while sessions
		// have a dedicated factory method.
		_assetsResource = resourceFactory.getOtmmResource(Assets.class, AssetsImpl.class);
	}

	private void login() {
		String mn = "login() ";
		System.out.println(mn);

		// The user id comes from the security context built in init, so login depends on init
		// having run.
		Response resp = _sessionsResource.createSession(_secCtx.getUserId(), "<password>");

		System.out.println(mn + "resp=" + resp);

		// Cookies are stored only on 200 OK; on any other status the context keeps no cookies and
		// later asset calls go without a session.
		if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
			_secCtx.setCookies(resp.getCookies());
		}
	}

	/**
	 * Exactly six ids count as Hybris table columns; SYSTEM ID passes this filter but is not used
	 * in the row key and is not set in the rows added below.
	 */
	private boolean isHybrisTabularFieldId(String id) {
		return id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT ID") || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME")
		        || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME")
		        || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME") || id.equals("HYBRIS.FIELD.PRODUCT.PRODUCT PK")
		        || id.equals("HYBRIS.FIELD.PRODUCT.SYSTEM ID");
	}

	/**
	 * Renders rows as "[{key;[elements]}{key;[elements]}]", with no separator between entries;
	 * used only for logging.
	 */
	private String dump2String(Map<String, List<RIAMetadataElement>> otmmRows) {
		// Iterates a copy of the key set, so the order is the HashMap's, not the insertion order.
		List<String> keys = Arrays.asList(otmmRows.keySet().toArray(new String[0]));

		StringBuilder sb = new StringBuilder("[");

		for (String key : keys) {
			List<RIAMetadataElement> mes = otmmRows.get(key);

			sb.append("{");
			sb.append(key).append(";").append(mes.toString());
			sb.append("}");
		}

		sb.append("]");

		return sb.toString();
	}

	/**
	 * Renders each table field as "{id;[values]}", using each value's string form, for logging.
	 */
	private String dump2String(List<MetadataTableField> mtfs) {
		StringBuilder sb = new StringBuilder("[");

		for (MetadataTableField mtf : mtfs) {
			sb.append("{");
			sb.append(mtf.getId().getId() + ";");
			MetadataValue[] vs = mtf.getValues();
			List<String> values = new ArrayList<>();
			for (MetadataValue v : vs) {
				values.add(v.getStringValue());
			}
			sb.append(values);
			sb.append("}");
		}

		sb.append("]");

		return sb.toString();
	}

	/**
	 * Returns a map from row key to row; an empty input array or an asset without Hybris columns
	 * yields an empty map, never null.
	 */
	private Map<String, List<RIAMetadataElement>> metadataFields2hybrisRows(MetadataField[] metadataFields) {
		System.out.println("metadataFields2hybrisRows(MetadataField[]):ENTER: metadataFields.length=" + metadataFields.length);

		Map<String, List<RIAMetadataElement>> otmmRows = new HashMap<>();

		if (metadataFields.length != 0) {
			List<MetadataTableField> hybrisMetadataTableFields = new ArrayList<>();

			for (MetadataField mf : metadataFields) {
				// Only tabular fields can be cast to MetadataTableField; the id check then keeps
				// just the Hybris columns.
				if (mf.isTabular()) {
					MetadataTableField mtf = (MetadataTableField) mf;
					String id = mf.getId().asString();
					if (isHybrisTabularFieldId(id)) {
						hybrisMetadataTableFields.add(mtf);
					}
				}
			}

			List<List<RIAMetadataElement>> hybrisRows = new ArrayList<>();

			// Each tabular field is a column; the r-th value of every column forms row r.
			for (int c = 0; c < hybrisMetadataTableFields.size(); c++) {
				MetadataTableField mtf = hybrisMetadataTableFields.get(c);

				String id = mtf.getId().asString();
				List<MetadataValue> vs = mtf.getListOfValues();

				// The first column with r+1 values creates row r; later columns append to it.
				// Example: PRODUCT ID [a, b] then CATALOG NAME [x] gives row 0 = [ID=a, CATALOG=x]
				// and row 1 = [ID=b].
				for (int r = 0; r < vs.size(); r++) {
					if (hybrisRows.size() <= r) {
						List<RIAMetadataElement> hybrisRow = new ArrayList<>();
						String riaValue = vs.get(r).getStringValue();
						hybrisRow.add(new RIAMetadataElement(id, riaValue));
						hybrisRows.add(hybrisRow);

					}
					else {
						List<RIAMetadataElement> hybrisRow = hybrisRows.get(r);
						String riaValue = vs.get(r).getStringValue();
						hybrisRow.add(new RIAMetadataElement(id, riaValue));
					}
				}
			}

			for (List<RIAMetadataElement> row : hybrisRows) {
				System.out.println("metadataFields2hybrisRows(MetadataField[]):hybrisRow=" + row);
			}

			for (List<RIAMetadataElement> row : hybrisRows) {
				String productId = "";
				String catalogName = "";
				String attributeName = "";

				for (RIAMetadataElement element : row) {
					String id = element.getId();
					// A null value is treated as empty so the string concatenation below never
					// contains "null".
					String value = element.getValue() != null ? element.getValue() : "";

					switch (id) {
					case "HYBRIS.FIELD.PRODUCT.PRODUCT ID":
						productId = value;
						break;
					case "HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME":
						catalogName = value;
						break;
					case "HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME":
						attributeName = value;
						break;
					default:
						break;
					}
				}

				// Rows are keyed by product id + catalog name + attribute name.
				String uniqueKey = productId + catalogName + attributeName;

				// A row whose product id, catalog name and attribute name are all empty gets no
				// key and is dropped; a row whose key repeats an earlier one replaces it.
				if (!uniqueKey.isEmpty()) {
					otmmRows.put(uniqueKey, row);
				}
			}
		}
		else {
			System.out.println("metadataFields2hybrisRows(MetadataField[]):No Hybris metadata fields found in asset.");
		}

		System.out.println("metadataFields2hybrisRows(MetadataField[]):LEAVE: metadata rows = " + dump2String(otmmRows));

		return otmmRows;
	}

	/**
	 * Inverse pivot: each row's element with a given id is appended to that id's column, so value
	 * i of a column comes from the i-th row (in map order) carrying that id. Row order follows the
	 * HashMap's iteration, not the asset's original order.
	 */
	private List<MetadataTableField> hybrisRows2metadataFields(Map<String, List<RIAMetadataElement>> hybrisRows) {
		System.out.println("hybrisRows2metadataFields((Map<String, List<RIAMetadataElement>>):ENTER: hybrisRows="
		        + dump2String(hybrisRows));

		List<MetadataTableField> hybrisTabularFields = new ArrayList<>();
		Map<String, MetadataTableField> tabularFieldsMap = new HashMap<>();

		for (List<RIAMetadataElement> row : hybrisRows.values()) {
			for (RIAMetadataElement rme : row) {
				String id = rme.getId();

				if (tabularFieldsMap.containsKey(id)) {
					tabularFieldsMap.get(id).addValue(new MetadataValue(rme.getValue()));
				}
				else {
					// The first element seen for an id creates its column; later ones only add
					// values to it.
					MetadataTableField metadataTableField = new MetadataTableField(new TeamsIdentifier(id));
					metadataTableField.addValue(new MetadataValue(rme.getValue()));
					tabularFieldsMap.put(id, metadataTableField);
				}
			}
		}

		// Column order in the result is the HashMap's order of ids.
		hybrisTabularFields.addAll(tabularFieldsMap.values());

		System.out.println("hybrisRows2metadataFields((Map<String, List<RIAMetadataElement>>):LEAVE: hybrisTabularFields="
		        + dump2String(hybrisTabularFields));

		return hybrisTabularFields;
	}

	/**
	 * Lock, read, edit, save and unlock the asset; the unlock sits in finally so it is sent even
	 * when reading or saving throws.
	 */
	private void updateSortedMetadata() {
		String mn = "updateSortedMetadata() ";
		System.out.println(mn + "-> ENTER");

		String assetId = "ca71e0f176e801558d3c590beb45e3a793e81497";

		// 1. Lock asset

		OtmmResource.OptionalParams optionalParams = _assetsResource.getOptionalParams();
		Response resp = _assetsResource.updateState(assetId, "lock", optionalParams, _secCtx);
		System.out.println(mn + "resp_1=" + resp);
		try {

		// 2. Get asset

		optionalParams = _assetsResource.getOptionalParams();
		// Asks the server to load the asset's metadata, which the steps below read from the
		// response entity.
		optionalParams.put("load_type", "metadata");

		resp = _assetsResource.getAsset(assetId, optionalParams, _secCtx);
		System.out.println(mn + "resp_2=" + resp);

		AssetRepresentation repr = resp.readEntity(AssetRepresentation.class);
		Asset asset = repr.getAsset();

		// 3. Update asset

		MetadataCollection metadataCollection = asset.getMetadata();
		MetadataField[] oldMetadataFields = metadataCollection.getAllMetadataFields();

		// Current table as keyed rows; the new row is added to this map before converting back.
		Map<String, List<RIAMetadataElement>> oldHybrisRows = metadataFields2hybrisRows(oldMetadataFields);

		List<RIAMetadataElement> row = new ArrayList<>();

		row.add(new RIAMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ID", "product_id_4"));
		row.add(new RIAMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME", "tag_name_4"));
		row.add(new RIAMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME", "attribute_name_4"));
		row.add(new RIAMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME", "catalog_name_4"));
		row.add(new RIAMetadataElement("HYBRIS.FIELD.PRODUCT.PRODUCT PK", "pk_4"));

		// Built in the same order as metadataFields2hybrisRows (product id + catalog name +
		// attribute name), so if a row with these three values already exists it is replaced
		// rather than duplicated.
		String uniqueKey = "product_id_4" + "catalog_name_4" + "attribute_name_4";

		oldHybrisRows.put(uniqueKey, row);

		List<MetadataField> mdfs = new ArrayList<MetadataField>();
		EditedAsset editedAsset = new EditedAsset();
		AssetEditDataSet data = new AssetEditDataSet();
		editedAsset.setData(data);

		data.setAssetIdentifier(new AssetIdentifier(assetId));

		// Sets the description as a plain single-valued field next to the rebuilt table columns.
		MetadataField metadataField = new MetadataField(new TeamsIdentifier("ELDANEX.FIELD.ASSET DESCRIPTION"));

		MetadataValue metadataValue = new MetadataValue("Asset created using REST API UpdateMetadataTest sample_2.");
		metadataField.setValue(metadataValue);
		mdfs.add(metadataField);

		// Sends the complete table, old rows plus the new one, since every column is rebuilt from
		// the merged map.
		mdfs.addAll(hybrisRows2metadataFields(oldHybrisRows));

		data.setMetadata(mdfs.toArray(new MetadataField[mdfs.size()]));

		optionalParams = _assetsResource.getOptionalParams();
		// The update call takes no optional parameters; it sends only the edited asset and the
		// security context.
		resp = _assetsResource.updateMetadata(assetId, editedAsset, _secCtx);
		System.out.println(mn + "resp_3=" + resp);
		}
		finally {

		// 4. Unlock asset

		optionalParams = _assetsResource.getOptionalParams();
		resp = _assetsResource.updateState(assetId, "unlock", optionalParams, _secCtx);
		System.out.println(mn + "resp_4=" + resp);
		}
	}

	/**
	 * Variant that appends values directly to the existing columns instead of pivoting to rows.
	 * Unlike updateSortedMetadata it has no try/finally, so an exception after the lock skips the
	 * unlock.
	 */
	private void updateMetadata() throws Exception {
		String mn = "updateMetadata() ";
		System.out.println(mn + "-> ENTER");

		String assetId = "ca71e0f176e801558d3c590beb45e3a793e81497";

		// 1. Lock asset

		OtmmResource.OptionalParams optionalParams = _assetsResource.getOptionalParams();
		Response resp = _assetsResource.updateState(assetId, "lock", optionalParams, _secCtx);
		System.out.println(mn + "resp_1=" + resp);

		// 2. Get asset

		optionalParams = _assetsResource.getOptionalParams();
		optionalParams.put("load_type", "metadata");

		resp = _assetsResource.getAsset(assetId, optionalParams, _secCtx);
		System.out.println(mn + "resp_2=" + resp);

		AssetRepresentation repr = resp.readEntity(AssetRepresentation.class);
		Asset asset = repr.getAsset();

		// 3. Update metadata

		// 3.1. Collect the Hybris tabular fields by id

		MetadataCollection metadataCollection = asset.getMetadata();
		MetadataField[] metadataFields = metadataCollection.getAllMetadataFields();

		Map<String, MetadataTableField> updatedHybrisTabularFields = new HashMap<String, MetadataTableField>();

		// Non-tabular fields are only printed; tabular fields with a Hybris id are collected by
		// id.
		for (MetadataField mf : metadataFields) {
			if (mf.isTabular()) {
				MetadataTableField mtf = (MetadataTableField) mf;
				List<MetadataValue> vs = mtf.getListOfValues();

				List<String> values = new ArrayList<>();

				for (MetadataValue v : vs) {
					values.add(v.getStringValue());
				}

				System.out.println("mtf=" + mtf.getId().getId() + ";" + mtf.getName() + ";" + values);

				String id = mf.getId().asString();

				if (isHybrisTabularFieldId(id)) {
					// If the same id occurs twice, the later field's single value is appended to
					// the first field, and only the first field is sent.
					if (updatedHybrisTabularFields.containsKey(id)) {
						updatedHybrisTabularFields.get(id).addValue(mf.getValue());
					}
					else {
						updatedHybrisTabularFields.put(id, (MetadataTableField) mf);
					}
				}
			}
			else {
				System.out.println("mf=" + mf.getId().getId() + ";" + mf.getName() + ";" + mf.getValue());
			}
		}

		// 3.2. Build the edited asset with the description and the extended tabular fields

		List<MetadataField> mdfs = new ArrayList<MetadataField>();
		EditedAsset editedAsset = new EditedAsset();
		AssetEditDataSet data = new AssetEditDataSet();
		editedAsset.setData(data);

		data.setAssetIdentifier(new AssetIdentifier(assetId));

		MetadataField metadataField = new MetadataField(new TeamsIdentifier("ELDANEX.FIELD.ASSET DESCRIPTION"));

		MetadataValue metadataValue = new MetadataValue("Asset created using REST API UpdateMetadataTest sample_2.");
		metadataField.setValue(metadataValue);
		mdfs.add(metadataField);

		// Each of the five ids must already be in the map; appending one value to each column adds
		// a new last row, e.g. columns with 2 values grow to 3, and the new row sits at index 2.
		updatedHybrisTabularFields.get("HYBRIS.FIELD.PRODUCT.PRODUCT ID").addValue(new MetadataValue("product_id_3"));
		updatedHybrisTabularFields.get("HYBRIS.FIELD.PRODUCT.PRODUCT TAG NAME").addValue(new MetadataValue("tag_name_3"));
		updatedHybrisTabularFields.get("HYBRIS.FIELD.PRODUCT.PRODUCT ATTRIBUTE NAME").addValue(new MetadataValue(
		        "attribute_name_3"));
		updatedHybrisTabularFields.get("HYBRIS.FIELD.PRODUCT.PRODUCT CATALOG NAME").addValue(new MetadataValue("catalog_name_3"));
		updatedHybrisTabularFields.get("HYBRIS.FIELD.PRODUCT.PRODUCT PK").addValue(new MetadataValue("pk_3"));
		// SYSTEM ID, if collected, is sent unchanged, so its column ends up one value shorter than
		// the five extended ones.
		mdfs.addAll(updatedHybrisTabularFields.values());

		data.setMetadata(mdfs.toArray(new MetadataField[mdfs.size()]));

		optionalParams = _assetsResource.getOptionalParams();
		resp = _assetsResource.updateMetadata(assetId, editedAsset, _secCtx);
		System.out.println(mn + "resp_3=" + resp);

		// 4. Unlock asset

		optionalParams = _assetsResource.getOptionalParams();
		resp = _assetsResource.updateState(assetId, "unlock", optionalParams, _secCtx);
		System.out.println(mn + "resp_4=" + resp);

		System.out.println(mn + "<- LEAVE");
	}

	private void logout() {
		String mn = "logout() ";
		System.out.println(mn);

		// Ends the server session identified by the cookies held in the security context.
		Response resp = _sessionsResource.deleteSession(_secCtx);

		System.out.println(mn + "resp=" + resp);
	}

	/**
	 * <p>
	 * Main method.
	 * </p>
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		UpdateMetadataTest updateMetadataTest = new UpdateMetadataTest();

		// init must precede login, because login reads the sessions resource and security context
		// that init creates.
		updateMetadataTest.init();

		updateMetadataTest.login();
		// logout is in finally so the server session is closed even if the update throws; the
		// exception still propagates out of main.
		try {
			updateMetadataTest.updateSortedMetadata();
		}
		finally {
			updateMetadataTest.logout();
		}
	}
}
