/*
 * Keeps one OTMM login per hybris session and routes every OTMM facade operation through it, while
 * subclasses do the actual remote work in their do* methods. The login state is an attribute of
 * the current hybris session. login and loginWithTechnicalUser create it through doLogin, and
 * logout removes it through doLogout. Each public operation hands it to the request (preProcess)
 * and stores whatever session the response carries (postProcess). A status on the session
 * coordinates logout with running work: the single-job and multi-job hooks move it between EMPTY,
 * JOB_IN_PROGRESS, MULTIPLE_JOBS_IN_PROGRESS and MARKED_FOR_LOGOUT, and logout defers the remote
 * logout while a job is flagged.
 */
package com.weldero.hybris.otmmconnector.facade.impl;

import com.weldero.hybris.otmmconnector.facade.AbstractRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AbstractResponseDTO;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssociationResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ContentTypeRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ContentTypeResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ExportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.FolderSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ImportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ImportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchRequestDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.facade.UpdateMetaDataRequestDTO;
import com.weldero.hybris.otmmconnector.facade.UpdateMetaDataResponseDTO;
import com.weldero.hybris.otmmconnector.facade.VoidRequestDTO;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.session.Session;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.user.UserService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractOTMMFacadeImpl implements OTMMFacade {

    private static final Log LOG = LogFactory.getLog(AbstractOTMMFacadeImpl.class);
    /**
     * Attribute name under which the OTMM login session is kept in the hybris session; every read
     * and write of the login state in this class goes through this key, so changing it makes
     * sessions already stored under the old name invisible to these methods.
     */
    private static final String OTMM_SESSION_KEY = "otmmLoginSession";

    /**
     * Gives access to the current hybris session, which is where the OTMM login state is held
     * between calls.
     */
    @Autowired
    private SessionService   sessionService;
    /**
     * Supplies the current hybris user, whose uid becomes the on-behalf-of user id of the OTMM
     * session.
     */
    @Autowired
    private UserService      userService;

    /**
     * Returns the OTMM session stored in the current hybris session, or a new one if none is
     * stored; a new one is only returned, not stored, so it reaches the hybris session only if a
     * response carries it back through postProcess.
     */
    private OtmmSession getOtmmSessionFromHybrisSession() {
        OtmmSession otmmSession = (OtmmSession) sessionService.getCurrentSession()
                                                              .getAttribute(OTMM_SESSION_KEY);
        // A missing session yields a fresh OtmmSessionImpl with no security context and status
        // EMPTY; a stored session without an on-behalf-of id gets the current uid filled in, which
        // requires it to be an OtmmSessionImpl because that setter is not on the interface.
        if (otmmSession == null) {
            OtmmSessionImpl otmmSessionimpl = new OtmmSessionImpl();
            // Setting the uid here means requests carry the current user's id even before any
            // login took place.
            otmmSessionimpl.setOnBehalfOfUserId(getUserId());
            otmmSession = otmmSessionimpl;
        } else if (otmmSession.getOnBehalfOfUserId() == null) {
            ((OtmmSessionImpl) otmmSession).setOnBehalfOfUserId(getUserId());
        }
        return otmmSession;
    }

    /**
     * Uid of the current hybris user, used both for new sessions and to fill a stored session's
     * missing on-behalf-of id.
     */
    private String getUserId() {
        return userService.getCurrentUser()
                          .getUid();
    }

    /**
     * Attaches the current OTMM session to an outgoing request and returns the same request
     * object, so the call can be nested directly as the argument of a do* method.
     */
    private <T extends AbstractRequestDTO> T preProcess(T req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("preProcess(AbstractRequestDTO):ENTER");
        }

        OtmmSession otmmSession = getOtmmSessionFromHybrisSession();
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("preProcess(AbstractRequestDTO):").append("Get from hybris session=")
                                                                          .append(sessionService.getCurrentSession()
                                                                                           .getSessionId())
                                                                          .append(", the otmm login session=")
                                                                          .append(otmmSession)
                                                                          .toString());
        }

        // The request now carries the login state, so the do* implementation can use it without
        // going to the hybris session itself.
        req.setOtmmSession(otmmSession);

        if (LOG.isTraceEnabled()) {
            LOG.trace("preProcess(AbstractRequestDTO):LEAVE");
        }
        return req;
    }

    /**
     * Writes the OTMM session carried by a response back into the current hybris session and
     * returns the same response; the response must not be null, since its session is read
     * unconditionally.
     */
    private <T extends AbstractResponseDTO> T postProcess(T resp) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("postProcess(AbstractResponseDTO):ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = resp.getOtmmSession();
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("postProcess(AbstractResponseDTO):").append("Set otmm login session=")
                                                                            .append(otmmSession)
                                                                            .append(", in hybris session=")
                                                                            .append(session.getSessionId())
                                                                            .toString());
        }
        // Whatever the response holds replaces the stored attribute, including a null session; a
        // do* method that returns a different session object thereby replaces the stored one.
        session.setAttribute(OTMM_SESSION_KEY, otmmSession);

        if (LOG.isTraceEnabled()) {
            LOG.trace("postProcess(AbstractResponseDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Protected access to the current hybris session for subclasses, with its id written at trace
     * level.
     */
    protected Session getCurrentHybrisSession() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getCurrentHybrisSession():ENTER");
        }
        Session session = sessionService.getCurrentSession();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getCurrentHybrisSession():").append("LEAVE: hybrisSession=")
                                                                     .append(session.getSessionId())
                                                                     .toString());
        }
        return session;
    }

    /**
     * Protected access to the OTMM session for subclasses; when none is stored it returns a new,
     * unstored session, so a non-null result does not show that a login happened.
     */
    protected OtmmSession getCurrentOtmmSession() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getCurrentOtmmSession():ENTER:");
        }
        OtmmSession otmmSession = getOtmmSessionFromHybrisSession();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getCurrentOtmmSession():").append("LEAVE: otmmSession=")
                                                                   .append(otmmSession)
                                                                   .toString());
        }
        return otmmSession;
    }

    /**
     * Performs the remote login for the given user id and returns the resulting session or null; a
     * non-null result must be an OtmmSessionImpl, because both login methods cast it to set the
     * on-behalf-of id.
     */
    protected abstract OtmmSession doLogin(String onBehalfOfUserId);

    /**
     * Performs the remote logout; in this class it is reached only from logout, when the status is
     * neither JOB_IN_PROGRESS nor MULTIPLE_JOBS_IN_PROGRESS.
     */
    protected abstract void doLogout(OtmmSession otmmSession);

    /**
     * The do* operations receive a request that already carries the OTMM session and must return a
     * non-null response, whose session postProcess then stores.
     */
    protected abstract AssociationResponseDTO doAssociate(AssociationRequestDTO req);

    protected abstract UpdateMetaDataResponseDTO doUpdateMetaData(UpdateMetaDataRequestDTO req);

    protected abstract ExportResponseDTO doExport(ExportRequestDTO req);

    protected abstract ImportResponseDTO doImport(ImportRequestDTO req);

    protected abstract JobStatusResponseDTO doRetrieveJobStatus(JobStatusRequestDTO req);

    protected abstract JobStatusResponseExDTO doRetrieveJobStatusEx(JobStatusRequestDTO req);

    protected abstract FolderSearchResponseDTO doFolderSearch(FolderSearchRequestDTO req);

    protected abstract KeywordSearchResponseDTO doKeywordSearch(KeywordSearchRequestDTO req);

    protected abstract PropertyPresetsResponseDTO doGetPropertyPresets(VoidRequestDTO req);

    protected abstract AssetResponseDTO doGetAsset(AssetRequestDTO req);

    protected abstract AssetResponseExDTO doGetAssetEx(AssetRequestDTO req);

    protected abstract AssetResponseDTO doRetrieveAssetFromJob(JobStatusRequestDTO req);

    protected abstract ContentTypeResponseDTO doGetContentTypes(ContentTypeRequestDTO req);

    /**
     * Logs the current hybris user into OTMM and stores the new session in the hybris session; any
     * session already stored is logged out first.
     */
    @Override
    public void login() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("login():ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        // The existing session goes through logout, whose failure is logged and ignored so the new
        // login still runs; if that session has a single job in progress, logout only flags it,
        // and it stays stored unless doLogin below returns a session that overwrites it.
        if (otmmSession != null) {
            LOG.warn(new StringBuilder("login():").append("OtmmSession already exists in Hybris Session, will try to logout first! otmmSession=")
                                                .append(otmmSession)
                                                .toString());
            try {
                logout();
            } catch (Exception e) {
                LOG.error("login():", e);
            }
        }

        UserModel currentUser = userService.getCurrentUser();
        // Without a current user nothing is logged in, and the attribute keeps whatever logout
        // left, which is null after a completed logout.
        if (currentUser != null) {
            String userId = currentUser.getUid();

            otmmSession = doLogin(userId);

            // A null result from doLogin stores nothing, so the attribute keeps its previous
            // value.
            if (otmmSession != null) {
                ((OtmmSessionImpl) otmmSession).setOnBehalfOfUserId(userId);
                if (LOG.isDebugEnabled()) {
                    LOG.debug(new StringBuilder("login():").append("Put into hybris session=")
                                                                   .append(session.getSessionId())
                                                                   .append(", the otmm login session=")
                                                                   .append(otmmSession)
                                                                   .toString());
                }
                session.setAttribute(OTMM_SESSION_KEY, otmmSession);
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("login():LEAVE");
        }
    }

    /**
     * Logs in through doLogin with an empty string instead of the user's uid, yet still records
     * the current hybris user as the on-behalf-of user; an existing session is logged out first,
     * as in login.
     */
    @Override
    public void loginWithTechnicalUser() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("loginWithTechnicalUser():ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (otmmSession != null) {
            LOG.warn(new StringBuilder("loginWithTechnicalUser():").append("OtmmSession already exists in Hybris Session, will try to logout first! otmmSession=")
                                                                   .append(otmmSession)
                                                                   .toString());
            try {
                logout();
            } catch (Exception e) {
                LOG.error("loginWithTechnicalUser():", e);
            }
        }

        otmmSession = doLogin("");

        // The current user is read only after a successful doLogin and must not be null at that
        // point.
        if (otmmSession != null) {
            String userId = userService.getCurrentUser()
                                       .getUid();
            ((OtmmSessionImpl) otmmSession).setOnBehalfOfUserId(userId);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("loginWithTechnicalUser():").append("Put into hybris session=")
                                                                    .append(session.getSessionId())
                                                                    .append(", the otmm login session=")
                                                                    .append(otmmSession)
                                                                    .toString());
        }
        // The result is stored even when doLogin returned null, which clears the stored session;
        // login, by contrast, stores only a non-null result.
        session.setAttribute(OTMM_SESSION_KEY, otmmSession);

        if (LOG.isTraceEnabled()) {
            LOG.trace("loginWithTechnicalUser():LEAVE");
        }
    }

    /**
     * Logs out of OTMM unless a job is flagged as running, in which case the session stays stored
     * and the job hooks complete the logout later.
     */
    @Override
    public void logout() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("logout():ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("logout():").append("Get from hybris session=")
                                                    .append(session.getSessionId())
                                                    .append(", the otmm login session=")
                                                    .append(otmmSession)
                                                    .toString());
        }

        if (otmmSession != null) {
            OtmmSession.Status status = otmmSession.getStatus();
            // JOB_IN_PROGRESS becomes MARKED_FOR_LOGOUT so afterSingleJob performs the logout when
            // the job ends; MULTIPLE_JOBS_IN_PROGRESS is kept, and the logout waits for
            // afterMultipleJobs; any other status, such as EMPTY or MARKED_FOR_LOGOUT, logs out
            // now. Example: a logout during a single job leaves the session stored as
            // MARKED_FOR_LOGOUT, and the following afterSingleJob calls logout again, which then
            // reaches doLogout.
            if (status == OtmmSession.Status.JOB_IN_PROGRESS) {
                otmmSession.setStatus(OtmmSession.Status.MARKED_FOR_LOGOUT);
                session.setAttribute(OTMM_SESSION_KEY, otmmSession);
            } else if (status == OtmmSession.Status.MULTIPLE_JOBS_IN_PROGRESS) {
                session.setAttribute(OTMM_SESSION_KEY, otmmSession);
            } else {
                // The attribute is cleared only after doLogout returns; if doLogout throws, the
                // session stays stored.
                doLogout(otmmSession);
                session.setAttribute(OTMM_SESSION_KEY, null);
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("logout():LEAVE");
        }
    }

    /**
     * Puts the stored session into multi-job mode, in which beforeSingleJob, afterSingleJob and
     * logout leave the status unchanged, so the OTMM login survives the whole batch; with no
     * stored session nothing happens.
     */
    @Override
    public void beforeMultipleJobs() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("beforeMultipleJobs(): ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("beforeMultipleJobs(): ").append("Get from hybris session=")
                                                              .append(session.getSessionId())
                                                              .append(", the otmm login session=")
                                                              .append(otmmSession)
                                                              .toString());
        }

        // The status is set regardless of its previous value, including JOB_IN_PROGRESS or
        // MARKED_FOR_LOGOUT, and the session is written back to the hybris session.
        if (otmmSession != null) {
            otmmSession.setStatus(OtmmSession.Status.MULTIPLE_JOBS_IN_PROGRESS);
            session.setAttribute(OTMM_SESSION_KEY, otmmSession);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("beforeMultipleJobs(): LEAVE");
        }
    }

    /**
     * Ends multi-job mode; a session in any other status is left alone, and MARKED_FOR_LOGOUT
     * falls into logout's immediate branch, so a plain logout call would also complete it.
     */
    @Override
    public void afterMultipleJobs() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("afterMultipleJobs(): ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("afterMultipleJobs(): ").append("Get from hybris session=")
                                                             .append(session.getSessionId())
                                                             .append(", the otmm login session=")
                                                             .append(otmmSession)
                                                             .toString());
        }

        if (otmmSession != null) {
            if (otmmSession.getStatus() == OtmmSession.Status.MULTIPLE_JOBS_IN_PROGRESS) {
                // Set to MARKED_FOR_LOGOUT and logout() in afterSingleJob() will do the session logout eventually. 
                otmmSession.setStatus(OtmmSession.Status.MARKED_FOR_LOGOUT);
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("afterMultipleJobs(): LEAVE");
        }
    }

    /**
     * Flags the stored session as running one job, so a logout in the meantime is deferred.
     */
    @Override
    public void beforeSingleJob() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("beforeSingleJob(): ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("beforeSingleJob(): ").append("hybris session=")
                                                          .append(session.getSessionId())
                                                          .append(", OmmSession=")
                                                          .append(otmmSession)
                                                          .toString());
        }

        // Multi-job mode is not overwritten, because otherwise this job's afterSingleJob would
        // reset the status to EMPTY and a logout between jobs would end the batch's login.
        if (otmmSession != null && otmmSession.getStatus() != OtmmSession.Status.MULTIPLE_JOBS_IN_PROGRESS) {
            otmmSession.setStatus(OtmmSession.Status.JOB_IN_PROGRESS);
            session.setAttribute(OTMM_SESSION_KEY, otmmSession);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("beforeSingleJob(): LEAVE");
        }
    }

    /**
     * Closes a single job: it either performs a deferred logout or returns the session to EMPTY.
     */
    @Override
    public void afterSingleJob() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("afterSingleJob(): ENTER");
        }

        Session session = sessionService.getCurrentSession();
        OtmmSession otmmSession = (OtmmSession) session.getAttribute(OTMM_SESSION_KEY);
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("afterSingleJob(): ").append("hybris session=")
                                                         .append(session.getSessionId())
                                                         .append(", OmmSession=")
                                                         .append(otmmSession)
                                                         .toString());
        }

        if (otmmSession != null) {
            // MARKED_FOR_LOGOUT, set by logout during the job or by afterMultipleJobs, triggers
            // logout, which now calls doLogout and clears the attribute; outside multi-job mode
            // any other status becomes EMPTY; in multi-job mode it is left as is. Example batch:
            // beforeMultipleJobs, then jobs whose hooks keep MULTIPLE_JOBS_IN_PROGRESS, then
            // afterMultipleJobs sets MARKED_FOR_LOGOUT and the next afterSingleJob logs out.
            if (otmmSession.getStatus() == OtmmSession.Status.MARKED_FOR_LOGOUT) {
                logout();
            } else if (otmmSession.getStatus() != OtmmSession.Status.MULTIPLE_JOBS_IN_PROGRESS) {
                otmmSession.setStatus(OtmmSession.Status.EMPTY);
                session.setAttribute(OTMM_SESSION_KEY, otmmSession);
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("afterSingleJob(): LEAVE");
        }
    }

    /**
     * Each public operation follows one pattern: preProcess attaches the stored OTMM session to
     * the request, the subclass's do* method runs, and postProcess writes the response's session
     * back; an exception from the do* method skips postProcess, so the stored session is left
     * unchanged.
     */
    @Override
    public AssociationResponseDTO associate(AssociationRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("associate(AssociationRequestDTO):ENTER");
        }
        AssociationResponseDTO resp = postProcess(doAssociate(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("associate(AssociationRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap as associate, here for metadata updates through doUpdateMetaData.
     */
    @Override
    public UpdateMetaDataResponseDTO updateMetaData(UpdateMetaDataRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("associate(AssociationRequestDTO):ENTER");
        }
        UpdateMetaDataResponseDTO resp = postProcess(doUpdateMetaData(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("associate(AssociationRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for export jobs through doExport.
     */
    @Override
    public ExportResponseDTO exportJob(ExportRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("exportJob(ExportRequestDTO):ENTER");
        }
        ExportResponseDTO resp = postProcess(doExport(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("exportJob(ExportRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for import jobs through doImport.
     */
    @Override
    public ImportResponseDTO importJob(ImportRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("importJob(ImportRequestDTO):ENTER");
        }
        ImportResponseDTO resp = postProcess(doImport(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("importJob(ImportRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Wraps doRetrieveJobStatus; with trace logging on, the job id of the request is logged on
     * entry, before preProcess runs.
     */
    @Override
    public JobStatusResponseDTO retrieveJobStatus(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("retrieveJobStatus(JobStatusRequestDTO):").append("ENTER: jobId=")
                                                                                  .append(req.getJobId())
                                                                                  .toString());
        }
        JobStatusResponseDTO resp = postProcess(doRetrieveJobStatus(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveJobStatus(JobStatusRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for the extended job status response, using the same request type as
     * retrieveJobStatus.
     */
    @Override
    public JobStatusResponseExDTO retrieveJobStatusEx(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("retrieveJobStatusEx(JobStatusRequestDTO):").append("ENTER: jobId=")
                                                                                     .append(req.getJobId())
                                                                                     .toString());
        }
        JobStatusResponseExDTO resp = postProcess(doRetrieveJobStatusEx(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrieveJobStatusEx(JobStatusRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for folder searches through doFolderSearch.
     */
    @Override
    public FolderSearchResponseDTO folderSearch(FolderSearchRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("folderSearch(FolderSearchRequestDTO):ENTER");
        }
        FolderSearchResponseDTO resp = postProcess(doFolderSearch(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("folderSearch(FolderSearchRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for keyword searches through doKeywordSearch.
     */
    @Override
    public KeywordSearchResponseDTO keywordSearch(KeywordSearchRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("keywordSearch(KeywordSearchRequestDTO):ENTER");
        }
        KeywordSearchResponseDTO resp = postProcess(doKeywordSearch(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("keywordSearch(KeywordSearchRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Takes no request from the caller; a new VoidRequestDTO is built only to carry the OTMM
     * session through preProcess into doGetPropertyPresets.
     */
    @Override
    public PropertyPresetsResponseDTO getPropertyPresets() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getPropertyPresets():ENTER");
        }
        PropertyPresetsResponseDTO resp = postProcess(doGetPropertyPresets(preProcess(new VoidRequestDTO())));
        if (LOG.isTraceEnabled()) {
            LOG.trace("getPropertyPresets():LEAVE");
        }
        return resp;
    }

    /**
     * Same wrap for fetching an asset through doGetAsset.
     */
    @Override
    public AssetResponseDTO getAsset(AssetRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getAsset(AssetRequestDTO):ENTER");
        }
        AssetResponseDTO resp = postProcess(doGetAsset(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("getAsset(AssetRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Extended asset variant; it takes the same request type as getAsset and differs only in the
     * do* method and the response type.
     */
    @Override
    public AssetResponseExDTO getAssetEx(AssetRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("getAssetEx(AssetRequestDTO):ENTER");
        }
        AssetResponseExDTO resp = postProcess(doGetAssetEx(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("getAssetEx(AssetRequestDTO):LEAVE");
        }
        return resp;
    }

    /**
     * Fetches an asset through doRetrieveAssetFromJob, using the job status request type, and logs
     * the job id on entry at trace level.
     */
    @Override
    public AssetResponseDTO retrieveAssetFromJob(JobStatusRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("retrievAssetFromJob(JobStatusRequestDTO):").append("ENTER: jobId=")
                                                                                    .append(req.getJobId())
                                                                                    .toString());
        }
        AssetResponseDTO resp = postProcess(doRetrieveAssetFromJob(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("retrievAssetFromJob(JobStatusRequestDTO):LEAVE");
        }

        return resp;
    }

    /**
     * Wraps the content type lookup; at trace level the whole request is logged through its
     * toString on entry.
     */
    @Override
    public ContentTypeResponseDTO getContentTypes(ContentTypeRequestDTO req) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getContentTypes(ContentTypeRequestDTO):").append("ENTER: req=")
                                                                                  .append(req)
                                                                                  .toString());
        }

        ContentTypeResponseDTO resp = postProcess(doGetContentTypes(preProcess(req)));
        if (LOG.isTraceEnabled()) {
            LOG.trace("getContentTypes(ContentTypeRequestDTO):LEAVE");
        }
        return resp;
    }

}
