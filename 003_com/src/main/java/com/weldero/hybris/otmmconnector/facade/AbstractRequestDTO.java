package com.weldero.hybris.otmmconnector.facade;

/**
 * Base for facade request objects. The OtmmSession stays null until it is set.
 */
public abstract class AbstractRequestDTO {

    private OtmmSession _otmmSession;

    /**
     * @return the otmmSession
     */
    public OtmmSession getOtmmSession() {
        return _otmmSession;
    }

    /**
     * @param otmmSession
     *            the otmmSession to set
     */
    public void setOtmmSession(OtmmSession otmmSession) {
        _otmmSession = otmmSession;
    }
}
