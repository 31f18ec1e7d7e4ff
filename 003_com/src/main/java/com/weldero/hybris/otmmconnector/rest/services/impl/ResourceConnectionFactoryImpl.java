package com.weldero.hybris.otmmconnector.rest.services.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmGenericResource;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.OtmmGenericResourceImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.OtmmResourceImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.SessionsImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;

import java.lang.reflect.Proxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ResourceConnectionFactoryImpl provides REST proxy to REST resources.
 * <p>
 * Following code snippet shows how to obtain a proxy to a generic resource
 *
 *
 * <pre>
 * ResourceConnectionFactory resourceConnectionFactory = new ResourceConnectionFactoryImpl(serverBaseUrl);
 * OtmmGenericResource resource = resourceConnectionFactory
 * 		.getOtmmGenericResource(resourcePath);
 * </pre>
 *
 * </p>
 * <p>
 * Each proxy implements the resource interface it was requested for and
 * delegates to the resource implementation via the InvocationHandler
 * {@link RestResourceHandler} for post-processing the REST method invocation.
 * </p>
 */
public class ResourceConnectionFactoryImpl implements ResourceConnectionFactory {
  /**
   * Trace messages are built only when trace is on, because each one concatenates class names and
   * argument values.
   */
  private final static Log LOG = LogFactory.getLog(ResourceConnectionFactoryImpl.class);

  /**
   * OTMM Server base url
   */
  private String _serverBaseUrl;

  /**
   * Creates a proxy that implements the given REST resource interface.
   *
   * @param loader The class loader to define the proxy class
   * @param intf Interface class of the REST Resource.
   * @param resourceImpl The OTMM resource implementation.
   * @param <T> The REST Resource type.
   * @param <U> The implementation type of the REST Resource.
   * @return The proxy instance that implements the REST Resource access methods.
   */
  private <T, U extends OtmmResourceImpl> T createProxy(final ClassLoader loader, final Class<T> intf,
    final U resourceImpl) {
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("createProxy(ClassLoader, Class<T>, OtmmResourceImpl):ENTER: loader=")
        .append(loader).append("; intfClass=").append(intf.getName()).append("; implClass=")
        .append(resourceImpl.getClass().getName()).toString());
    }
    // The handler wraps this one implementation instance, so state the handler changes on it (the
    // V4 switch) lasts for every later call through the same proxy.
    final RestResourceHandler restHandler = new RestResourceHandler(resourceImpl);

    // The proxy implements only the requested interface, so methods the implementation declares
    // outside it cannot be reached through the proxy.
    final Class[] interfaces = {intf};
    // The unchecked cast holds because the proxy class implements exactly intf.
    final T restProxy = (T) Proxy.newProxyInstance(loader, interfaces, restHandler);
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("createProxy(ClassLoader, Class<T>, OtmmResourceImpl):LEAVE: restProxy=")
        .append(restProxy).toString());
    }
    return restProxy;
  }

  /**
   * Constructor.
   *
   * @param baseUrl Server base URL.
   */
  public ResourceConnectionFactoryImpl(final String baseUrl) {
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("ResourceConnectionFactoryImpl(String): ENTER: serverbaseUrl=").append(baseUrl).toString());
    }

    // The URL is stored as given, with no null check. Every getter builds a fresh resource
    // implementation from it.
    _serverBaseUrl = baseUrl;
    LOG.info(new StringBuilder().append("ResourceConnectionFactoryImpl(String): OTMM server base URL= ").append(_serverBaseUrl).toString());

    if (LOG.isTraceEnabled()) {
      LOG.trace("ResourceConnectionFactoryImpl(String): LEAVE: ");
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Sessions getOtmmSessionsResource() {
    if (LOG.isTraceEnabled()) {
      LOG.trace("getOtmmSessionsResource(): ENTER: ");
    }
    // The sessions resource is returned without a proxy, so its calls get no 401 re-login and no
    // 404 retry from RestResourceHandler.
    final SessionsImpl resourceImpl = new SessionsImpl(_serverBaseUrl);
    if (LOG.isTraceEnabled()) {
      LOG.trace("getOtmmSessionsResource(): LEAVE: ");
    }

    return resourceImpl;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public OtmmGenericResource getOtmmGenericResource(final String resourcePath) {
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("OtmmGenericResource(): ENTER: resourcePath=").append(resourcePath).toString());
    }
    final OtmmResourceImpl resourceImpl = new OtmmGenericResourceImpl(_serverBaseUrl, resourcePath);
    // The proxy class is defined in this class's loader, so the resource interface must be visible
    // to that loader.
    final OtmmGenericResource resourceKlassProxy = createProxy(getClass().getClassLoader(), OtmmGenericResource.class,
      resourceImpl);
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("OtmmGenericResource(): LEAVE: resourceKlassProxy=").append(resourceKlassProxy).toString());
    }

    return resourceKlassProxy;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends OtmmResource, U extends OtmmResourceImpl> T getOtmmResource(final Class<T> resourceIntfKlass, final Class<U> resourceImplKlass) {
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("getOtmmResource(Class<T>, Class<U>): ENTER: resource=").append(resourceIntfKlass.getName()).append("; resourceImplKlass=").append(resourceImplKlass.getName()).toString());
    }

    OtmmResourceImpl resourceImpl = null;
    try {
      // The implementation class must declare a constructor taking a single String, the base URL.
      // Any failure to find or run it is wrapped in OtmmRuntimeException.
      resourceImpl = resourceImplKlass.getDeclaredConstructor(String.class).newInstance(_serverBaseUrl);
    } catch (final Exception e) {
      final OtmmRuntimeException oe = new OtmmRuntimeException(e);
      LOG.error("getOtmmResource(Class<T>, Class<U>): ", oe);
      throw oe;
    }
    // This fails early if the implementation does not implement the interface. Otherwise the
    // mismatch would only surface at call time, when Method.invoke rejects the target.
    if (!resourceIntfKlass.isAssignableFrom(resourceImpl.getClass())) {
      LOG.error(new StringBuilder().append("getOtmmResource(Class<T>, Class<U>): ").append(resourceIntfKlass.getName())
        .append(" is not aasignable from: ").append(resourceImpl.getClass().getName()).toString());

      throw new OtmmRuntimeException(new StringBuilder().append(resourceIntfKlass.getName()).append(" is not aasignable from: ").append(resourceImpl.getClass().getName()).toString());
    }

    final T resourceKlassProxy = createProxy(getClass().getClassLoader(), resourceIntfKlass, resourceImpl);
    if (LOG.isTraceEnabled()) {
      LOG.trace(new StringBuilder().append("getOtmmResource(Class<T>, Class<U>): LEAVE: resourceKlassProxy=").append(resourceKlassProxy).toString());
    }

    return resourceKlassProxy;
  }

}
