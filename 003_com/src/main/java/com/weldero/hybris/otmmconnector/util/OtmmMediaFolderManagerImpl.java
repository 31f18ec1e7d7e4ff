package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class OtmmMediaFolderManagerImpl implements OtmmMediaFolderManager
{

	/**
	 * The logger.
	 */
	private Log LOG = LogFactory.getLog(OtmmMediaFolderManagerImpl.class);

	/**
	 * The Media Service
	 */
	private MediaService mediaService;

	/**
	 * The Model Service
	 */
	private ModelService modelService;

	/** Getter for the Media Service */
	public MediaService getMediaService()
	{
		return this.mediaService;
	}

	/** Setter for the Media Service */
	@Required
	public void setMediaService(MediaService mediaService)
	{
		this.mediaService = mediaService;
	}

	/** Getter for the Model Service */
	public ModelService getModelService()
	{
		return this.modelService;
	}

	/** Setter for the Model Service */
	@Required
	public void setModelService(ModelService modelService)
	{
		this.modelService = modelService;
	}

	/**
	 * This method retrieves a folder, if a folder with that name exists or creates a folder.
	 * 
	 * @param folderQualifier
	 *           the name of the folder to be searched
	 * @return A MediaFolderModel
	 * 
	 */
	@Override
	public MediaFolderModel retrieveOrCreateFolder(final String folderQualifier)
	{
		// Allows one retry. Attempt 0 may fail to save; attempt 1 looks the folder up again and
		// saves at most once more, so there are at most two saves before an exception.
		return retrieveOrCreateFolder(folderQualifier, 1, 0);
	}

	/**
	 * This method retrieves a folder, if a folder with that name exists or creates a folder.
	 * 
	 * @param folderQualifier
	 *           the name of the folder to be searched
	 * @param maxRetries
	 *           , maximum number of repetitions in case there's a failure.
	 * @param attempt
	 *           , current number of attempt to repeat the folder creation.
	 * @return A MediaFolderModel
	 * 
	 */
	private MediaFolderModel retrieveOrCreateFolder(final String folderQualifier, final int maxRetries, final int attempt)
	{
		MediaFolderModel folder = null;
		try
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Try to get folder with qualifier = \"{0}\". Attempt {1}", folderQualifier,
						attempt));
			}
			// The stopwatch stays inert unless its performance logger is at TRACE.
			final StopWatch retrieveWatch = StopWatch.start(PerfNames.RETRIEVE_FOLDER);

			// A missing folder leads to creation. More than one match is fatal and is never
			// retried.
			folder = mediaService.getFolder(folderQualifier);

			// Only a successful lookup is timed; a failed lookup leaves this watch unlogged.
			retrieveWatch.stopAndLog(folderQualifier, new Integer(attempt));
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Folder with qualifier = \"{0}\" found. Attempt {1}", folderQualifier, attempt));
			}
		}
		catch (final UnknownIdentifierException e)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("No folder found with qualifier \"" + folderQualifier + "\": " + e);
			}
			folder = createFolder(folderQualifier, maxRetries, attempt);

		}
		catch (final AmbiguousIdentifierException e)
		{
			final String message = "Got more than one folder for qualifier \"" + folderQualifier + "\"";
			LOG.error(message, e);
			throw new OtmmRuntimeException(message, e);
		}
		return folder;

	}

	/**
	 * This method creates a folder with given folderQualifier.
	 * 
	 * @param folderQualifier
	 *           qualifier from MediaFolderModel
	 * @param maxRetries
	 *           maximum number of repetitions in case there's a failure.
	 * @param attempt
	 *           current number of attempt to repeat the folder creation.
	 * @return The created MediaFolderModel
	 * @throws OtmmApplicationException
	 *            if the retries exceed the limit
	 */
	private MediaFolderModel createFolder(final String folderQualifier, final int maxRetries, final int attempt)
	{
		MediaFolderModel folder = null;
		final StopWatch createWatch = StopWatch.start(PerfNames.CREATE_FOLDER);
		try
		{
			folder = modelService.create(MediaFolderModel.class);
			folder.setQualifier(folderQualifier);
			// The path is set to the qualifier, so both carry the same value.
			folder.setPath(folderQualifier);

			modelService.save(folder);
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Folder with qualifier = \"{0}\" and path = \"{1}\" created.", folderQualifier,
						folderQualifier));
			}
		}
		catch (final ModelSavingException saveExeption)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Failed to save folder with qualifier = \"{0}\".", folderQualifier) + ": "
						+ saveExeption);
			}
			// Attempts count from 0, so with maxRetries 1 the save fails for good on attempt 1.
			if (attempt >= maxRetries)
			{
				final ErrorKey errorKey = ErrorKey.FailedToCreateMediaFolder;
				final String message = errorKey.getDefaultMessage(folderQualifier);
				LOG.error(message, saveExeption);
				throw new OtmmApplicationException(errorKey, saveExeption, folderQualifier);
			}
			// The retry starts with a lookup rather than a second save, so a folder that exists by
			// then is returned instead of being created again.
			folder = retrieveOrCreateFolder(folderQualifier, maxRetries, attempt + 1);
		}

		// This timing includes any nested retry. It is not logged when the exception above is
		// thrown.
		createWatch.stopAndLog(folderQualifier, new Integer(attempt));
		return folder;

	}
}
