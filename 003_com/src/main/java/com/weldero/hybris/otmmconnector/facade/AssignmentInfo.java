/*
 * Describes one asset assignment to a platform item: the target item and attribute, an optional
 * sub-item, version flags, a label, a chosen delivery name, a resolution and named position and
 * size parameters. The parameters live in an AssignmentParameters object created with each
 * instance, so getting and setting them never meets a null map. The product code and the catalog
 * mnemonic are not stored; they are derived from the item through ItemModelUtil each time they are
 * read.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.util.ItemModelUtil;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

import java.util.Set;

public class AssignmentInfo {

	private ItemModel item;
	private AttributeInfo attributeInfo;
	private ItemModel subItem;
	private boolean useLatestVersion = false;
	private boolean isVersionUpdate = false;
	private String assignmentLabel;
	private String selectedAssetDeliveryName;
	private AssignmentParameters params = new AssignmentParameters();
	private Resolution resolution;
	public ItemModel getItem() {
		return item;
	}
	public void setItem(ItemModel item) {
		this.item = item;
	}
	public AttributeInfo getAttributeInfo() {
		return attributeInfo;
	}
	public void setAttributeInfo(AttributeInfo attributeInfo) {
		this.attributeInfo = attributeInfo;
	}
	public ItemModel getSubItem() {
		return subItem;
	}
	public void setSubItem(ItemModel subItem) {
		this.subItem = subItem;
	}
	public boolean getUseLatestVersion() {
		return useLatestVersion;
	}
	public void setUseLatestVersion(boolean useLatestVersion) {
		this.useLatestVersion = useLatestVersion;
	}
	public String getAssignmentLabel() {
		return assignmentLabel;
	}
	public void setAssignmentLabel(final String assignmentLabel) {
		this.assignmentLabel = assignmentLabel;
	}
	/**
	 * Computed from the current item on every call, so it follows later setItem calls.
	 */
	public String getProductCode() {
		String productCode = ItemModelUtil.getProductCode(item, null);
		return productCode;
	}

    public void setParameter(final AssignmentParam param, final String value) {
	params.setValue(param, value);
    }

    public String getParameter(final AssignmentParam param) {
	return params.getValue(param);
    }

    /**
     * Returns a copy, so changes to the set do not touch the stored parameters.
     */
    public Set<AssignmentParam> getParameterNames() {
        return params.getParameterNames();
    }

    /**
     * Gives comma-separated KEY=value pairs in hash order, e.g. "XOFF=10,W=800".
     * AssignmentParameters.parse can read this back as long as no value is empty or holds a comma
     * or an equals sign.
     */
    public String getParameterString() {
	return params.toString();
    }
	public Resolution getResolution() {
		return resolution;
	}
	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}

	public String getCatalogMnemonic() {
	    // Returns null when the item has no catalog version, so callers must handle null.
	    if (ItemModelUtil.hasCatalogVersion(item)) {
		CatalogVersionModel cvm = ItemModelUtil.getCatalogVersion(item);
		return cvm.getMnemonic();
	    } else {
		return null;
	    }
	}

	
	@Override
	public String toString() {
		// Leaves out the version-update flag, the delivery name, the parameters and the
		// resolution.
		return new StringBuilder("AssignmentInfo [item=")
				.append(item)
				.append(", attributeInfo=")
				.append(attributeInfo)
				.append(", subItem=")
				.append(subItem)
				.append(", useLatestVersion=")
				.append(useLatestVersion)
				.append(", assignmentLabel=")
				.append(assignmentLabel)
				.append("]")
				.toString();
	}


	public void setVersionUpdate(boolean versionUpdate) {
		isVersionUpdate = versionUpdate;
	}


	public String getSelectedAssetDeliveryName() {
		return selectedAssetDeliveryName;
	}


	public void setSelectedAssetDeliveryName(String selectedAssetDeliveryName) {
		this.selectedAssetDeliveryName = selectedAssetDeliveryName;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Boolean isVersionUpdate(){
		return isVersionUpdate;
		}
}
