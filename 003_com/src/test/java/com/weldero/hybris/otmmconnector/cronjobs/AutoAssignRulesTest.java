/*
 * Unit tests that build their objects by hand and mock the configuration and model service instead
 * of booting the platform. The first maps a file name to attribute ids through the indexed suffix
 * and attribute keys of the ImpEx helper. The second runs RemoveNonOpenTextMediaVisitor over a
 * product's localized media. It then checks that the map written back through the model service
 * keeps the OpenTextMediaModel entry and sets the other locale's entry to null.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.visitor.DefaultMediaVisitorContext;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaElement;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Rules of the auto-assignment: attribute ids by file suffix, removal of the product's other media.
 */
public class AutoAssignRulesTest
{
	@Test
	public void configuredSuffixMatchesWhateverItsCase()
	{
		final OtmmConnectorConfiguration config = mock(OtmmConnectorConfiguration.class);
		// Only index 0 is stubbed, so the mock returns null for the keys of any other index. The
		// configured suffix is ".JPG" in upper case, while the file is "shoe.jpg", so the match
		// has to ignore case.
		when(config.getConfigValue("otmm.impex.stem.0.suffix")).thenReturn(".JPG");
		when(config.getConfigValue("otmm.impex.stem.0.attribute")).thenReturn("picture");

		assertEquals(Collections.singletonList("picture"), new ImpEx(config).getAttributeIds("shoe.jpg"));
	}

	@Test
	public void removedLocalizedMediaIsClearedForItsLocale()
	{
		final ModelService modelService = mock(ModelService.class);
		final DefaultMediaVisitorContext context = new DefaultMediaVisitorContext();
		// The context is created with new rather than by Spring, so its model service is put in by
		// reflection, and this mock is where the visitor's write-back can be verified.
		ReflectionTestUtils.setField(context, "modelService", modelService);
		final ProductModel product = mock(ProductModel.class);
		// The product and the German media are mocks, and without these stubs getPk would return
		// null.
		when(product.getPk()).thenReturn(PK.fromLong(1));
		final MediaModel german = mock(MediaModel.class);
		when(german.getPk()).thenReturn(PK.fromLong(2));
		// The English media is a real OpenTextMediaModel, the one kind of entry the visitor is
		// expected to keep.
		final OpenTextMediaModel english = new OpenTextMediaModel();
		final Map<Locale, MediaModel> medias = new HashMap<>();
		medias.put(Locale.ENGLISH, english);
		medias.put(Locale.GERMAN, german);

		new RemoveNonOpenTextMediaVisitor(context).visitLocalizedMedia(new LocalizedMediaElement(medias, product, "picture"));

		final Map<Locale, MediaModel> expected = new HashMap<>();
		expected.put(Locale.ENGLISH, english);
		expected.put(Locale.GERMAN, null);
		// HashMap equality compares entries, so the expected map must hold the English media and
		// the German key mapped to null. atLeastOnce lets the visitor write the attribute more
		// than once.
		verify(modelService, atLeastOnce()).setAttributeValue(product, "picture", expected);
	}
}
