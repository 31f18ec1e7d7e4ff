/*
 * Collects named request parameters whose values are either plain strings or BaseParameter
 * objects, and hands them back as separate name and value lists. Both lists come from iterating
 * the same HashMap, so entry i of getNames matches entry i of getValues as long as no put happens
 * between the two calls. BaseParameter values are returned as JSON text.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.util.ParamMarshaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;

/**
 * Internal class. Used to provide a tight binding between whether a parameter is a String or BaseParameter.
 */
public class OptionalParamsImpl implements OtmmResource.OptionalParams
{
    /**
     * simple value/type pair
     */
    class OptionalParam<T>
    {
        T _value; Class<T> _type;
        public OptionalParam(T value, Class<T> type) {
            _value=value; _type=type;
        }
    }

    /**
     * Putting an existing name replaces its earlier value, whichever kind it was.
     */
    private Map<String,OptionalParam<?>> _optionalParams = new HashMap<String, OptionalParam<?>>();

    private <T extends BaseParameter> String otmmMarshall(T param, MediaType mediaType)
    {
        // Marshals using the parameter's runtime class, not the declared bound.
        return ParamMarshaller.marshall(param, mediaType, param.getClass());
    }

    OptionalParam<?> get(String name) { return _optionalParams.get(name); }

    List<String> getNames() { return new ArrayList<String>(_optionalParams.keySet());	}

    List<String> getValues()
    {
        List<String> values = new ArrayList<String>();
        // Only entries stored through the String overload pass the type test below. Every other
        // entry came through the BaseParameter overload, which is what makes the cast in the else
        // branch hold.
        for( OptionalParam<?> op : _optionalParams.values())
        {
            // handling String params
            if (op._type.isAssignableFrom(String.class))
                values.add((String) op._type.cast(op._value));

                // handling BaseParameter objects
            else
                values.add(otmmMarshall((BaseParameter)op._value, MediaType.APPLICATION_JSON_TYPE));
        }
        return values;
    }

    public void put(String name, String value) {
        _optionalParams.put(name, new OptionalParam<String>(value,String.class));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public < T extends BaseParameter > void put(String name, T value) {
        // The value's runtime class is recorded, so a null value fails here with a
        // NullPointerException.
        OptionalParam<T> op = (OptionalParam)new OptionalParam<T>(value, (Class<T>) value.getClass());
        _optionalParams.put(name, op);
    }
}
