/*
 * Request that exposes the fields of one stored OtmmAssignmentStatusModel through getters. It
 * keeps no copies, so every value is read from the model at call time. setAssignmentStatus must be
 * called before any getter, since each one dereferences the model. The product code, the product
 * check and the item PK come from the model's item.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;

import de.hybris.platform.core.model.ItemModel;

public class AssociationRequestDTO extends AbstractRequestDTO {
    
    private OtmmAssignmentStatusModel assignmentStatus;
    
    public OtmmAssignmentStatusModel getAssignmentStatus() {
        return assignmentStatus;
    }
    public void setAssignmentStatus(OtmmAssignmentStatusModel assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }
    public String getAssetId() {
        return assignmentStatus.getOtmmAssetId();
    }
    /**
     * Looks up the product code of the assigned item on each call through ItemModelUtil.
     */
    public String getProductCode() {
        ItemModel item = assignmentStatus.getOtmmItem();
        String productCode = ItemModelUtil.getProductCode(item, null);
        return productCode; 
    }
    public String getAssociatedTagValue() {
        return assignmentStatus.getOtmmCustomKeyword(); 
    }
    public String getAssetModelId() {
        return this.assignmentStatus.getOtmmModelType();
    } 
    public String getAssetName() {
        return this.assignmentStatus.getOtmmAssetName();
    }
    public String getCatalogId() {
        return this.assignmentStatus.getOtmmCatalogId();
    }
    public String getAttributeId() {
        return this.assignmentStatus.getOtmmAttributeId();
    }
    /**
     * PK of the assigned item as its long value in decimal text; getAssignmentStatusPk gives the
     * status record's own PK the same way.
     */
    public String getPk() {
        return this.assignmentStatus.getOtmmItem().getPk().getLongValueAsString();
    }
    public String getOriginalAssetId() {
        return this.assignmentStatus.getOtmmOriginalAssetId();
    }
    public String getMimeType(){
        return this.assignmentStatus.getOtmmMimeType();
    }
    public String getAssignmentStatusPk(){
        return assignmentStatus.getPk().getLongValueAsString();
    }

    public String getContentType() {
        return this.assignmentStatus.getOtmmContentType();
    } 

    /**
     * Decided by ItemModelUtil from the item the status points to.
     */
    public boolean getItemIsProduct() {
        ItemModel item = assignmentStatus.getOtmmItem();
        return ItemModelUtil.isProduct(item);
    }
    
    public long getSizeInBytes(){
	return this.assignmentStatus.getOtmmSizeInBytes();
    }

    /**
     * Decided by AssignmentStatusUtil from the status model, not by a field of this object.
     */
    public boolean getUseLatestVersion(){
	return AssignmentStatusUtil.getUseLatestVersion(this.assignmentStatus);
    }
    
    
}
