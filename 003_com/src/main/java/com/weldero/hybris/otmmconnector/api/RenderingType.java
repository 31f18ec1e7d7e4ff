/*
 * Ways exported content is rendered, with predicates that group the values and a mapping to a
 * stored configuration name.
 */
package com.weldero.hybris.otmmconnector.api;

public enum RenderingType {
    ContentByExport,
    @Deprecated
    ContentByUrl,
    Url,
    @Deprecated
    Shared,
    MediaServlet;

    public boolean isUrl() {
        return this.equals(Url);
    }

    /**
     * Only two values count as content: ContentByExport and the deprecated ContentByUrl. Url,
     * Shared and MediaServlet return false here.
     */
    public boolean isContent() {
        return this.equals(ContentByExport) || this.equals(ContentByUrl);
    }

    public boolean isShared() {
        return this.equals(Shared);
    }

    public boolean isMediaServlet() {
        return this.equals(MediaServlet);
    }

    /**
     * Converts through the config-package RenderingType's fromApi and returns that value's config
     * string. The result depends entirely on that mapping.
     */
    public String getStorageName() {
        return com.weldero.hybris.otmmconnector.config.RenderingType.fromApi(this).getConfigValue();
    }
}
