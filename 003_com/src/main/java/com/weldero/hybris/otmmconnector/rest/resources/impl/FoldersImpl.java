/*
 * Maps folder operations onto HTTP calls against the "folders" resource of the OTMM REST API,
 * handing each request to the inherited callGetResource, callPostResource, callPutResource or
 * callDeleteResource helpers of OtmmResourceImpl. A typical method logs its arguments at trace
 * level, builds a sub-path from the folder id with MessageFormat, gathers parameter names and
 * values into two parallel lists and passes them on as arrays. In the GET methods that take
 * optional parameters, updateOptionalParams first rewrites a data_load_request object in the
 * caller's OptionalParamsImpl into URL-encoded JSON, so that object is changed by the call. Any
 * exception raised while building or sending a request is logged at error level and rethrown
 * wrapped in OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.Folders;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.folders.representations.EditedFolder;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is an implementation of
 * {@link com.weldero.hybris.otmmconnector.rest.resources.Folders} OTMM Folders
 * REST API Resource.
 * 
 */
public class FoldersImpl extends OtmmResourceImpl implements Folders {

  /**
   * Shared by all instances; each operation checks isTraceEnabled before building its entry
   * message, so the string concatenation and the getUserId call happen only when trace logging is
   * on.
   */
  private static final Log LOG = LogFactory.getLog( FoldersImpl.class );

  /**
   * Handed to the superclass constructor; every sub-path built below, such as "rootfolders" or
   * "{id}/assets", is relative to this segment.
   */
  private static final String RESOURCE_PATH = "folders";

  /**
   * Looks up data_load_request and, when its declared type cannot hold a String, treats the value
   * as a BaseParameter. It marshals that value to JSON with otmmMarshall and stores the UTF-8
   * URL-encoded text back under the same key, so later getValues calls return that text. An absent
   * key or a String-typed value is left untouched. A value that is not a BaseParameter makes the
   * cast throw ClassCastException, which the calling method catches and wraps like any other
   * failure.
   */
  private void updateOptionalParams( final OptionalParamsImpl optionalParams )
      throws UnsupportedEncodingException {
    // prepare for all calls which require data_load_request
    if( optionalParams.get( "data_load_request" ) != null ) {
      OptionalParamsImpl.OptionalParam< ? > dlrp = optionalParams.get( "data_load_request" );
      // isAssignableFrom is true for String and its supertypes, so a parameter declared as String,
      // CharSequence or Object is sent as given, while one declared as a BaseParameter subtype is
      // encoded.
      if( !dlrp._type.isAssignableFrom( String.class ) ) {
        // URLEncoder.encode with a charset name is what brings in the checked
        // UnsupportedEncodingException; for UTF-8 it is not raised in practice, since every Java
        // platform must support that charset.
        optionalParams.put( "data_load_request", URLEncoder.encode(
            otmmMarshall( (BaseParameter) dlrp._value,
                MediaType.APPLICATION_JSON_TYPE ), "UTF-8" ) );
      }
    }
  }

  /**
   * Create a new {@code FoldersImpl} with the given {@code baseUrl} as the URL
   * of the {@link Folders} associated OTMM REST API.
   * 
   * @param baseUrl the base URL of the OTMM REST API
   */
  public FoldersImpl( String baseUrl ) {
    // The folders segment is fixed here, so callers supply only the API base URL.
    super( baseUrl, RESOURCE_PATH );
  }

  @Override
  public Response getRootFolders( final String generate_child_count,
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getRootFolders(String):ENTER: generate_child_count=" + //
          generate_child_count + "; userId=" + secCtx.getUserId() );
    }
    // Any Exception, checked or not, is logged at error level and wrapped; the method declares no
    // checked exceptions, so OtmmRuntimeException is unchecked and callers see only that type.
    try {
      // MessageFormat with the pattern "{0}" and one String argument returns that string
      // unchanged, so the path is "rootfolders" and the only query parameter is
      // generate_child_count, passed on as the caller gave it.
      String path = MessageFormat.format( "{0}", "rootfolders" );
      String[] queryParamNames = { "generate_child_count" };
      String[] queryParamValues = { generate_child_count };
      return super.callGetResource( path, queryParamNames, queryParamValues,
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getRootFolders(String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Issues a GET on "sortoptions"; the empty name and value arrays mean no query parameters are
   * added.
   */
  @Override
  public Response getFolderSortOptions( final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getFolderSortOptions():ENTER: userId=" + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", "sortoptions" );
      String[] queryParamNames = {};
      String[] queryParamValues = {};
      return super.callGetResource( path, queryParamNames, queryParamValues,
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getFolderSortOptions():", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Issues a GET on the folder's own path, which is the id, and sends id and level_of_detail as
   * query parameters ahead of the optional ones. Names and values go into two lists in lockstep,
   * so the n-th name pairs with the n-th value: for id "f1" and level_of_detail "full" the arrays
   * start ["id","level_of_detail",...] and ["f1","full",...].
   */
  @Override
  public Response getFolder( final String id, final String level_of_detail,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getFolder(String,String,OptionalParams):ENTER: id=" + id + //
          "; level_of_detail=" + level_of_detail + "; userId=" + //
          secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", id );
      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();
      allParamNames.add( "id" );
      allParamValues.add( id );
      allParamNames.add( "level_of_detail" );
      allParamValues.add( level_of_detail );
      // optionalParams must be a non-null OptionalParamsImpl. Otherwise the cast or the first use
      // of ops fails, and the failure is wrapped below.
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

      // prepare for all calls which require data_load_request
      updateOptionalParams( ops );

      // Names and values are both read after updateOptionalParams, so they reflect the same state
      // of ops, and the pairing relies on getNames and getValues listing entries in the same
      // order.
      allParamNames.addAll( ops.getNames() );
      // As in getAssets, getChildren and getFolders, data_load_request has been encoded above.
      allParamValues.addAll( ops.getValues() );

      // toArray with a zero-length array allocates an array sized to each list, so the two arrays
      // match in length whenever the lists do.
      return super.callGetResource( path, //
          allParamNames.toArray( new String[ 0 ] ), //
          allParamValues.toArray( new String[ 0 ] ), //
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getFolder(String,String,OptionalParams):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  @Override
  public Response deleteFolder( final String id,
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "deleteFolder(String):ENTER: id=" + id + "; userId=" + //
          secCtx.getUserId() );
    }
    try {
      // The raw id is the whole sub-path, with no MessageFormat step; nothing here validates or
      // escapes it.
      return super.callDeleteResource( id, secCtx );
    } catch( Exception e ) {
      LOG.error( "deleteFolder(String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  @Override
  public Response updateFolder( final String id,
      final EditedFolder editedFolder, final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  /**
   * Posts folderRepresentation to the path given by id, declaring JSON as the media type; turning
   * the object into the request body is left to callPostResource. The trace message names only the
   * id.
   */
  @Override
  public Response createFolder( final String id,
      final FolderRepresentation folderRepresentation,
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "createFolder(String):ENTER: id=" + id + "; userId=" + //
          secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}", id );
      return super.callPostResource( path, MediaType.APPLICATION_JSON_TYPE,
          folderRepresentation, secCtx );
    } catch( Exception e ) {
      LOG.error( "createFolder(String):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Issues a GET on "{id}/assets" carrying only the optional parameters, after data_load_request
   * has been encoded.
   */
  @Override
  public Response getAssets( final String id,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getAssets(String,OptionalParams):ENTER: id=" + id + //
          "; userId=" + secCtx.getUserId() );
    }
    try {
      // MessageFormat inserts id as an argument, not as pattern text, so an id of "abc" gives
      // "abc/assets" even if the id contains quotes or braces.
      String path = MessageFormat.format( "{0}/assets", id );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

      // prepare for all calls which require data_load_request
      updateOptionalParams( ops );

      // Names and values are taken after the encoding step, so the encoded data_load_request is
      // what gets sent.
      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callGetResource( path, //
          allParamNames.toArray( new String[ 0 ] ), //
          allParamValues.toArray( new String[ 0 ] ), //
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getAssets(String,OptionalParams):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  @Override
  public Response duplicateFolder( final String id,
      final String destination_folder_id, final OtmmResource.OptionalParams optionalParams,
      final RestSecurityContext secCtx ) {
    throw new OtmmRuntimeException( "Not implemented yet!" );
  }

  /**
   * Same flow as getAssets, against "{id}/children".
   */
  @Override
  public Response getChildren( final String id,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getChildren(String,OptionalParams):ENTER: id=" + id + //
          "; userId=" + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}/children", id );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

      // prepare for all calls which require data_load_request
      updateOptionalParams( ops );

      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callGetResource( path, //
          allParamNames.toArray( new String[ 0 ] ), //
          allParamValues.toArray( new String[ 0 ] ), //
          secCtx );
    } catch( Exception e ) {
      LOG.error( "getChildren(String,OptionalParams):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Sends a PUT on "{id}/children" whose body is form-url-encoded from the name and value arrays,
   * with the mandatory type first and the optional parameters after it. It does not call
   * updateOptionalParams, so each optional value goes out exactly as getValues returns it.
   */
  @Override
  public Response updateChildren( final String id, //
      final String type, //
      final OtmmResource.OptionalParams optionalParams, //
      final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "updateChildren(String,String,OptionalParams):ENTER: id=" + //
          id + "; type=" + type + "; userId=" + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}/children", id );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();

      // mandatory parameter: type
      allParamNames.add( "type" );
      allParamValues.add( type );

      // optional parameters
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;
      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callPutResource( path,
          MediaType.APPLICATION_FORM_URLENCODED_TYPE,
          allParamNames.toArray( new String[ 0 ] ),
          allParamValues.toArray( new String[ 0 ] ), secCtx );

    } catch( Exception e ) {
      LOG.error( "updateChildren(String,String,OptionalParams):", e );
      throw new OtmmRuntimeException( e );
    }
  }

  /**
   * Same flow as getAssets, against "{id}/folders".
   */
  @Override
  public Response getFolders( final String id,
      final OtmmResource.OptionalParams optionalParams, final RestSecurityContext secCtx ) {
    if( LOG.isTraceEnabled() ) {
      LOG.trace( "getFolders(String,OptionalParams):ENTER: id=" + id + //
          "; userId=" + secCtx.getUserId() );
    }
    try {
      String path = MessageFormat.format( "{0}/folders", id );

      List< String > allParamNames = new ArrayList<>();
      List< String > allParamValues = new ArrayList<>();
      OptionalParamsImpl ops = (OptionalParamsImpl) optionalParams;

      // prepare for all calls which require data_load_request
      updateOptionalParams( ops );

      allParamNames.addAll( ops.getNames() );
      allParamValues.addAll( ops.getValues() );

      return super.callGetResource( path,
          allParamNames.toArray( new String[ 0 ] ),
          allParamValues.toArray( new String[ 0 ] ), secCtx );
    } catch( Exception e ) {
      LOG.error( "getFolders(String,OptionalParams):", e );
      throw new OtmmRuntimeException( e );
    }

  }

}
