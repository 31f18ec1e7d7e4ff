package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;

/**
 * Only getCurrentOtmmSession is side-effect free and may return null. The getOtmmSession variants
 * may log in to OTMM and replace the session, so pick the method by whether a new login is
 * acceptable.
 */
public interface OtmmSessionService {

    /**
     * Returns the {@link OtmmSession} for current hybris session. The OTMM session is identified by
     * attribute {@link OtmmRiaFacadeConstants#OTMMSESSION_KEY} inside the current hybris session.
     * 
     * @return the OTMM session for the current hybris session or null otherwise.
     */
    OtmmSession getCurrentOtmmSession();

    /**
     * Sets the {@link OtmmSession} for current hybris session.
     * 
     * @param otmmSession may be null
     */
    void setCurrentOtmmSession(OtmmSession otmmSession);

    /**
     * Removes the {@link OtmmSession} from current hybris session.
     */
    void removeCurrentOtmmSession();
    
    /**
     * Retrieves the OtmmSession in the following order:
     * <ol>
     * <li>from current session</li>
     * <li>if one is found then check if session is still active</li>
     * <li>if no current session exists or current session is no longer valid then create a new session
     * using the {@link DefaultOtmmRiaService#DEFAULT_USER} user</li>
     * </ol>
     * 
     * @param useCached if a cached one should be used or if a new one should be requested from OTMM
     * @param validate if we should validate the session before we request a new one
     * @return {@link OtmmSession} containing OTMM session for the current session
     */
    OtmmSession getOtmmSession(boolean useCached, boolean validate);

    /**
     * Retrieves the OtmmSession in the following order:
     * <ol>
     * <li>from current session</li>
     * <li>if no current session exists or current session is no longer valid then create a new session
     * using the {@link DefaultOtmmRiaService#DEFAULT_USER} user</li>
     * </ol>
     * 
     * It is called by Job listeners inside the API caller's thread which usually does not hold a hybris session. 
     * Hence it uses the {@link DefaultOtmmRiaService#DEFAULT_USER} user and handles its authentication tickets
     * at its own. Impact: Since tickets are specific for the enterprise server, you must be careful about which
     * enterprise server will be used in cluster environment.
     * 
     * @return {@link OtmmSession} containing OTMM session for the default user
     */
    OtmmSession getOtmmSessionUseWithCaution();
}
