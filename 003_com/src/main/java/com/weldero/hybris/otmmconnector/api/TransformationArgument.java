/*
 * Deprecated bundle of per-format export settings, each with a getter and a setter. It covers
 * transformer id, format, index, command, rendering type, URL, MIME and location attribute names,
 * a MIME value, URL template, an OTMM URL flag, media folder and rendition set.
 */
package com.weldero.hybris.otmmconnector.api;

@Deprecated
public interface TransformationArgument {
    @Deprecated
    String getTransformerId();

    @Deprecated
    void setTransformerId(String transformerId);

    @Deprecated
    String getFormat();

    @Deprecated
    void setFormat(final String value);

    /**
     * Integer position of this argument. Nothing in this interface limits its range.
     */
    @Deprecated
    int getIndex();

    @Deprecated
    void setIndex(int value);

    @Deprecated
    String getCommand();

    @Deprecated
    void setCommand(String value);

    /**
     * Uses the api RenderingType enum, so its predicates and getStorageName apply to this value.
     */
    @Deprecated
    RenderingType getType();

    @Deprecated
    void setType(RenderingType value);

    @Deprecated
    String getUrlAttribute();

    @Deprecated
    void setUrlAttribute(String value);

    @Deprecated
    String getMimeAttribute();

    @Deprecated
    void setMimeAttribute(String value);

    @Deprecated
    String getMime();

    @Deprecated
    void setMime(String value);

    @Deprecated
    String getUrlTemplate();

    @Deprecated
    void setUrlTemplate(String value);

    /**
     * Boolean property that follows the JavaBeans is/set naming, so bean tools see it as otmmUrl.
     */
    @Deprecated
    boolean isOtmmUrl();

    @Deprecated
    void setOtmmUrl(boolean value);

    @Deprecated
    String getLocationAttribute();

    @Deprecated
    void setLocationAttribute(String value);

    @Deprecated
    String getMediaFolder();

    @Deprecated
    void setMediaFolder(String value);

    @Deprecated
    String getRenditionSet();

    @Deprecated
    void setRenditionSet(String renditionSet);
}
