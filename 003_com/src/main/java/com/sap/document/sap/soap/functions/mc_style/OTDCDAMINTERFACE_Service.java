package com.sap.document.sap.soap.functions.mc_style;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the OTDC_DAM_INTERFACE service. Both port getter pairs below return the same
 * OTDCDAMINTERFACE interface and differ only in the port QName they request.
 */
@WebServiceClient(name = "OTDC_DAM_INTERFACE", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", wsdlLocation = "file:/D:/MyProjects/PSM/OtmmNotifications/NotificationService/src/conf/xml-resources/web-services/OTDC_DAM_INTERFACE/wsdl/SAPOTDCWS.wsdl")
public class OTDCDAMINTERFACE_Service extends Service {

	private static final QName OTDCDAMINTERFACE_QNAME = new QName("urn:sap-com:document:sap:soap:functions:mc-style",
			"OTDC_DAM_INTERFACE");

	static {
		// The WSDL URL is built once, at class load. A MalformedURLException is stored here
		// instead of thrown, so loading the class still succeeds and the failure appears only when
		// the no-argument constructor runs.
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL(
					"file:/D:/MyProjects/PSM/OtmmNotifications/NotificationService/src/conf/xml-resources/web-services/OTDC_DAM_INTERFACE/wsdl/SAPOTDCWS.wsdl");
		} catch (MalformedURLException ex1) {
			e = new WebServiceException(ex1);
		}
		OTDCDAMINTERFACE_WSDL_LOCATION = url;
		OTDCDAMINTERFACE_EXCEPTION = e;
	}

	/**
	 * Uses the WSDL location fixed at class load. Throws the stored WebServiceException if that
	 * URL could not be built.
	 */
	public OTDCDAMINTERFACE_Service() {
		super(__getWsdlLocation(), OTDCDAMINTERFACE_QNAME);
	}

	/**
	 * Takes its own WSDL location and service name, so it never reads the stored URL or its stored
	 * exception.
	 */
	public OTDCDAMINTERFACE_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	/**
	 * 
	 * @return returns OTDCDAMINTERFACE
	 */
	@WebEndpoint(name = "OTDC_DAM_INTERFACE")
	public OTDCDAMINTERFACE getOTDCDAMINTERFACE() {
		return super.getPort(OTDCDAMINTERFACE_QNAME, OTDCDAMINTERFACE.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link WebServiceFeature} to configure on the
	 *            proxy. Supported features not in the <code>features</code>
	 *            parameter will have their default values.
	 * @return returns OTDCDAMINTERFACE
	 */
	@WebEndpoint(name = "OTDC_DAM_INTERFACE")
	public OTDCDAMINTERFACE getOTDCDAMINTERFACE(
			WebServiceFeature... features) {
		return super.getPort(OTDCDAMINTERFACE_QNAME, OTDCDAMINTERFACE.class,
				features);
	}

	private final static URL OTDCDAMINTERFACE_WSDL_LOCATION;
	private final static WebServiceException OTDCDAMINTERFACE_EXCEPTION;
	private final static QName OTDCDAMINTERFACE_SOAP12_QNAME = new QName(
			"urn:sap-com:document:sap:soap:functions:mc-style", "OTDC_DAM_INTERFACE_SOAP12");

	/**
	 * 
	 * @return returns OTDCDAMINTERFACE
	 */
	@WebEndpoint(name = "OTDC_DAM_INTERFACE_SOAP12")
	public OTDCDAMINTERFACE getOTDCDAMINTERFACESOAP12() {
		// Requests the OTDC_DAM_INTERFACE_SOAP12 port. Which binding it gets depends on what the
		// WSDL declares for that port name.
		return super.getPort(OTDCDAMINTERFACE_SOAP12_QNAME, OTDCDAMINTERFACE.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link WebServiceFeature} to configure on the
	 *            proxy. Supported features not in the <code>features</code>
	 *            parameter will have their default values.
	 * @return returns OTDCDAMINTERFACE
	 */
	@WebEndpoint(name = "OTDC_DAM_INTERFACE_SOAP12")
	public OTDCDAMINTERFACE getOTDCDAMINTERFACESOAP12(
			WebServiceFeature... features) {
		return super.getPort(OTDCDAMINTERFACE_SOAP12_QNAME,
				OTDCDAMINTERFACE.class, features);
	}

	/**
	 * Every failing call rethrows the same exception instance, with the original
	 * MalformedURLException as its cause.
	 */
	private static URL __getWsdlLocation() {
		if (OTDCDAMINTERFACE_EXCEPTION != null) {
			throw OTDCDAMINTERFACE_EXCEPTION;
		}
		return OTDCDAMINTERFACE_WSDL_LOCATION;
	}

}
