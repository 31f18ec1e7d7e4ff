/*
 * Holds how a mime type is found: read from an attribute path, given as a fixed value, or unset.
 * Instances come only from create, which picks exactly one kind.
 */
package com.weldero.hybris.otmmconnector.config;

import org.apache.commons.lang.StringUtils;

public class MimeOption {

    public enum Type {
        Fixed, Path, Unset;

    }

    private String value;
    private Type type;

    private MimeOption(final String value, final Type type) {
        this.value = value;
        this.type = type;
    }

    /**
     * An attribute path wins over a fixed mime when both are non-blank; for example create("a.b",
     * "image/png") gives type Path with value a.b, and two blank or null arguments give Unset with
     * a null value.
     */
    public static MimeOption create(String attributePath, String fixedMime) {
        final String value;
        final Type type;
        if (StringUtils.isNotBlank(attributePath)) {
            value = attributePath;
            type = Type.Path;
        } else if (StringUtils.isNotBlank(fixedMime)) {
            value = fixedMime;
            type = Type.Fixed;
        } else {
            value = null;
            type = Type.Unset;
        }
        return new MimeOption(value, type);
    }

    public String getValue() {
        return value;
    }

    public boolean isFixed() {
        return Type.Fixed.equals(type);
    }

    public boolean isPath() {
        return Type.Path.equals(type);
    }
    
    public boolean isUnset() {
        return Type.Unset.equals(type);
    }

    @Override
    public String toString() {
        return new StringBuilder("MimeOption [value=").append(value).append(", type=").append(type).append("]").toString();
    }
}
