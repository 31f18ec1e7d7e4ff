package com.weldero.hybris.otmmconnector.util;

import javax.xml.stream.events.XMLEvent;

public class XmlEventParserUtil {
    /**
     * checks if {@link XMLEvent} is end tag and has a given name
     *
     * @param event   - {@link XMLEvent} to be tested
     * @param tagName - tag name
     * @return true if {@link XMLEvent} is end tag and has a given name else false
     */
    public static boolean isEndTag(final XMLEvent event, final String tagName) {
        // Compares the local name only, so a tag in any namespace or with any prefix matches;
        // event must not be null.
        if (event.isEndElement() && event.asEndElement().getName().getLocalPart().equals(tagName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checks if {@link XMLEvent} is start tag and has a given name
     *
     * @param event   - {@link XMLEvent} to be tested
     * @param tagName - tag name
     * @return true if {@link XMLEvent} is start tag and has a given name else false
     */
    public static boolean isStartTag(final XMLEvent event, final String tagName) {
        // Same local-name-only rule as isEndTag, applied to start elements.
        if (event.isStartElement() && event.asStartElement().getName().getLocalPart().equals(tagName)) {
            return true;
        } else {
            return false;
        }
    }
}
