package com.sap.document.sap.soap.functions.mc_style;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RfcExceptionMessage complex type: the optional message of an RFC fault. Its content
 * is read by no caller, so no member is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RfcExceptionMessage")
public class RfcExceptionMessage {

}
