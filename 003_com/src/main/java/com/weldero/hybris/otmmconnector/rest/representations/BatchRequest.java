/*
 * JAXB-bound batch wrapper with root element batch that holds a list of
 * CorrespondentCreationRequest objects. Field access binds the private list directly, and each
 * item is written as a correspondentCreationRequests element.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "batch")
@XmlAccessorType(XmlAccessType.FIELD)
public class BatchRequest {
    @XmlElement
    private List<CorrespondentCreationRequest> correspondentCreationRequests;

    public List<CorrespondentCreationRequest> getCorrespondentCreationRequests() {
        return correspondentCreationRequests;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list show through here.
     * The field stays null until set.
     */
    public void setCorrespondentCreationRequests(List<CorrespondentCreationRequest> correspondentCreationRequests) {
        this.correspondentCreationRequests = correspondentCreationRequests;
    }
}
