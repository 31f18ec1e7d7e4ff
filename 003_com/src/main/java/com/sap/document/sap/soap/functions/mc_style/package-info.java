/**
 * Beans of the OTDC_DAM_INTERFACE service: their root elements belong to the service's namespace, the
 * elements inside them to none.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn:sap-com:document:sap:soap:functions:mc-style")
package com.sap.document.sap.soap.functions.mc_style;
