/*
 * Exposes generic GET, POST, PUT and DELETE calls on arbitrary paths by forwarding each one to the
 * matching overload inherited from the parent resource class. Each method logs its entry at trace
 * level, then calls the parent inside a try block. The catch logs any exception and rethrows it
 * wrapped in the connector's runtime exception, so callers see only unchecked failures. Overloads
 * that take optional parameters first flatten them into parallel name and value arrays, which
 * requires the parameters to be an OptionalParamsImpl.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmGenericResource;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.BodyPart;

public class OtmmGenericResourceImpl extends OtmmResourceImpl implements OtmmGenericResource {
    private static final Log LOG = LogFactory.getLog( OtmmGenericResourceImpl.class );

    /**
     * Both arguments go straight to the parent constructor; this class keeps no state of its own.
     */
    public OtmmGenericResourceImpl( String baseUrl, String resourcePath ) {
        super( baseUrl, resourcePath );
    }

    @Override
    public Response callGetResource(String path,OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        // Logging runs before the try block, so only the parameter flattening and the parent call
        // are covered by the exception wrapping below.
        if( LOG.isTraceEnabled() )
            LOG.trace( "callGetResource(String,OptionalParams):ENTER: path=" + path
                    + "; userId=" + secCtx.getUserId() );        

        try
        {
            // Any other OptionalParams implementation, or null, fails here and reaches the caller
            // as the wrapped runtime exception, not as a bare ClassCastException or
            // NullPointerException.
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            // Names are read before values from the same unchanged map, so index i in both arrays
            // refers to one parameter. For example, a string q=cat and a BaseParameter p yield the
            // names q and p and the values cat and p's JSON, in the map's iteration order.
            List<String> pnames = new ArrayList<String>( ops.getNames() );
            List<String> pvalues = new ArrayList<String>( ops.getValues() );
            return super.callGetResource(path, pnames.toArray(new String[0]), pvalues.toArray(new String[0]), secCtx);    
        }
        catch( Exception e )
        {
            // Logged with the method signature as prefix, then wrapped with the original exception
            // kept as its cause.
            LOG.error( "callGetResource(String,OptionalParams):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public Response callPostResource( String path, MediaType mediaType, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() ) {
            LOG.trace( "callPostResource(String,MediaType,OptionalParams):ENTER: path=" + path
                    + "; mediaType=" + mediaType
                    + "; userId=" + secCtx.getUserId() );
        }

        try {
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            List<String> pnames = new ArrayList<String>( ops.getNames() );
            // BaseParameter values are always rendered as JSON here, whatever mediaType is passed
            // for the request.
            List<String> pvalues = new ArrayList<String>( ops.getValues() );
            return super.callPostResource(path, mediaType, pnames.toArray(new String[0]), pvalues.toArray(new String[0]), secCtx);
        } catch( Exception e ) {
            LOG.error( "callPostResource(String,MediaType,OptionalParams):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public <T extends BaseRepresentation> Response callPostResource( String path, MediaType mediaType, T representation, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() )
            LOG.trace( "callPostResource(String,MediaType,Representation):ENTER: path=" + path
                    + "; mediaType=" + mediaType
                    + "; userId=" + secCtx.getUserId() );

        try {
            // The representation is passed through unchanged; this wrapper adds only logging and
            // exception translation.
            return super.callPostResource(path, mediaType, representation, secCtx);
        } catch( Exception e ) {
            LOG.error( "callPostResource(String,MediaType,Representation):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public <T extends BodyPart> Response callPostResource( String path, MediaType mediaType, T body, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() ) {
            LOG.trace( "callPostResource(String,MediaType,BodyPart):ENTER: path=" + path
                    + "; mediaType=" + mediaType
                    + "; userId=" + secCtx.getUserId() );
        }

        try {
            return super.callPostResource(path, mediaType, body, secCtx);
        } catch( Exception e ) {
            LOG.error( "callPostResource(String,MediaType,BodyPart):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public Response callPutResource( String path, MediaType mediaType, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() ) {
            LOG.trace( "callPutResource(String,MediaType,BaseRepresentation):ENTER: path=" + path
                    + "; mediaType=" + mediaType
                    + "; userId=" + secCtx.getUserId() );
        }

        try {
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            List<String> pnames = new ArrayList<String>( ops.getNames() );
            // Uses the same name and value pairing as callGetResource, here for a PUT.
            List<String> pvalues = new ArrayList<String>( ops.getValues() );
            return super.callPutResource(path, mediaType, pnames.toArray(new String[0]), pvalues.toArray(new String[0]), secCtx);
        } catch( Exception e ) {
            LOG.error( "callPutResource(String,MediaType,BaseRepresentation):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public <T extends BodyPart> Response callPutResource( String path, MediaType mediaType, T body, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() ) {
            LOG.trace( "callPutResource(String,MediaType,BodyPart):ENTER: path=" + path
                    + "; mediaType=" + mediaType
                    + "; userId=" + secCtx.getUserId() );
        }

        try {
            return super.callPutResource(path, mediaType, body, secCtx);
        } catch( Exception e ) {
            LOG.error( "callPutResource(String,MediaType,BodyPart):", e );
            throw new OtmmRuntimeException( e );
        }
    }

    @Override
    public Response callDeleteResource( String path, RestSecurityContext secCtx ) {
        if( LOG.isTraceEnabled() )
            LOG.trace( "callDeleteResource(String):ENTER: path=" + path
                    + "; userId=" + secCtx.getUserId() );

        try {
            // A DELETE takes no parameters or body, only the path and the security context.
            return super.callDeleteResource( path, secCtx );
        } catch( Exception e ) {
            LOG.error( "callDeleteResource(String):", e );
            throw new OtmmRuntimeException( e );
        }
    }

}
