/*
 * Turns parts of an attribute key into a Locale or into a container primary key.
 */
package com.weldero.hybris.otmmconnector.api;

import de.hybris.platform.core.PK;

import java.util.Locale;

public interface AttributeKeyConverter {
    Locale toLocale(String keyPart) throws IllegalArgumentException;

    PK toContainerPk(String keyPart);
}
