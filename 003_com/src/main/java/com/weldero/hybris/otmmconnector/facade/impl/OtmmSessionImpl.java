/*
 * Holds one OTMM login for a hybris session: the REST security context from the login, the hybris
 * user it acts for, and a job status that starts at EMPTY and that the facade uses to defer
 * logout. It is Serializable and is stored as a hybris session attribute, and toString and
 * dump2String render it for logging.
 */
package com.weldero.hybris.otmmconnector.facade.impl;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;

import java.io.Serializable;

public class OtmmSessionImpl implements OtmmSession, Serializable {

    /**
     * Null when the object comes from the no-argument constructor, and toString and dump2String
     * then print null for its parts.
     */
    private RestSecurityContext _restSecurityContext;
    private String _hybrisOnBehalfOfUserId;
    /**
     * Starts at EMPTY; the facade's job hooks and logout move it through JOB_IN_PROGRESS,
     * MULTIPLE_JOBS_IN_PROGRESS and MARKED_FOR_LOGOUT.
     */
    private Status _asyncStatus = Status.EMPTY;

    public OtmmSessionImpl() {}

    public OtmmSessionImpl(String onBehalfOfUserId, RestSecurityContext restSecurityContext) {
        _hybrisOnBehalfOfUserId = onBehalfOfUserId;
        _restSecurityContext = restSecurityContext;
    }

    /**
     * This setter is not part of the OtmmSession interface, so the facade casts to this class to
     * set the id after login.
     */
    public void setOnBehalfOfUserId(final String userId) {
        this._hybrisOnBehalfOfUserId = userId;
    }

    /* (non-Javadoc)
     * @see com.weldero.hybris.otmmconnector.facade.OtmmSession#getRestSecurityContext()
     */
    @Override
    public RestSecurityContext getRestSecurityContext() {
        return _restSecurityContext;
    }

    /* (non-Javadoc)
     * @see com.weldero.hybris.otmmconnector.facade.OtmmSession#getOnBehalfOfUserId()
     */
    @Override
    public String getOnBehalfOfUserId() {
        return _hybrisOnBehalfOfUserId;
    }

    @Override
    public Status getStatus() {
        return this._asyncStatus;
    }

    @Override
    public void setStatus(Status status) {
        this._asyncStatus = status;
    }

    @Override
    public String toString() {
        // All three values come from the security context and are null without one; with a
        // context, its security session must be non-null, because its id and login name are read
        // directly.
        String hybrisUserId = getRestSecurityContext() != null ? getRestSecurityContext().getUserId() : null;
        String otmmSessionId = getRestSecurityContext() != null ? Integer.toString(getRestSecurityContext().getSecuritySession().getId())
                                                               : null;
        String otmmUserId = getRestSecurityContext() != null ? getRestSecurityContext().getSecuritySession().getLoginName() : null;
        StringBuilder sb = new StringBuilder();
        sb.append("OtmmSession").append("{")
          .append("hybrisUserId=").append(hybrisUserId).append("; ")
          .append("otmmSessionId=").append(otmmSessionId).append("; ")
          .append("otmmUserId=").append(otmmUserId).append("; ")
          .append("onBehalfOfUserId=").append(this.getOnBehalfOfUserId()).append("; ")
          .append("asyncStatus=").append(this.getStatus())
          .append("}");
        return sb.toString();
    }

    public String dump2String() {
        // Delegates to the context's own dump, which requires the context to be a
        // RestSecurityContextImpl.
        String dumpRestSecurityContext = getRestSecurityContext() != null ? ((RestSecurityContextImpl) getRestSecurityContext()).dump2String()
                                                                          : null;
        StringBuilder sb = new StringBuilder();
        sb.append("OtmmSession").append("{")
          .append("restSecurityContext=").append(dumpRestSecurityContext).append("; ")
          .append("onBehalfOfUserId=").append(this.getOnBehalfOfUserId()).append("; ")
          .append("asyncStatus=").append(this.getStatus())
          .append("}");
        return sb.toString();
    }

}
