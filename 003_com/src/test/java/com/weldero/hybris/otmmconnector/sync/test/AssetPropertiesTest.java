/*
 * Checks that AssetProperties can be built from the XML resource beside this class; the test
 * passes whenever the constructor throws nothing.
 */
package com.weldero.hybris.otmmconnector.sync.test;

import com.weldero.hybris.otmmconnector.sync.AssetProperties;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

@UnitTest
public class AssetPropertiesTest {

	@Test
	public void readAssetProperties()
	{
		InputStream assetPropertiesStream = null;
		try
		{
			assetPropertiesStream = getClass().getResourceAsStream("assetPropertiesMimeDiffers.xml");
			new AssetProperties(assetPropertiesStream);
		}
		finally
		{
			// closeQuietly also accepts the null left when the resource is not found.
			IOUtils.closeQuietly(assetPropertiesStream);
		}
	}
	
}
