/*
 * Value object that pairs an item primary key with an attribute id and can serve as a key in
 * hash-based collections. equals and hashCode both use exactly these two fields and both accept
 * null in either one. Two instances with the same PK and attribute id, or with nulls in the same
 * places, are therefore equal and hash alike. The fields are set only in the constructor.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.ItemAttribute;

import de.hybris.platform.core.PK;

public class ItemAttributeImpl implements ItemAttribute
{
    private PK itemPk;
    private String attributeId;

    public ItemAttributeImpl(PK itemPk, String attributeId)
    {
        this.itemPk = itemPk;
        this.attributeId = attributeId;
    }

    @Override
    public PK getItemPk()
    {
        return itemPk;
    }

    @Override
    public String getAttributeId()
    {
        return attributeId;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("ItemAttributeImpl [itemPk=").append(itemPk).append(", attributeId=").append(attributeId).append("]")
                .toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Standard combination with the multiplier 31, where a null field adds 0; with both fields
        // null the result is 31*(31*1+0)+0 = 961.
        result = prime * result + ((attributeId == null) ? 0 : attributeId.hashCode());
        result = prime * result + ((itemPk == null) ? 0 : itemPk.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an ItemAttributeImpl, even with the same field values.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ItemAttributeImpl other = (ItemAttributeImpl)obj;
        if (attributeId == null)
        {
            if (other.attributeId != null)
            {
                return false;
            }
        }
        else if (!attributeId.equals(other.attributeId))
        {
            return false;
        }
        if (itemPk == null)
        {
            if (other.itemPk != null)
            {
                return false;
            }
        }
        else if (!itemPk.equals(other.itemPk))
        {
            return false;
        }
        return true;
    }

}
