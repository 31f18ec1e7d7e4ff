package com.sap.document.sap.soap.functions.mc_style;

import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The searchObject answer is written as the service declares it: in the service's namespace, the hit
 * list, one item per hit, one Name/Value/Lang item per field.
 */
public class OtdcSearchObjectResponseTest
{
	@Test
	public void hitListIsWrittenAsNameValuePairs() throws Exception
	{
		final OtdcSNameValuePair pair = new ObjectFactory().createOtdcSNameValuePair();
		pair.setName("name(de)");
		pair.setValue("Bohrer");
		pair.setLang("de");
		final OtdcTtNameValuePairs hit = new OtdcTtNameValuePairs();
		hit.getItem().add(pair);
		final OtdcSearchObjectResponse response = new OtdcSearchObjectResponse();
		response.setHitlist(new OtdcTtHitlist());
		response.getHitlist().getItem().add(hit);

		final StringWriter xml = new StringWriter();
		JAXBContext.newInstance(OtdcSearchObjectResponse.class).createMarshaller().marshal(response, xml);

		assertTrue(xml.toString(), xml.toString().matches(".*<(\\w+:)?_-otdc_-searchObjectResponse "
				+ "xmlns(:\\w+)?=\"urn:sap-com:document:sap:soap:functions:mc-style\"><Hitlist><item><item><Name>name\\(de\\)</Name>"
				+ "<Value>Bohrer</Value><Lang>de</Lang></item></item></Hitlist>.*"));
	}
}
