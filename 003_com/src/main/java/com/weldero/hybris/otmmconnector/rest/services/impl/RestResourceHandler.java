/*
 * Forwards every call made on a resource proxy to one resource object by reflection, and retries
 * once when the returned HTTP Response shows a state it can recover from. On a 401 reply it logs
 * in again through the login provider of the security context, which must be the call's last
 * argument. On a 404 from a jobs resource it switches that resource to its V4 form. Exceptions
 * thrown by the target are unwrapped for the caller, and failures during recovery are rethrown as
 * OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.services.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.impl.JobsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.OtmmResourceImpl;
import com.weldero.hybris.otmmconnector.rest.services.LoginProvider;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RestResourceHandler is a InvocationHandler for all REST resources accessible
 * via proxy.
 * <p>
 * Every REST resource method invocation goes through this handler for
 * post-processing such as auto-recovery of session etc.
 * </p>
 */
public class RestResourceHandler implements InvocationHandler {
  private static final Log LOG = LogFactory.getLog(RestResourceHandler.class);
  /**
   * The single target shared by every call on the proxy, so a change made here by setV4 also
   * affects all later calls, not only the retry.
   */
  private OtmmResource _restResource;

  /**
   * Constructor.
   *
   * @param resource {@link OtmmResource} to which the method invocations are
   *          delegated.
   */
  RestResourceHandler(final OtmmResourceImpl resource) {
    this._restResource = resource;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
   * java.lang.reflect.Method, java.lang.Object[])
   */
  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("invoke(Object, Method, Object[]):ENTER: method=").append(method.getName()).append("; args length=").append(args != null ? args.length : 0).toString());
    }

    Object result = null;
    try {
      // args is null for methods without parameters; Method.invoke accepts that.
      result = method.invoke(_restResource, args);
      // Only Response results are inspected; any other return value passes through unchanged.
      if (result instanceof Response) {
        final Response resp = (Response) result;
        if (LOG.isDebugEnabled()) {
          LOG.debug(new StringBuilder().append("invoke(Object, Method, Object[]):response=").append(resp).toString());
        }
        if (resp.getStatus() == Response.Status.UNAUTHORIZED.getStatusCode()) {
          // re-login required;
          // last argument is security context!
          try {
            // Relies on the security context being the last parameter, e.g. a call (path, query,
            // secCtx) reads args[2].
            final Object oSecCtx = args[args.length - 1];
            // This exception is raised inside the surrounding try, so the caller receives it
            // wrapped again in an OtmmRuntimeException.
            if (oSecCtx instanceof RestSecurityContext == false) {
              final OtmmRuntimeException e = new OtmmRuntimeException("Not implemented yet!");
              LOG.error("invoke(Object, Method, Object[]):", e);
              throw e;
            }
            final RestSecurityContext secCtx = (RestSecurityContext) oSecCtx;
            final LoginProvider loginProvider = secCtx.getLoginProvider();
            if (loginProvider != null) {
              LOG.info("invoke(Object, Method, Object[]):returned 401, try to login again!");
              // The 401 response is closed before the retry because result is then replaced by the
              // retry's response and no other reference to it remains.
              resp.close();
              loginProvider.login(secCtx);
              // The call is retried only once; a second 401 is returned to the caller as is.
              result = method.invoke(_restResource, args);
            } else {
              // Without a provider, the original 401 response is returned unchanged.
              LOG.info(new StringBuilder().append("invoke(Object, Method, Object[]):No login provider found in RestSecurityContext:").append(secCtx).toString());
            }
          } catch (final Exception e) {
            // Any failure during recovery, including the retried call's own exception arriving as
            // an InvocationTargetException, ends up wrapped in an OtmmRuntimeException.
            LOG.error("invoke(Object, Method, Object[]):Recovery failed, reason:", e);
            throw new OtmmRuntimeException(e);
          }
        } else if (resp.getStatus() == Response.Status.NOT_FOUND.getStatusCode() && _restResource instanceof JobsImpl) {
          // jobs resource not found: switch to the V4 resource and retry
          try {
            // Only JobsImpl targets take this path.
            _restResource.setV4();
            result = method.invoke(_restResource, args);
          } catch (final Exception e) {
            LOG.error("invoke(Object, Method, Object[]):Recovery failed, reason:", e);
            throw new OtmmRuntimeException(e);
          }
        }
      }
    } catch (final InvocationTargetException e) {
      LOG.error("invoke(Object, Method, Object[]):", e);
      // Rethrowing the cause makes the proxy throw what the resource threw, instead of an
      // UndeclaredThrowableException wrapping the checked InvocationTargetException.
      throw e.getCause();
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("invoke(Object, Method, Object[]):LEAVE");
    }

    return result;
  }
}
