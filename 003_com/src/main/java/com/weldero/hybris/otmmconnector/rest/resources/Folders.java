/*
 * Folder operations for reading, editing, creating, deleting, duplicating and listing folder
 * content. Each takes a RestSecurityContext and returns a JAX-RS Response, with OptionalParams and
 * the string _opFilter on the calls that accept them.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.folders.representations.EditedFolder;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;

import javax.ws.rs.core.Response;

public interface Folders extends OtmmResource
{

    /**
     * _expandDescendants is a String, not a boolean, so the caller passes its literal text. No
     * folder id is given.
     */
    Response getRootFolders(final String _expandDescendants, final RestSecurityContext restSecurityContext);

    Response getFolderSortOptions(final RestSecurityContext restSecurityContext);

    Response getFolder(final String folderId,
                       final String _opFilter,
                       final OptionalParams optionalParams,
                       final RestSecurityContext restSecurityContext);

    Response deleteFolder(final String folderId, final RestSecurityContext restSecurityContext);

    /**
     * Changes arrive as an EditedFolder, whereas createFolder takes a whole FolderRepresentation.
     */
    Response updateFolder(final String folderId,
                          final EditedFolder editedFolder,
                          final RestSecurityContext restSecurityContext);

    /**
     * Takes no folder id; only _opFilter and the FolderRepresentation describe the new folder.
     */
    Response createFolder(final String _opFilter,
                          final FolderRepresentation folderRepresentation,
                          final RestSecurityContext restSecurityContext);

    Response getAssets(final String folderId,
                       final OptionalParams optionalParams,
                       final RestSecurityContext restSecurityContext);

    Response duplicateFolder(final String folderId,
                             final String _opFilter,
                             final OptionalParams optionalParams,
                             final RestSecurityContext restSecurityContext);

    /**
     * getChildren and getFolders share the same parameters, so only the method name selects
     * between them.
     */
    Response getChildren(String folderId, final OptionalParams optionalParams, final RestSecurityContext restSecurityContext);

    /**
     * Has no body parameter, only the folder id, _opFilter and optionalParams.
     */
    Response updateChildren(String folderId, String _opFilter, final OptionalParams optionalParams, final RestSecurityContext restSecurityContext);

    Response getFolders(String folderId, final OptionalParams optionalParams, final RestSecurityContext restSecurityContext);

}
