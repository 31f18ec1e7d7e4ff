/*
 * Request data for creating a correspondent, bound by field to the XML root
 * correspondentCreationRequest. It carries a folder name, a parent folder id and a parent path, a
 * folder type, a policy, a hierarchy flag and the required MasterObject.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "correspondentCreationRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CorrespondentCreationRequest {
    @XmlElement
    private String folderName;

    @XmlElement
    private String parentFolderId;

    @XmlElement
    private String parentPath;

    /**
     * The initializer, not defaultValue, keeps false when the element is absent on unmarshal or
     * when the object is built in code. Because the flag is primitive, it is always marshalled and
     * never omitted.
     */
    @XmlElement(defaultValue = "false")
    private boolean autoCreateHierarchy = false;

    @XmlElement
    private String folderType;

    @XmlElement
    private String policy;

    /**
     * required = true only marks the element as required in JAXB's schema model, and nothing here
     * checks it, so the field can still be null. It is package-private, which field access still
     * binds.
     */
    @XmlElement(required = true)
    MasterObject masterObject;

    public MasterObject getMasterObject() {
        return masterObject;
    }

    public void setMasterObject(MasterObject masterObject) {
        this.masterObject = masterObject;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isAutoCreateHierarchy() {
        return autoCreateHierarchy;
    }

    public void setAutoCreateHierarchy(boolean autoCreateHierarchy) {
        this.autoCreateHierarchy = autoCreateHierarchy;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
