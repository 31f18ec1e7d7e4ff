package com.weldero.hybris.otmmconnector.facade;

/**
 * Constant names must match parse keys exactly, because valueOf is case-sensitive.
 */
public enum AssignmentParam {
    XOFF, // top left corner of x-axis
    YOFF, // top left corner of y-axis
    WIDTH,
    HEIGHT,
    W, // page width
    H;  // page height
}
