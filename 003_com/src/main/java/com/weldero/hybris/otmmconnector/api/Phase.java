/*
 * Processing stage that a status report refers to, returned by StatusContext.getPhase.
 */
package com.weldero.hybris.otmmconnector.api;

public enum Phase {
    Import,
    Export,
    Assignment
}
