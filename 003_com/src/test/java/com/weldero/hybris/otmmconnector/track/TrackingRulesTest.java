/*
 * Unit tests of two tracking paths, run against mocked platform services. The first builds a
 * container holding one media that items 7 and 8 reference. The mocked DAO reports assignments for
 * items 7 and 9, and loading item 9 throws; after onRemove only the reference to 8 must remain.
 * The second marks the product's gallery attribute as modified and checks that the update visitor
 * reports the change to the event handler with the last argument true. Both tests use the mocked
 * interceptor context and model service fields, which JUnit 4 creates anew for each test method.
 */
package com.weldero.hybris.otmmconnector.track;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.impl.CatalogPatternList;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.model.OtmmItemReferenceModel;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerElement;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Tracking of media containers: a removed container and a container attribute set for the first time.
 */
public class TrackingRulesTest
{
	/**
	 * Shared by both tests, and each test stubs getModelService itself to return the mocked model
	 * service below.
	 */
	private final InterceptorContext hybrisContext = mock(InterceptorContext.class);
	private final ModelService modelService = mock(ModelService.class);

	@Test
	public void removedContainerDropsTheReferencesOfTheItemsThatUsedIt() throws Exception
	{
		// The interceptor reaches the model service through the context, so loading items by PK in
		// onRemove hits the stubs set further down.
		when(hybrisContext.getModelService()).thenReturn(modelService);
		final OtmmConnectorConfiguration config = mock(OtmmConnectorConfiguration.class);
		// Metadata synchronization is switched on and the catalog pattern list matches any catalog
		// version, so the result does not depend on the container's catalog version.
		when(config.isMetadataSynchronizationEnabled()).thenReturn(true);
		final CatalogPatternList catalogs = mock(CatalogPatternList.class);
		when(catalogs.matches((CatalogVersionModel) any())).thenReturn(true);
		when(config.getMetadataSynchronizationCatalogs()).thenReturn(catalogs);
		final OpenTextMediaModel media = new OpenTextMediaModel();
		// The media is referenced by items 7 and 8. The assertions expect 7 to be dropped, because
		// an assignment names it, and 8 to stay, because no assignment does.
		media.setAssignedTo(Arrays.asList(reference(7), reference(8)));
		final MediaContainerModel container = new MediaContainerModel();
		container.setMedias(Collections.singletonList(media));
		final OtmmContainerAssignmentModel assignment = new OtmmContainerAssignmentModel();
		assignment.setItemPk(PK.fromLong(7));
		assignment.setAttributeId("gallery");
		// an assignment of an item deleted since then does not keep the container
		final OtmmContainerAssignmentModel deletedItems = new OtmmContainerAssignmentModel();
		deletedItems.setItemPk(PK.fromLong(9));
		deletedItems.setAttributeId("gallery");
		final TrackingDAO trackingDao = mock(TrackingDAO.class);
		// The cast selects the ItemModel parameter type. The DAO reports items 7 and 9 as users of
		// the container under the attribute gallery.
		when(trackingDao.findContainerReferences((ItemModel) container)).thenReturn(Arrays.asList(assignment, deletedItems));
		final ItemModel product = mock(ItemModel.class);
		when(product.getPk()).thenReturn(PK.fromLong(7));
		when(modelService.get(PK.fromLong(7))).thenReturn(product);
		// Item 9 can't be loaded, as happens for a deleted item; the test expects onRemove to
		// carry on rather than throw.
		when(modelService.get(PK.fromLong(9))).thenThrow(new ModelLoadingException("no item with PK 9"));
		final OtmmTrackingInterceptor interceptor = new OtmmTrackingInterceptor();
		// The fields are set by reflection because the interceptor is built here without a Spring
		// context.
		ReflectionTestUtils.setField(interceptor, "otmmConnectorConfig", config);
		ReflectionTestUtils.setField(interceptor, "trackingDao", trackingDao);

		interceptor.onRemove(container, hybrisContext);

		// Worked result: references [7, 8], item 7 loads and is dropped, item 9 fails to load and
		// is passed over, leaving [8].
		assertEquals(1, media.getAssignedTo().size());
		assertEquals(PK.fromLong(8), media.getAssignedTo().get(0).getItemPk());
	}

	@Test
	public void containerAttributeSetForTheFirstTimeIsTracked()
	{
		final ProductModel product = new ProductModel();
		final MediaContainerModel container = new MediaContainerModel();
		// Only the product's gallery attribute is reported as modified, and reading its value
		// through the model service gives the new container.
		when(hybrisContext.isModified(product, "gallery")).thenReturn(true);
		when(hybrisContext.getModelService()).thenReturn(modelService);
		when(modelService.getAttributeValue(product, "gallery")).thenReturn(container);
		final TrackingEventHandler handler = mock(TrackingEventHandler.class);
		final UpdateVisitor visitor = new UpdateVisitor(null, new TrackingInterceptorContext(hybrisContext));
		ReflectionTestUtils.setField(visitor, "trackingEventHandler", handler);

		// The element ties the container to the product that owns it and to the attribute name.
		visitor.visitMediaContainer(new MediaContainerElement(container, product, "gallery"));

		// Only the attribute name and the final true are pinned down; the other arguments may be
		// anything.
		verify(handler).handleMediaContainerChanged(any(), eq("gallery"), any(), eq(true));
	}

	/**
	 * Builds an unsaved reference that carries only the item PK, which is all the assertions
	 * compare.
	 */
	private static OtmmItemReferenceModel reference(final long itemPk)
	{
		final OtmmItemReferenceModel reference = new OtmmItemReferenceModel();
		reference.setItemPk(PK.fromLong(itemPk));
		return reference;
	}
}
