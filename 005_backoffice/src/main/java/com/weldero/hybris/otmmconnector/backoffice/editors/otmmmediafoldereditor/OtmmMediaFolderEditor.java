package com.weldero.hybris.otmmconnector.backoffice.editors.otmmmediafoldereditor;

import com.hybris.cockpitng.editor.defaultreferenceeditor.DefaultReferenceEditor;
import com.hybris.cockpitng.editors.EditorContext;
import com.weldero.hybris.otmmconnector.util.OtmmMediaFolderManager;

import de.hybris.platform.core.model.media.MediaFolderModel;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Custom editor for selecting the <tt>OpenText Media</tt> folder, where converted OTMM assets will be stored. The default
 * Media Folder qualifier is taken from the editor parameter {@code defaultFolderQualifier}.
 * 
 */
public class OtmmMediaFolderEditor extends DefaultReferenceEditor<MediaFolderModel>
{
	private static final Log LOG = LogFactory.getLog(OtmmMediaFolderEditor.class);

	/** Name of the editor parameter holding the qualifier of the default Media Folder. */
	private static final String DEFAULT_FOLDER_QUALIFIER_PARAM = "defaultFolderQualifier";

	@Resource
	private OtmmMediaFolderManager otmmMediaFolderManager;

	/**
	 * Overrides the initial selection: the folder comes from the manager by the qualifier in the
	 * editor parameter, not from the edited value. The parameter is read without a check, so a
	 * missing parameter passes null to the manager.
	 */
	@Override
	protected void setInitialValue(final EditorContext<MediaFolderModel> context)
	{
		final String defaultFolderQualifier = (String) context.getParameter(DEFAULT_FOLDER_QUALIFIER_PARAM);
		if (LOG.isDebugEnabled())
		{
			LOG.debug("defaultFolderQualifier = " + defaultFolderQualifier);
		}

		final MediaFolderModel media = this.otmmMediaFolderManager.retrieveOrCreateFolder(defaultFolderQualifier);

		addSelectedObject(media);
	}
}
