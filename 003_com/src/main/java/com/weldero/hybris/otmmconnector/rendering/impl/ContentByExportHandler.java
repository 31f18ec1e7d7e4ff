/*
 * Delivers assets as files exported from the remote asset system, and stores their bytes and
 * thumbnails in platform media. createExportedAsset pairs the exported file for a format with a
 * MIME type chosen by retrieveMimeImplSpecific. updateMediaContent later streams that file into a
 * MediaModel. Thumbnails are fetched for the asset id and kept as a named media version, which
 * getThumbnailUrl reads back and storeThumbnail replaces. calculateImageMagickCommand turns the
 * format's resolution or command setting into an ImageMagick argument string.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.ExportedAssetImpl;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.service.OtmmSessionService;
import com.weldero.hybris.otmmconnector.sync.AssetProperties;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;
import com.weldero.hybris.otmmconnector.util.AssetDeliveryUtil;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.media.MediaService;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles static (export) retrieval of the asset.
 * 
 */
@Component
public class ContentByExportHandler extends AbstractRenderingHandler implements RenderingHandler {

	private static final Log LOG = LogFactory.getLog(ContentByExportHandler.class.getName());
	/**
	 * Media version name under which the thumbnail is stored, checked and looked up;
	 * storeThumbnail, hasVersion and getThumbnailUrl all depend on this one name.
	 */
	private static final String MEDIA_VERSION = "otmmThumbnail";

	@Autowired
	private OtmmSessionService otmmSessionService;

	@Autowired
	private OtmmRiaService2 otmmRiaService2;

	@Autowired
	private MediaService mediaService;

	/**
	 * @return the mediaService
	 */
	public MediaService getMediaService() {
		return mediaService;
	}

	@Override
	public ExportedAsset createExportedAsset(OtmmAssetDeliveryModel format, AssetProperties.AssetEntry assetEntry,
			OtmmAssignmentStatusModel assignmentJob, Map<Integer, ExportedAssetFile> format2AssetFile) {
		// Throws IllegalArgumentException for any other delivery type, and the cast further down
		// relies on this check.
		Validate.isInstanceOf(ContentByExportDeliveryModel.class, format);

		// The file is looked up by the format's hashCode boxed to Integer, so the map must be
		// keyed the same way. The lookup yields null when no file was exported for this format.
		ExportedAssetFile assetFile = format2AssetFile.get(Integer.valueOf(format.hashCode()));
		String mimeType = retrieveMimeType(assetEntry, assignmentJob, format);
		// Only builds the trace message. A missing file is logged as null rather than causing a
		// failure.
		if (LOG.isTraceEnabled()) {
			String fileName = assetFile != null ? assetFile.getFileName() : null;
			String formatName = format.getName();
			LOG.trace(MessageFormat.format("Mapping file \"{0}\" to rendering \"{1}\"", fileName, formatName));
		}
		ContentByExportDeliveryModel cbe = (ContentByExportDeliveryModel) format;
		// assetFile may still be null here and is passed on as is.
		ExportedAsset asset = new ExportedAssetImpl(assignmentJob, mimeType, assetFile, cbe);
		return asset;
	}

	@Override
	public boolean needsExport(OtmmAssetDeliveryModel format) {
		// Always true: this handler's content comes from an exported file.
		return true;
	}

	@Override
	public boolean hasContent(ExportedAsset exportedAsset) {
		return true;
	}

	@Override
	public void updateMediaContent(ExportedAsset exportedAsset, MediaModel mediaModel, String currentMimeType,
			String currentFileName) {
		// Declared outside the try so that finally can close it. closeQuietly accepts null when
		// openStream itself threw.
		InputStream exportedAssetStream = null;
		try {
			exportedAssetStream = exportedAsset.openStream();
			// store is inherited. The stream must stay open until it returns, which is why it is
			// closed only in finally.
			store(mediaModel, exportedAssetStream, currentFileName, currentMimeType);
		} catch (IOException ioe) {
			// A read failure is logged and rethrown unchecked with the file and asset names, so
			// callers need not handle IOException.
			String message = MessageFormat.format("Failed to read asset (fileName={0},  assetName={1})",
					exportedAsset.getFileName(), exportedAsset.getAssetName());
			LOG.error(message, ioe);
			throw new OtmmRuntimeException(message, ioe);
		} finally {
			// Runs on both success and failure, and any error while closing is swallowed.
			IOUtils.closeQuietly(exportedAssetStream);
		}
	}

	@Override
	public boolean isDeliveredByExport(OtmmAssetDeliveryModel format) {
		return true;
	}

	/**
	 * Checks whether this rendering requires export of master.
	 * 
	 * @param format
	 *            the format
	 * @return true if master must be exported for this rendering
	 */
	@Override
	public boolean exportMaster(OtmmAssetDeliveryModel format) {
		return AssetDeliveryUtil.isOriginal(format);
	}

	@Override
	public String calculateImageMagickCommand(OtmmAssetDeliveryModel exportFormat, String targetImageType) {
		Validate.isInstanceOf(ContentByExportDeliveryModel.class, exportFormat);

		ContentByExportDeliveryModel cbe = (ContentByExportDeliveryModel) exportFormat;
		String command = null;
		// Scaling by resolution applies only when a resolution name is set and no explicit command
		// is. If a command is set, it always takes precedence.
		if (AssetDeliveryUtil.hasResolutionName(exportFormat) && !AssetDeliveryUtil.hasCommand(exportFormat)) {
			// if "Resolution Name" is filled the rendition has to be scaled to the given width and height
			Integer width = AssetDeliveryUtil.getResolutionWidth(exportFormat);
			Integer height = AssetDeliveryUtil.getResolutionHeight(exportFormat);
			// The numbers are turned into strings first because MessageFormat would format an
			// Integer with locale grouping, for example 1200 as 1,200, which would break the
			// geometry. Example: png, 200 and 100 give png -resize 200x100.
			String widthStr = width.toString();
			String heightStr = height.toString();
			// working only with image magick files
			command = MessageFormat.format("{0} -resize {1}x{2}", targetImageType, widthStr, heightStr);

		} else {
			String cmd = cbe.getCommand();
			// Example: png with the command -quality 80 gives png -quality 80.
			command = MessageFormat.format("{0} {1}", targetImageType, cmd);
		}
		return command;
	}

	@Override
	protected String retrieveMimeImplSpecific(AssetProperties.AssetEntry assetEntry,
			OtmmAssignmentStatusModel assignmentJob, OtmmAssetDeliveryModel format) {
		String mimeType = null;
		String formatName = format.getName();
		String loggedAssetName = createLoggedAssetName(assignmentJob);

		// The original rendering keeps the asset's own MIME type. Any other rendering uses the
		// MIME type configured for the asset's model type.
		if (AssetDeliveryUtil.isOriginal(format)) {
			mimeType = assignmentJob.getOtmmMimeType();
			if (LOG.isTraceEnabled()) {
				LOG.trace(MessageFormat.format("Asset MIME type used for rendering \"{0}\" and asset \"{1}\": {2}",
						formatName, loggedAssetName, mimeType));
			}
		} else {
			String model = assignmentJob.getOtmmModelType();
			// Looked up in the inherited connector configuration, keyed by the asset's model type.
			String modelMimeType = otmmConnectorConfig.mimeTypeForModel(model);
			mimeType = modelMimeType;
			if (LOG.isTraceEnabled()) {
				LOG.trace(MessageFormat.format(
						"MIME type configured for model type used for rendering \"{0}\" and asset \"{1}\": {2}",
						formatName, loggedAssetName, mimeType));
			}
		}
		return mimeType;
	}

	@Override
	protected String getUrlTemplate(OtmmAssetDeliveryModel assetDelivery) {
		// No URL template: assets handled here are stored as media content rather than referenced
		// by a URL.
		return null;
	}

	@Override
	protected String getUrlAttribute(OtmmAssetDeliveryModel assetDelivery) {
		return null;
	}

	@Override
	public void storeThumbnail(MediaModel media, SynchronizationContext context) {

		ExportedAsset exportedAsset = context.getExportedAsset();
		// Uses the current session held by the session service for the remote thumbnail call.
		OtmmSession otmmSession = otmmSessionService.getCurrentOtmmSession();
		// try-with-resources closes the thumbnail stream. An IOException raised here is logged and
		// not rethrown, so a thumbnail failure does not stop the caller.
		try (InputStream thumbnailStream = otmmRiaService2.retrieveThumbnail(exportedAsset.getAssetId(), otmmSession)) {

			String thumbnaillMime = otmmConnectorConfig.getThumbnaillMime();
			storeThumbnail(media, thumbnailStream, thumbnaillMime);
		} catch (IOException e) {
			LOG.error("thumbnailStream Close failed", e);
		}
	}

	@Override
	public String retrieveThumbnailMimeType(MediaModel media) {

		// The same configured MIME type that storeThumbnail uses when it writes the version.
		return otmmConnectorConfig.getThumbnaillMime();
	}

	@Override
	public boolean isThumbnailSupported(MediaModel media) {
		// Always true: thumbnails for this handler come from the stored media version.
		return true;
	}

	@Override
	public String getThumbnailUrl(MediaModel media) {
		String previewUrl = null;
		// Media of any other type gets null without a lookup.
		if (media instanceof OpenTextMediaModel) {
			try {
				previewUrl = getMediaService().getUrlForMediaVersion(media, MEDIA_VERSION);
			} catch (ModelNotFoundException e) {
				if (LOG.isTraceEnabled()) {
					LOG.trace(e.getMessage());
				}
			}
		}
		return previewUrl;
	}

	private void storeThumbnail(final MediaModel media, InputStream previewStream, String mimeType) {

		// Removing the old version first means the media keeps only one thumbnail version under
		// this name.
		if (hasVersion(media, MEDIA_VERSION)) {
			getMediaService().removeVersionForMedia(media, MEDIA_VERSION);
		}
		getMediaService().addVersionStreamForMedia(media, MEDIA_VERSION, mimeType, previewStream);
	}

	/**
	 * Existence is decided by whether getThumbnailUrl yields a non-blank URL. Media that is not an
	 * OpenTextMediaModel, or a ModelNotFoundException, both count as absent.
	 */
	private boolean hasVersion(final MediaModel media, final String mediaVersion) {
		String previewUrl = getThumbnailUrl(media);

		return StringUtils.isNotBlank(previewUrl);
	}

}
