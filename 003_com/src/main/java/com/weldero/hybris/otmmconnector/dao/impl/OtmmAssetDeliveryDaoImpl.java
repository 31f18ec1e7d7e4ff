/*
 * Queries OTMM asset delivery configurations: the single default delivery, a delivery by name, and
 * all deliveries of a given model subclass sorted by one field. Type codes come from the base
 * class or, for subclasses, from the model class's static _TYPECODE field read by reflection.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage.Type;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of {@link OtmmAssetDeliveryDao}.
 */
public class OtmmAssetDeliveryDaoImpl extends AbstractOtmmDaoImpl<OtmmAssetDeliveryModel> implements OtmmAssetDeliveryDao {

    private static final Log LOG = LogFactory.getLog(OtmmAssetDeliveryModel.class);

    protected OtmmAssetDeliveryDaoImpl() {
        super(OtmmAssetDeliveryModel._TYPECODE);
    }

    @Override
    public OtmmAssetDeliveryModel findDefault() {
        String typeCode = getTypeCode();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(OtmmAssetDeliveryModel.ISDEFAULT, Boolean.TRUE);
        FlexibleSearchQuery flexiQuery = genericAndQuery(typeCode, params);
        OtmmAssetDeliveryModel result = searchUnique(flexiQuery, new ErrorMessage(ErrorKey.NoDefaultAssetDeliveryFound,
                Type.NoBug, typeCode, params, OtmmAssetDeliveryModel.ISDEFAULT), new ErrorMessage(
                ErrorKey.OnlyOneDefaultAssetDelivery, Type.NoBug, typeCode, params, OtmmAssetDeliveryModel.ISDEFAULT), null);
        return result;
    }

    @Override
    public OtmmAssetDeliveryModel findByName(String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(OtmmAssetDeliveryModel.NAME, name);
        return searchUnique(OtmmAssetDeliveryModel._TYPECODE, params);
    }

    @Override
    public <T extends OtmmAssetDeliveryModel> List<T> findAllByType(Class<T> modelClass, String sortField) {
        String typeCode = getTypeCode(modelClass);
        StringBuilder queryStr = createBaseQuery(typeCode);
        queryStr.append(" ORDER BY {").append(sortField).append("} ASC");
        FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(queryStr);
        return cast(searchAll(flexiQuery));
    }

    /**
     * modelClass must declare a public static _TYPECODE field of its own; inherited fields are not
     * read. An access failure is logged and rethrown as IllegalArgumentException.
     */
    private String getTypeCode(Class<?> modelClass) {
        String typeCode = null;
        try {
            typeCode = (String) FieldUtils.readDeclaredStaticField(modelClass, "_TYPECODE");
        } catch (IllegalAccessException e) {
            LOG.error(e);
            throw new IllegalArgumentException(e);
        }
        return typeCode;
    }
}
