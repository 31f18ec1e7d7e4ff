/*
 * Represents an image size as integer width and height. It is built from two number strings, or
 * from one "WIDTHxHEIGHT" string, and can be written back in that form. Equality and hash code use
 * both dimensions.
 */
package com.weldero.hybris.otmmconnector.facade;

import java.text.MessageFormat;

public class Resolution {

  private int width;
  private int height;

  private static final String FORMAT = "<number>x<number>";
  private static final String WRONG_FORMAT_MESSAGE = "Resolution must be of form {0} but was \"{1}\"";

  public Resolution(final int width, final int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Integer.parseInt accepts negative values such as "-5", and throws NumberFormatException for
   * other non-numeric text, including text with spaces.
   */
  public static Resolution fromString(final String widthStr, final String heightStr) {
    final int width = Integer.parseInt(widthStr);
    final int height = Integer.parseInt(heightStr);
    return new Resolution(width, height);
  }

  public static Resolution fromWidthXHeight(final String resStr) {
    // The split is on a lowercase x only. "800x600" gives width 800 and height 600. "800X600"
    // yields one part and is rejected, as is "800x", because split drops the trailing empty part.
    // "800x600x2" gives three parts and is rejected too.
    final String[] resParts = resStr.split("x");
    if (resParts.length != 2) {
      final String message = MessageFormat.format(WRONG_FORMAT_MESSAGE, FORMAT, resStr);
      throw new IllegalArgumentException(message);
    }
    final String widthStr = resParts[0];
    final String heightStr = resParts[1];
    Resolution res = null;
    // A part such as "abc" fails parsing and is reported with the same message as a wrong part
    // count, quoting the whole input.
    try {
      res = Resolution.fromString(widthStr, heightStr);
    } catch (NumberFormatException e) {
      final String message = MessageFormat.format(WRONG_FORMAT_MESSAGE, FORMAT, resStr);
      throw new IllegalArgumentException(message);
    }
    return res;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public String toWidthXHeight() {
    return new StringBuilder(String.valueOf(width)).append("x").append(height).toString();
  }

  @Override
  public String toString() {
    return new StringBuilder("Resolution [").append(width).append("x").append(height).append("]").toString();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + height;
    result = prime * result + width;
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Resolution other = (Resolution) obj;
    if (height != other.height) {
      return false;
    }
    if (width != other.width) {
      return false;
    }
    return true;
  }

}
