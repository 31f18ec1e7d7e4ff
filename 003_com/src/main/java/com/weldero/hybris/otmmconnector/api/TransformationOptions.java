/*
 * Deprecated write-only options that choose whether content, metadata and links are exported, and
 * to what link depth.
 */
package com.weldero.hybris.otmmconnector.api;

@Deprecated
public interface TransformationOptions {
    @Deprecated
    void setExportContent(boolean value);

    @Deprecated
    void setExportMetadata(boolean value);

    @Deprecated
    void setExportLinks(boolean value);

    @Deprecated
    void setExportLinkLevel(int value);
}
