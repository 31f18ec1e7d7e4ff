/*
 * Imports one ImpEx script twice into the booted master tenant and reads the results back through
 * the DAO beans, so that a second pass must update items by their unique columns rather than add
 * new ones. In the script the spec row names deliveries that are only inserted under a later
 * header, and each delivery row chooses its subtype in its first column. The re-import changes
 * only the spec's delivery list, and the test then checks the delivery count, the default
 * delivery, the display name with its semicolon and the spec's replaced list.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.dao.AssetAssignmentSpecDao;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.impex.jalo.ImpExManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * An assignment configuration imported with ImpEx, as the system setup imports one: asset deliveries of
 * several subtypes and a spec that refers to them before they are defined.
 */
public class AssignmentConfigurationImportTest
{
	/**
	 * The spec is keyed on item type, explicit attribute and content type, so the same row
	 * imported twice hits one item. Each delivery row's first column names the subtype to create.
	 * The quoted display name keeps its semicolon inside one field. The empty isDefault on
	 * Original falls back to default=false. The spec's delivery names refer to rows further down,
	 * which ImpEx can only resolve once those deliveries exist.
	 */
	private static final String IMPEX = "$spec=AssetAssignmentSpec\n" //
			+ "INSERT_UPDATE $spec;otmmItemType(code)[unique=true];otmmExplicitAttribute(qualifier,enclosingType(code))[unique=true];"
			+ "otmmContentType(code)[unique=true];otmmAssetDeliveryDefinitions(name)\n" //
			+ ";Product;picture:Product;BITMAP;Preview,Original\n" //
			+ "# the deliveries\n" //
			+ "INSERT_UPDATE OtmmAssetDelivery;name[unique=true];displayName[lang=en];isDefault[default=false]\n" //
			+ "MediaDeliveryService;Preview;\"Preview; small\";true\n" //
			+ "ContentByExportDelivery;Original;Original;\n";

	/**
	 * Master tenant's Spring context, set once in boot and shared by every test of the class to
	 * look up the DAO beans.
	 */
	private static ApplicationContext context;

	@BeforeClass
	public static void boot()
	{
		context = Registry.activateMasterTenant().getApplicationContext();
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	/**
	 * The script is encoded with the same charset that is passed to importDataLight, so any
	 * non-ASCII text in it would reach ImpEx unchanged.
	 */
	private static void importData(final String impex) throws Exception
	{
		ImpExManager.getInstance().importDataLight(new ByteArrayInputStream(impex.getBytes(StandardCharsets.UTF_8)), "UTF-8", true);
	}

	@Test
	public void importCreatesAndUpdatesItemsByTheirUniqueKeys() throws Exception
	{
		importData(IMPEX);
		// The second script differs only in the spec's delivery list, from Preview,Original to
		// Original. The key columns stay the same, so this row has to update the existing spec.
		importData(IMPEX.replace(";Product;picture:Product;BITMAP;Preview,Original", ";Product;picture:Product;BITMAP;Original"));

		final OtmmAssetDeliveryDao deliveries = context.getBean("otmmAssetDeliveryDao", OtmmAssetDeliveryDao.class);
		final OtmmAssetDeliveryModel preview = deliveries.findByName("Preview");
		assertTrue(preview instanceof MediaDeliveryServiceModel);
		assertEquals("Preview; small", preview.getDisplayName(Locale.ENGLISH));
		// Preview is the only row that sets isDefault to true, so findDefault has to return it.
		assertEquals(preview, deliveries.findDefault());
		// Two deliveries after two imports show that the rows were updated by name and not
		// duplicated.
		assertEquals(2, deliveries.findAll().size());

		final Collection<AssetAssignmentSpecModel> specs = context.getBean("assetAssignmentSpecDao", AssetAssignmentSpecDao.class).findAll();
		assertEquals(1, specs.size());
		final AssetAssignmentSpecModel spec = specs.iterator().next();
		assertEquals("BITMAP", spec.getOtmmContentType().getCode());
		assertEquals("picture", spec.getOtmmExplicitAttribute().getQualifier());
		// The list holds Original alone, so the second import replaced the collection instead of
		// adding to it.
		assertEquals(Arrays.asList(deliveries.findByName("Original")), spec.getOtmmAssetDeliveryDefinitions());
	}
}
