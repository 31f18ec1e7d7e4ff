package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The error body of the correspondent service: an error code (see {@link ErrorCode}) and a message.
 */
@XmlRootElement(name = "restError")
@XmlAccessorType(XmlAccessType.FIELD)
public class RestError {
    @XmlElement
    private String errorCode;

    @XmlElement
    private String message;

    public RestError() {
        // filled by JAXB
    }

    public RestError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
