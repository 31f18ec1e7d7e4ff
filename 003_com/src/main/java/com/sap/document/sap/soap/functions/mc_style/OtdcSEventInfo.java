package com.sap.document.sap.soap.functions.mc_style;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for _-otdc_-sEventInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="_-otdc_-sEventInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EventId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ComponentId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ContextName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TimeStamp" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="ObjectId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OriginalObjectId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="VersionNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ObjectName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ObjectType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Data" type="{urn:sap-com:document:sap:soap:functions:mc-style}_-otdc_-ttNameValues"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "_-otdc_-sEventInfo", propOrder = { "eventId", "componentId",
		"contextName", "timeStamp", "objectId", "originalObjectId",
		"versionNumber", "objectName", "objectType", "data" })
public class OtdcSEventInfo {

	// EventId, ComponentId and VersionNumber are int primitives. They are always written when
	// marshalling, and an absent element reads as 0, which cannot be told apart from an explicit
	// 0.
	@XmlElement(name = "EventId")
	protected int eventId;
	@XmlElement(name = "ComponentId")
	protected int componentId;
	// Required string and object fields start null. Nothing here checks them, and a null one is
	// omitted from the marshalled XML.
	@XmlElement(name = "ContextName", required = true)
	protected String contextName;
	// The xs:decimal is held as a BigDecimal, so its scale survives the round trip. Compare
	// timestamps with compareTo, not equals: 1.0 and 1.00 are unequal under equals but compare as
	// 0.
	@XmlElement(name = "TimeStamp", required = true)
	protected BigDecimal timeStamp;
	@XmlElement(name = "ObjectId", required = true)
	protected String objectId;
	@XmlElement(name = "OriginalObjectId", required = true)
	protected String originalObjectId;
	@XmlElement(name = "VersionNumber")
	protected int versionNumber;
	@XmlElement(name = "ObjectName", required = true)
	protected String objectName;
	@XmlElement(name = "ObjectType", required = true)
	protected String objectType;
	@XmlElement(name = "Data", required = true)
	protected OtdcTtNameValues data;

	// JAXB needs a no-argument constructor to build this class when unmarshalling.
	public OtdcSEventInfo() {
	}

	/**
	 * Gets the value of the eventId property.
	 * 
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * Sets the value of the eventId property.
	 * 
	 */
	public void setEventId(int value) {
		// The setters store values exactly as given, with no range or null check.
		this.eventId = value;
	}

	/**
	 * Gets the value of the componentId property.
	 * 
	 */
	public int getComponentId() {
		return componentId;
	}

	/**
	 * Sets the value of the componentId property.
	 * 
	 */
	public void setComponentId(int value) {
		this.componentId = value;
	}

	/**
	 * Gets the value of the contextName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContextName() {
		return contextName;
	}

	/**
	 * Sets the value of the contextName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContextName(String value) {
		this.contextName = value;
	}

	/**
	 * Gets the value of the timeStamp property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Sets the value of the timeStamp property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setTimeStamp(BigDecimal value) {
		this.timeStamp = value;
	}

	/**
	 * Gets the value of the objectId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 * Sets the value of the objectId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectId(String value) {
		this.objectId = value;
	}

	/**
	 * Gets the value of the originalObjectId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOriginalObjectId() {
		return originalObjectId;
	}

	/**
	 * Sets the value of the originalObjectId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOriginalObjectId(String value) {
		this.originalObjectId = value;
	}

	/**
	 * Gets the value of the versionNumber property.
	 * 
	 */
	public int getVersionNumber() {
		return versionNumber;
	}

	/**
	 * Sets the value of the versionNumber property.
	 * 
	 */
	public void setVersionNumber(int value) {
		this.versionNumber = value;
	}

	/**
	 * Gets the value of the objectName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * Sets the value of the objectName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectName(String value) {
		this.objectName = value;
	}

	/**
	 * Gets the value of the objectType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Sets the value of the objectType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectType(String value) {
		this.objectType = value;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is {@link OtdcTtNameValues }
	 * 
	 */
	public OtdcTtNameValues getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link OtdcTtNameValues }
	 * 
	 */
	public void setData(OtdcTtNameValues value) {
		this.data = value;
	}

}
