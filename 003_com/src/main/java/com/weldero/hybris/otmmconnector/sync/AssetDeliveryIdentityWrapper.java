/*
 * Wraps asset deliveries so that equality and hashing depend only on an int id, which
 * toWrapperList derives from the hash of each delivery's name; toAssetDeliveryList unwraps them
 * again in list order.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import java.util.List;
import java.util.stream.Collectors;

public class AssetDeliveryIdentityWrapper {

    private int id;
    private OtmmAssetDeliveryModel assetDelivery;

    public AssetDeliveryIdentityWrapper(int id, OtmmAssetDeliveryModel assetDelivery) {
        this.id = id;
        this.assetDelivery = assetDelivery;
    }

    public int getId() {
        return id;
    }

    public OtmmAssetDeliveryModel getAssetDelivery() {
        return assetDelivery;
    }

    /**
     * A delivery with a null name throws NullPointerException here. Two deliveries with the same
     * name get the same id and so compare equal.
     */
    public static List<AssetDeliveryIdentityWrapper> toWrapperList(List<OtmmAssetDeliveryModel> list) {
        List<AssetDeliveryIdentityWrapper> wrapperList =
                list.stream().map(a -> new AssetDeliveryIdentityWrapper(a.getName().hashCode(), a))
                        .collect(Collectors.toList());
        return wrapperList;
    }

    public static List<OtmmAssetDeliveryModel> toAssetDeliveryList(List<AssetDeliveryIdentityWrapper> wrapperList) {
        return wrapperList.stream().map(w -> w.getAssetDelivery()).collect(Collectors.toList());
    }

    @Override
    public int hashCode() {
        // The result is 31 + id; for example, id 5 hashes to 36. Equal ids therefore always give
        // equal hashes, which matches equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain wrapper,
        // even when the ids match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AssetDeliveryIdentityWrapper other = (AssetDeliveryIdentityWrapper) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

}
