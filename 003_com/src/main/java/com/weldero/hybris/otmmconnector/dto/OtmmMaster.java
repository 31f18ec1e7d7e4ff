/*
 * Names the masters an asset belongs to, with shared HYB, C4C and SF instances. assetToMasterList
 * reads an asset's metadata elements and collects the matching instances, and isSuitableFor checks
 * such a list for one master. Equality and hashing use only the master string, so any instance
 * built with "HYB" counts as HYB.
 */
package com.weldero.hybris.otmmconnector.dto;

import com.eldanex.asset.Asset;
import com.eldanex.metadata.MetadataElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to determine whether an asset returned by OTMM is also a master of type HYB, C4C or SF.
 */
public class OtmmMaster
{

    public static OtmmMaster HYB = new OtmmMaster("HYB");

    public static OtmmMaster C4C = new OtmmMaster("C4C");

    public static OtmmMaster SF = new OtmmMaster("SF");

    private String master;

    public OtmmMaster(final String master)
    {
        this.master = master;
    }

    public String getMaster() {
        return this.master;
    }

    /**
     * Changing master changes equals and hashCode, so an instance already inside a set or used as
     * a map key will no longer be found there.
     */
    public void setMaster(final String master) {
        this.master = master;
    }

    /**
     * Each element id is compared with two known ids, adding HYB or C4C; SF is never added here,
     * and an id that appears twice adds its master twice.
     */
    public static List<OtmmMaster> assetToMasterList(final Asset asset)
    {
        final List<OtmmMaster> omList = new ArrayList<OtmmMaster>();
        final List<MetadataElement> meList = asset.getMetadata().getMetadataElementList();

        for (final MetadataElement me : meList)
        {
            if (me.getId().asString().equals("HYBRIS.PRODUCT.INFO"))
            {
                omList.add(HYB);
            }

            if (me.getId().asString().equals("C4C.ATTACHMENT.INFO"))
            {
                omList.add(C4C);
            }
        }

        return omList;
    }

    /**
     * contains uses equals, so a new OtmmMaster("C4C") is found in a list holding C4C.
     */
    public static boolean isSuitableFor(final List<OtmmMaster> masterList, final OtmmMaster master)
    {
        return masterList.contains(master);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null master the hash is 31; otherwise it is 31 plus the string's hash, in line
        // with equals.
        result = prime * result + ((this.master == null) ? 0 : this.master.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final OtmmMaster other = (OtmmMaster) obj;
        if (this.master == null)
        {
            if (other.master != null)
            {
                return false;
            }
        }
        else if (!this.master.equals(other.master))
        {
            return false;
        }
        return true;
    }

}
