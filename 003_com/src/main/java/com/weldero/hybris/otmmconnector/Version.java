/*
 * Holds fixed build identity strings and exposes each through its own static getter. Nothing
 * changes at runtime, so callers need no setup and may read them from any thread.
 */
package com.weldero.hybris.otmmconnector;

/**
 * Every field is a compile-time constant, so each getter returns the same literal on every call.
 */
public class Version {
    private static final String version = "16.4.0";
    private static final String timeStamp = "2018/08/08 04:02:17 +0200 CEST";
    private static final String revision = "16.4.0.346";
    private static final String ixProductName = "SAP Hybris Digital Asset Management 16.4 by OpenText";
    private static final String ixShortProductName = "DAM by OpenText";
    private static final String ixCopyrightString = "Copyright (c) 2018 Open Text Corporation";
    private static final String packageName = "SAP_DAM_HYBRIS";
    private static final String patchNumber = "DAMLINK_HYBRIS-160400-001";

    /**
     * Returns the long product name. getShortName gives the abbreviated form of the same name.
     */
    public static String getName()
    {
        return ixProductName;
    }

    public static String getShortName()
    {
        return ixShortProductName;
    }

    public static String getTimestamp()
    {
        return timeStamp;
    }

    public static String getVersion()
    {
        return version;
    }

    public static String getRevision()
    {
        return revision;
    }

    public static String getCopyright()
    {
        return ixCopyrightString;
    }

    public static String getPackageName() {
 return packageName;
 }

    /**
     * The patch identifier is kept apart from getVersion and getRevision, so all three can be
     * reported separately.
     */
    public static String getPatchNumber() {
       return patchNumber;
}
}
