package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;

import de.hybris.platform.core.PK;

/** Is used to represent a request to change the state of the OpenText server to match that of the 
  * Hybris Commerce Server. Immutable.
  *
  */
public class SynchronizationOperation 
{

	private String productCode;
	private String catalogMnemonic;
	private String assetId;
	private String attributeId;
	private PK itemPK;
	private SynchronizationOperationType operationType;
	private OtmmAssignmentChangeModel change;
	
	/** Creates a {@link SynchronizationOperation} for a referable item. */
	public SynchronizationOperation(String productCode, String catalogMnemonic, OtmmAssignmentChangeModel change, SynchronizationOperationType operationType)
	{
		this.change = change;
		this.assetId = change.getAssetId();
		this.itemPK = change.getItemPk();
		this.operationType = operationType;
		this.attributeId = change.getAttributeId();
		this.productCode = productCode;
		this.catalogMnemonic = catalogMnemonic;
	}
	
	/** Creates a {@link SynchronizationOperation} for an unreferable item. */
	public SynchronizationOperation(String assetId, OtmmAssignmentChangeModel change, SynchronizationOperationType operationType)
	{
		this.change = change;
		this.assetId = assetId;
		this.itemPK = change.getItemPk();
		this.operationType = operationType;
		this.attributeId = change.getAttributeId();
	}
	
	/** Gets the change. */
	public OtmmAssignmentChangeModel getChange()
	{
		return change;
	}
	
	/** Gets the assetId. */
	public String getAssetId()
	{
		return assetId;
	}
	
	/** Gets the itemPK. */
	public PK getItemPK()
	{
		return itemPK;
	}
	
	/** Gets the attributeId. */
	public String getAttributeId()
	{
		return attributeId;
	}
	
	/** Gets the catalogMnemonic. */
	public String getCatalogMnemonic()
	{
		return catalogMnemonic;
	}
	
	/** Gets the productCode. */
	public String getProductCode()
	{
		return productCode;
	}

	/** Gets the operation type. */
	public SynchronizationOperationType getOperationType() {
		return operationType;
	}

	/**
	 * Equality uses only attributeId, itemPK, operationType and assetId. Operations that differ
	 * only in change, productCode or catalogMnemonic are equal. hashCode and equals must keep
	 * using the same fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attributeId == null) ? 0 : attributeId.hashCode());
		result = prime * result + ((itemPK == null) ? 0 : itemPK.hashCode());
		result = prime * result + ((operationType == null) ? 0 : operationType.hashCode());
		result = prime * result + ((assetId == null) ? 0 : assetId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes means a subclass instance is never equal to a base instance.
		if (getClass() != obj.getClass())
			return false;
		SynchronizationOperation other = (SynchronizationOperation) obj;
		if (attributeId == null) {
			if (other.attributeId != null)
				return false;
		} else if (!attributeId.equals(other.attributeId))
			return false;
		if (itemPK == null) {
			if (other.itemPK != null)
				return false;
		} else if (!itemPK.equals(other.itemPK))
			return false;
		// Enum constants are singletons, so reference comparison is enough.
		if (operationType != other.operationType)
			return false;
		if (assetId == null) {
			if (other.assetId != null)
				return false;
		} else if (!assetId.equals(other.assetId)) {
			return false;
		}
		return true;
	}
	
}
