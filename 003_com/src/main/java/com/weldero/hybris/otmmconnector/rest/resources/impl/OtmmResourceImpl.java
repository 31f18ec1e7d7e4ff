/*
 * Base class for the connector's OTMM REST resources. It owns one Jersey client with a logging
 * filter, MOXy JSON and multipart support, and two targets under otmmapi/v3/<resource>/ and
 * otmmapi/v4/<resource>/. Subclasses pass their resource path to the constructor and then call the
 * protected GET, POST, PUT, PATCH and DELETE helpers with a sub-path. Each helper resolves that
 * sub-path against the target that setV4 has selected, attaches the session cookies from the
 * RestSecurityContext and returns the raw Response. close releases the client that both targets
 * depend on.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.rest.OtmmClientLoggingFilter;
import com.weldero.hybris.otmmconnector.rest.RestUtil;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.util.JsonMoxyConfigurationContextResolver;
import com.weldero.mediamanager.restapi.util.ParamMarshaller;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.media.multipart.BodyPart;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.moxy.json.MoxyJsonFeature;

public abstract class OtmmResourceImpl implements OtmmResource {

    /**
     * One logger, named from the filter and this class
     * ("OtmmClientLoggingFilter.OtmmResourceImpl"), is shared by every subclass and handed to the
     * filter registered on each client.
     */
    private static final Log REST_CLIENT_LOG = LogFactory.getLog(new StringBuilder(OtmmClientLoggingFilter.class.getSimpleName()).append(".").append(OtmmResourceImpl.class.getSimpleName()).toString());

    private static final String OTMM_REST_VERSION = "v3";

    private static final String OTMM_REST_VERSION4 = "v4";

    /**
     * Chooses between the two targets, and false means v3. Only setV4 writes it and nothing here
     * resets it, so the switch is one-way for the life of the instance.
     */
    private boolean useV4 = false;

    private WebTarget _webTarget;

    private WebTarget _webTarget4;

    private Client _client;

    /**
     * Every request helper, getUrl and getPath go through this, so calling setV4 redirects all
     * later calls at once.
     */
    private WebTarget webTarget() {
        return useV4 ? _webTarget4 : _webTarget;
    }

    @Override
    public void setV4() {
        useV4 = true;
    }

    /**
     * Builds a Form from parallel arrays and skips null values, so a null value omits its
     * parameter. The loop runs over paramNames, so paramValues must be at least as long. Example:
     * names {"a","b"} with values {"1",null} give a form holding only a=1.
     */
    private Form getQueryOrFormParams(String[] paramNames, String[] paramValues) {
        Form form = new Form();
        for (int i = 0; i < paramNames.length; i++) {
            if (paramValues[i] != null) {
                form = form.param(paramNames[i], paramValues[i]);
            }
        }

        return form;
    }

    /**
     * The logging filter goes into the config before the client is built; JSON, the MOXy context
     * resolvers and multipart support are added afterwards. For resourcePath "renditions" the
     * targets end in otmmapi/v3/renditions/ and otmmapi/v4/renditions/.
     */
    protected OtmmResourceImpl(String baseUrl, String resourcePath) {
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.register(new OtmmClientLoggingFilter(REST_CLIENT_LOG, 8192));
        _client = ClientBuilder.newClient(clientConfig);
        _client.register(MoxyJsonFeature.class);
        _client.register(MyMOXyContextResolver.class);
        _client.register(JsonMoxyConfigurationContextResolver.class);
        _client.register(MultiPartFeature.class);
        final String path = MessageFormat.format("otmmapi/{0}/{1}/", OTMM_REST_VERSION, resourcePath);
        final String path4 = MessageFormat.format("otmmapi/{0}/{1}/", OTMM_REST_VERSION4, resourcePath);
        _webTarget = _client.target(baseUrl).path(path);
        _webTarget4 = _client.target(baseUrl).path(path4);
    }

    protected URL getUrl() throws MalformedURLException {
        return webTarget().getUri().toURL();
    }

    /**
     * Marshals with the runtime class of param rather than the static type T, so the concrete
     * subclass passed in decides how the value is written.
     */
    protected <T extends BaseParameter> String otmmMarshall(T param, MediaType mediaType) {
        return ParamMarshaller.marshall(param, mediaType, param.getClass());
    }

    /**
     * Sends the name/value pairs as query parameters and always asks for JSON.
     * getQueryOrFormParams drops null values, and Form.asMap groups duplicate names, so names
     * {"x","x"} with values {"1","2"} produce ?x=1&x=2.
     */
    protected Response callGetResource(String path, String[] paramNames, String[] paramValues, RestSecurityContext secCtx) {
        WebTarget webTarget = webTarget().path(path);
        final Form form = getQueryOrFormParams(paramNames, paramValues);

        final MultivaluedMap<String, String> map = form.asMap();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            final List<String> list = entry.getValue();
            final String[] values = list.toArray(new String[list.size()]);
            // WebTarget is immutable: queryParam returns a new target, which must be reassigned or
            // the parameter is lost.
            webTarget = webTarget.queryParam(entry.getKey(), values);
        }

        final Invocation.Builder builder = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, builder);

        return builder.get(Response.class);

    }

    /**
     * Converts each response-style NewCookie held in the security context into a request Cookie.
     * An empty cookie map sends no cookies.
     */
    private void applyCookies(RestSecurityContext secCtx, Invocation.Builder builder) {
        for (Map.Entry<String, NewCookie> entry : secCtx.getCookies().entrySet()) {
            final NewCookie newCookie = entry.getValue();
            final Cookie cookie = RestUtil.convertToRequestCookie(newCookie);
            builder.cookie(cookie);
        }
    }

    /**
     * Sends the pairs as a form body with the given media type. When the context has a security
     * session, its id goes into the X-Requested-By header; the other write helpers and DELETE add
     * the same header under the same condition.
     */
    protected Response callPostResource(String path, MediaType mediaType, String[] paramNames, String[] paramValues, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Form form = getQueryOrFormParams(paramNames, paramValues);
        final Entity<Form> e = Entity.entity(form, mediaType);

        final Invocation.Builder builder = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, builder);
        if (secCtx.getSecuritySession() != null) {
            builder.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return builder.post(e, Response.class);

    }

    /**
     * Posts a representation object and leaves it to the registered MOXy JSON support to write it
     * in the given media type.
     */
    protected <T extends BaseRepresentation> Response callPostResource(String path, MediaType mediaType, T representations, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Entity<T> e = Entity.entity(representations, mediaType);

        final Invocation.Builder builder = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, builder);
        if (secCtx.getSecuritySession() != null) {
            builder.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return builder.post(e, Response.class);

    }

    /**
     * Multipart variant: this request sets no Accept type, unlike the form and representation
     * variants.
     */
    protected <T extends BodyPart> Response callPostResource(String path, MediaType mediaType, T body, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Entity<T> e = Entity.entity(body, mediaType);

        final Invocation.Builder builder = webTarget.request();
        applyCookies(secCtx, builder);
        if (secCtx.getSecuritySession() != null) {
            builder.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return builder.post(e, Response.class);
    }

    /**
     * PUT counterpart of the form POST, with the same null filtering, cookies and X-Requested-By
     * header.
     */
    protected Response callPutResource(String path, MediaType mediaType, String[] paramNames, String[] paramValues, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Form form = getQueryOrFormParams(paramNames, paramValues);
        final Entity<Form> e = Entity.entity(form, mediaType);

        final Invocation.Builder b = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, b);
        if (secCtx.getSecuritySession() != null) {
            b.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return b.put(e, Response.class);
    }

    /**
     * PUT counterpart of the multipart POST, which also sets no Accept type.
     */
    protected <T extends BodyPart> Response callPutResource(String path, MediaType mediaType, T body, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Entity<T> e = Entity.entity(body, mediaType);

        final Invocation.Builder b = webTarget.request();
        applyCookies(secCtx, b);
        if (secCtx.getSecuritySession() != null) {
            b.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return b.put(e, Response.class);
    }

    /**
     * Sends a BaseParameter body through the generic method call, because the client API has no
     * dedicated patch method.
     */
    protected <T extends BaseParameter> Response callPatchResource(String path, MediaType mediaType, T body, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        // HttpURLConnection does not support PATCH natively
        webTarget.property("jersey.config.client.httpUrlConnection.setMethodWorkaround", true);
        final Entity<T> e = Entity.entity(body, mediaType);
        final Invocation.Builder b = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, b);
        if (secCtx.getSecuritySession() != null) {
            b.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return b.method("PATCH", e);
    }

    /**
     * DELETE sends no body; cookies and the session header are applied as for the write calls.
     */
    protected Response callDeleteResource(String path, RestSecurityContext secCtx) {
        final WebTarget webTarget = webTarget().path(path);
        final Invocation.Builder builder = webTarget.request(MediaType.APPLICATION_JSON_TYPE);
        applyCookies(secCtx, builder);
        if (secCtx.getSecuritySession() != null) {
            builder.header("X-Requested-By", secCtx.getSecuritySession().getId());
        }

        return builder.delete(Response.class);

    }

    /**
     * Returns a new OptionalParamsImpl on every call; the subclasses cast it back to read its
     * names and values.
     */
    @Override
    public OptionalParams getOptionalParams() {
        return new OptionalParamsImpl();
    }

    /**
     * Path of the currently selected target. For example, with a base URL that has no path of its
     * own, a search resource on v3 yields /otmmapi/v3/search/.
     */
    @Override
    public String getPath() {
        return webTarget().getUri().getPath();
    }

    /**
     * Closes the single client that both targets were built from, so neither version can send
     * requests afterwards.
     */
    @Override
    public void close() {
        _client.close();
    }

}
