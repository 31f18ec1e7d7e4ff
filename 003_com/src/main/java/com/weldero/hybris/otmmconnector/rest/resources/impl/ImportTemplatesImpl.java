/*
 * Fetches property template information from the "importtemplates" resource of the OTMM REST API
 * through the inherited callGetResource helper. Its one operation gathers the caller's optional
 * parameters, rewrites a data_load_request whose type cannot hold a String into URL-encoded JSON
 * in place, and issues a GET on the resource root. Failures are logged at error level and rethrown
 * wrapped in OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.ImportTemplates;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportTemplatesImpl extends OtmmResourceImpl implements
    ImportTemplates {

  private static final Log LOG = LogFactory.getLog( ImportTemplatesImpl.class );

  private static final String RESOURCE_PATH = "importtemplates";

  /**
   * Fixes the importtemplates segment so callers pass only the API base URL.
   */
  public ImportTemplatesImpl( String baseUrl ) {
    super( baseUrl, RESOURCE_PATH );
  }

  /**
   * Obtain information about all property templates.
   * 
   * @return javax.ws.rs.core.Response
   */
  @Override
  public Response getAllPropertyTemplates( final OtmmResource.OptionalParams optionalParams,
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getAllPropertyTemplates():ENTER: userId=" + secCtx.getUserId() );
    }
    try {
      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();

      // The cast requires an OptionalParamsImpl; a null argument fails at getNames, and both
      // failures are wrapped by the catch below.
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
      // Names are collected here, before data_load_request is replaced, while values are read only
      // after the replacement, so the values carry the encoded text.
      allParamNames.addAll( ops.getNames() );

      // replace data_load_request with an encoded version
      if( ops.get( "data_load_request" ) != null ) {
        OptionalParamsImpl.OptionalParam< ? > dlrp = ops.get( "data_load_request" );
        if( !dlrp._type.isAssignableFrom( String.class ) ) {
          ops.put( "data_load_request", URLEncoder.encode( otmmMarshall(
              (BaseParameter) dlrp._value, MediaType.APPLICATION_JSON_TYPE ), "UTF-8" ) );
        }
      }

      allParamValues.addAll( ops.getValues() );

      // An empty sub-path targets the importtemplates resource itself rather than a child of it.
      return super.callGetResource( "", //
          allParamNames.toArray( new String[ 0 ] ), //
          allParamValues.toArray( new String[ 0 ] ), //
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getAllPropertyTemplates():", e );
      throw new OtmmRuntimeException( e );
    }
  }

}
