/*
 * Keeps a map from AssignmentParam to string values and converts it to and from text of the form
 * KEY=value,KEY=value. parse adds pairs to what is already stored, overwriting any key it repeats.
 * toString writes the map back in hash order. Values stay plain strings and are never checked as
 * numbers.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssignmentParameters {

    private static final String PARAM_SEPARATOR = ",";
    private static final String KEY_VALUE_SEPARATOR = "=";
    
    private static final Log LOG = LogFactory.getLog(AssignmentParameters.class);
    
    /**
     * A single instance shared by every user of EMPTY; it starts with no values.
     */
    public static final AssignmentParameters EMPTY = new AssignmentParameters();

    private Map<AssignmentParam, String> params = new HashMap<AssignmentParam, String>();

    public void setValue(final AssignmentParam param, final String value) {
	params.put(param, value);
    }

    public String getValue(final AssignmentParam param) {
	return params.get(param);
    }

    /**
     * @return a copy of the parameter names, not linked to the map
     */
    public Set<AssignmentParam> getParameterNames() {
        return new HashSet<AssignmentParam>(params.keySet());
    }
    
    /**
     * Parses parameters named like the {@link AssignmentParam} constants.
     * 
     * @param params
     *            comma separated list of <key>=<value> pairs
     */
    public void parse(final String params) {
	// Null, empty or whitespace-only input leaves the map unchanged.
	if (StringUtils.isBlank(params)) {
	    return;
	}
	String[] pairs = params.split(PARAM_SEPARATOR);
	for (String pair : pairs) {
	    // split drops trailing empty parts, so "XOFF=" gives one part and "XOFF=1=2" gives three;
	    // both are rejected.
	    String[] keyAndValue = pair.split(KEY_VALUE_SEPARATOR);
	    if (keyAndValue.length != 2) {
		String message = MessageFormat.format("Expected char \"{0}\" as separator for value and key ({1})", KEY_VALUE_SEPARATOR, pair);
		LOG.error(message);
		throw new OtmmRuntimeException(message);
	    }
	    String key = keyAndValue[0];
	    // Needs the exact, case-sensitive constant name, because keys are not trimmed: in
	    // "XOFF=10, YOFF=20" the enum lookup rejects " YOFF".
	    AssignmentParam param = AssignmentParam.valueOf(key);
	    if (param == null) {
		String message = MessageFormat.format("Unknown AssignmentParam \"{0}\".", key);
		LOG.error(message);
		throw new OtmmRuntimeException(message);
	    }
	    String value = keyAndValue[1];
	    // Example: "XOFF=10,YOFF=20,XOFF=5" leaves XOFF=5 and YOFF=20.
	    setValue(param, value);
	}
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }
    
    @Override
    public String toString() {
	boolean isFirst = true;
	StringBuilder sb = new StringBuilder();
	// Iterates in HashMap order, so the order of the pairs in the output is not fixed; a null
	// value is written as "null".
	for (AssignmentParam param : params.keySet()) {
	    if (isFirst) {
		isFirst = false;
	    } else {
		sb.append(PARAM_SEPARATOR);
	    }
	    String value = params.get(param);
	    sb.append(param).append(KEY_VALUE_SEPARATOR).append(value);
	}
	return sb.toString();
    }
}
