/*
 * Reports whether an asset passed validation, along with an error text.
 */
package com.weldero.hybris.otmmconnector.facade;

public class ValidateAssetResponseDTO extends AbstractResponseDTO {
  /**
   * False by default, so a response counts as invalid until setIsValid(true) is called.
   */
  private boolean _isValid;
  private String _error;

  public ValidateAssetResponseDTO() {
    super();
    // Starts as an empty string rather than null, so toString prints "error=" with nothing after
    // it.
    _error = "";
  }

  public boolean isValid() {
    return _isValid;
  }

  public void setIsValid(boolean isValid) {
    this._isValid = isValid;
  }

  public String getError() {
    return _error;
  }

  public void setError(final String error) {
    _error = error;
  }

  @Override
  public String toString() {
    final StringBuilder buffer = new StringBuilder("ValidateAssetResponseDTO [");
    buffer.append("isValid=").append(_isValid);
    buffer.append("; error=").append(_error).append("]");
    return buffer.toString();
  }

}
