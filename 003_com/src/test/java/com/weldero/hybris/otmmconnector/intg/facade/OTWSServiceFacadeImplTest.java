/*
 * Runs OTMMFacade keyword searches inside the platform's service-layer test setup, with the facade
 * injected by Spring. One test expects a keyword search for test to report SUCCESS. The other
 * sends a request with no keyword and expects OtmmApplicationException.
 */
package com.weldero.hybris.otmmconnector.intg.facade;

import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;

import de.hybris.platform.servicelayer.ServicelayerTest;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OTWSServiceFacadeImplTest extends ServicelayerTest
{

	@Autowired
	private OTMMFacade oTMMFacade;


	@Test
	public void processRequestTest() throws Exception
	{
		final KeywordSearchRequestDTO oTKeywordSearchRequestDTO = new KeywordSearchRequestDTO();
		oTKeywordSearchRequestDTO.setRequestKeyword("test");
		System.out.println("test startedddddddddddddddddddddddddddddd");
		// Passes only if the facade completes the search and sets the result status to
		// StatusEnum.SUCCESS. A thrown exception fails the test.
		final KeywordSearchResponseDTO oTWSResponseDTO = oTMMFacade.keywordSearch(oTKeywordSearchRequestDTO);
		Assert.assertEquals(oTWSResponseDTO.getResult(), StatusEnum.SUCCESS);

	}

	/**
	 * A request with no keyword set is rejected: the facade throws the EmptyKeyword application
	 * exception.
	 */
	@Test(expected = OtmmApplicationException.class)
	public void processRequestTest1() throws Exception
	{
		// No keyword is set on this request, which is the condition the expected exception relies
		// on.
		final KeywordSearchRequestDTO oTSimpleSearchDTO = new KeywordSearchRequestDTO();
		System.out.println("test startedddddddddddddddddddddddddddddd");
		final KeywordSearchResponseDTO oTWSResponseDTO = oTMMFacade.keywordSearch(oTSimpleSearchDTO);
		Assert.assertEquals(oTWSResponseDTO.getResult(), StatusEnum.FAILURE);

	}
}
