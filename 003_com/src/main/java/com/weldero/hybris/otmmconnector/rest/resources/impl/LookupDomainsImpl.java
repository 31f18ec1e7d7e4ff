/*
 * Reads a single lookup domain by id from the "lookupdomains" resource of the OTMM REST API
 * through the inherited callGetResource helper, logging entry at trace level and wrapping any
 * failure in OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.LookupDomains;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.text.MessageFormat;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LookupDomainsImpl extends OtmmResourceImpl implements
    LookupDomains {

  private static final Log LOG = LogFactory.getLog( LookupDomainsImpl.class );

  private static final String RESOURCE_PATH = "lookupdomains";

  public LookupDomainsImpl( String baseUrl ) {
    super( baseUrl, RESOURCE_PATH );
  }

  @Override
  public Response retrieveLookupDomain( String id,
      RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "retrieveLookupDomain(String,RestSecurityContext):ENTER: id="
          + id + "; userId=" + secCtx.getUserId() );
    }
    try {
      // This sub-path starts with a slash, so an id of "d1" gives "/d1"; the two empty arrays add
      // no query parameters.
      String path = MessageFormat.format( "/{0}", id );
      return super.callGetResource( path, new String[ 0 ], new String[ 0 ],
          secCtx );
    } catch( Exception e ) {
      LOG.error( "retrieveLookupDomain(String,RestSecurityContext):", e );
      throw new OtmmRuntimeException( e );
    }
  }

}
