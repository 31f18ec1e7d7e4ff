/*
 * Runs as a ServicelayerTest, so modelService and the otmmHybrisSearch bean are injected through
 * @Resource. The test saves products across catalogs and versions, binds a searchObject SOAP body
 * with JAXB, passes its query statement to HybrisSearch.search, and checks the hitlist that call
 * fills in.
 */
package com.weldero.hybris.otmmconnector.hybrisSearch;

import static org.junit.Assert.assertEquals;

import com.sap.document.sap.soap.functions.mc_style.OtdcSearchObject;
import com.sap.document.sap.soap.functions.mc_style.OtdcTtHitlist;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.ServicelayerTest;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.StringReader;

import javax.annotation.Resource;
import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * A searchObject request, read from its SOAP body as the service binds it, finds the products created
 * through the model service and writes the requested fields back.
 */
public class HybrisSearchTest extends ServicelayerTest
{
	@Resource
	private ModelService modelService;

	@Resource(name = "otmmHybrisSearch")
	private HybrisSearch hybrisSearch;

	/**
	 * Sets the catalog id and name to the same string; only the version is saved, and the new
	 * catalog goes with it.
	 */
	private CatalogVersionModel version(final String catalogName, final String name)
	{
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId(catalogName);
		catalog.setName(catalogName);
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion(name);
		modelService.save(version);
		return version;
	}

	private void product(final String code, final CatalogVersionModel version)
	{
		final ProductModel product = modelService.create(ProductModel.class);
		product.setCode(code);
		product.setCatalogVersion(version);
		modelService.save(product);
	}

	@Test
	public void searchObjectFindsProductsByCriteria() throws Exception
	{
		// Of these five products only HS-100 and HS-200 meet every criterion: XX-100 shares their
		// version but not a code value, HS-300 is in Online and HS-110 is in another catalog.
		final CatalogVersionModel staged = version("hwcatalog", "Staged");
		product("HS-100", staged);
		product("HS-200", staged);
		product("XX-100", staged);
		product("HS-300", version("hwcatalog", "Online"));
		product("HS-110", version("othercatalog", "Staged"));

		// The connectionid item and the name item without operator do not narrow the result, since
		// the expected hits match on code, version and catalog alone.
		final String body = "<m:_-otdc_-searchObject xmlns:m=\"urn:sap-com:document:sap:soap:functions:mc-style\">"
				+ "<QueryStatement><ObjType>Product</ObjType><SearchCriteria>"
				+ "<item><Name>connectionid</Name><Value>c1</Value></item>"
				+ "<item><Name>name</Name><Value>no operator, no condition</Value></item>"
				+ "<item><Name>code</Name><Operator>BG</Operator><Value>HS-1,HS-2,HS-3</Value></item>"
				+ "<item><Name>catalogversion</Name><Operator>EQ</Operator><Value>Staged</Value></item>"
				+ "<item><Name>catalog</Name><Operator>EQ</Operator><Value>hwcatalog</Value></item>"
				+ "</SearchCriteria><ResultFields><item>code</item><item>tagName</item></ResultFields>"
				+ "<DamUser>u</DamUser><QueryLang>EN</QueryLang></QueryStatement></m:_-otdc_-searchObject>";
		// unmarshal with a declared type binds the body to OtdcSearchObject whatever its root
		// element, and getValue unwraps the JAXBElement it returns.
		final OtdcSearchObject request = JAXBContext.newInstance(OtdcSearchObject.class).createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(body)), OtdcSearchObject.class).getValue();

		// search writes its hits into the list the caller passes in instead of returning a new
		// one.
		final OtdcTtHitlist hits = new OtdcTtHitlist();
		hybrisSearch.search(hits, request.getQueryStatement());

		// Each hit carries the two requested result fields in request order; tagName is TAG for
		// both products.
		assertEquals("[[code=HS-100, tagName=TAG], [code=HS-200, tagName=TAG]]", hits.getItem().toString());
	}
}
