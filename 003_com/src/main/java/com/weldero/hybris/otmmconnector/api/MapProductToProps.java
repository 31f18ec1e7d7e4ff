package com.weldero.hybris.otmmconnector.api;

import de.hybris.platform.core.model.product.ProductModel;

import java.util.Properties;

public interface MapProductToProps {
    // Request processed or reject directly
    int  OK=0;
    // Try again later
    int  TRYLATER=1;
    // Remove asset
    int  REMOVE=2;
    /**
     * The result must be one of the three constants declared above.
     */
    public int mapProps(ProductModel product, Properties props);
}
