/*
 * Four named error codes; each constant's name() gives its text.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

public enum ErrorCode {
    InvalidMetadata,
    UnknowField,
    InsufficientPermission,
    ParentNotFound
}
