/*
 * Delivers assets through a media servlet service instead of exported files, so no export is
 * needed. createExportedAsset builds a servlet asset from the asset entry. Its MIME type comes
 * from asking the servlet service what the original file extension is rendered to for the format.
 * storeUrl copies the rendition set and parameter string onto the media. postProcess then asks the
 * servlet service to create the renditions, once per asset and rendition set (or rendition) within
 * a shared PostProcessContext.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.facade.AssignmentParameters;
import com.weldero.hybris.otmmconnector.impl.api.MediaServletAssetImpl;
import com.weldero.hybris.otmmconnector.media.MediaServletUtil;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.PostProcessContext;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.service.MediaServletService;
import com.weldero.hybris.otmmconnector.sync.AssetProperties;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.media.services.MimeService;

import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MediaServletHandler extends AbstractUrlBasedRenderingHandler implements RenderingHandler {
	@Autowired
	private MediaServletService otmmMediaServletService;

	@Autowired
	private MimeService mimeService;

	public static final String RENDITION_SET_PARAM = "use";
	public static final String RENDITION_NAME_PARAM = "rendName";
	public static final String ASSET_DESCR_PARAM = "assetDescr";

	private static final Log LOG = LogFactory.getLog(MediaServletHandler.class.getName());

	/**
	 * @return the media servlet service
	 */
	public MediaServletService getMediaServletService() {
		return otmmMediaServletService;
	}

	@Override
	public ExportedAsset createExportedAsset(OtmmAssetDeliveryModel format, AssetProperties.AssetEntry assetEntry,
			OtmmAssignmentStatusModel assignmentJob, Map<Integer, ExportedAssetFile> format2AssetFile) {
		// Throws IllegalArgumentException for other delivery types, and the cast below relies on
		// this check.
		Validate.isInstanceOf(MediaDeliveryServiceModel.class, format);

		String mimeType = retrieveMimeType(assetEntry, assignmentJob, format);

		MediaDeliveryServiceModel mediaServletDelivery = (MediaDeliveryServiceModel) format;
		// Built from the asset entry, not from an exported file, which matches needsExport
		// returning false.
		ExportedAsset exportedAsset = new MediaServletAssetImpl(assignmentJob, mimeType, assetEntry,
				mediaServletDelivery);

		return exportedAsset;
	}

	@Override
	public boolean needsExport(OtmmAssetDeliveryModel format) {
		return false;
	}

	@Override
	public String getUrl(ExportedAsset exportedAsset) {
		// The servlet asset supplies the URL itself, and no template is filled in here.
		return exportedAsset.getPlainUrl();
	}

	@Override
	public boolean hasUrl(ExportedAsset exportedAsset) {
		// Always true, so the body of storeUrl always runs.
		return true;
	}

	@Override
	public void storeUrl(OpenTextMediaModel mediaModel, ExportedAsset exportedAsset) {

		if (hasUrl(exportedAsset)) {
			if (LOG.isTraceEnabled()) {
				String formatName = exportedAsset.getAssetDeliveryName();
				RenderingType renderingType = exportedAsset.getRenderingType();
				LOG.trace(MessageFormat.format("Asset Delivery \"{0}\" has type \"{1}\".", formatName, renderingType));
			}

			// Only a non-null rendition set overwrites the media, so an earlier value is kept when
			// this asset has none.
			String renditionSet = exportedAsset.getRenditionSet();
			if (renditionSet != null) {
				mediaModel.setOtmmRenditionSet(renditionSet);
			}

			// A blank parameter string likewise leaves the parameters already on the media
			// unchanged.
			String parameters = exportedAsset.getParameterString();
			if (StringUtils.isNotBlank(parameters)) {
				mediaModel.setOtmmParameters(parameters);
			}

			if (LOG.isTraceEnabled()) {
				LOG.trace(new StringBuilder("renditionSet = ").append(renditionSet).toString());
			}
		}

	}

	@Override
	protected String retrieveMimeImplSpecific(final AssetProperties.AssetEntry assetEntry,
			final OtmmAssignmentStatusModel assignmentJob, final OtmmAssetDeliveryModel format) {

		// at first get the Mime type of the asset in OTMM
		String mimeType = assignmentJob.getOtmmMimeType();
		// calculate the suffix from the MIME
		String extension = mimeService.getFileExtensionFromMime(mimeType);

		// Both stay null when an earlier step yields nothing. They serve only the trace message.
		String renderedToExtension = null;
		String renderedToMimeType = null;
		// Each step falls back to the asset's own MIME type when it finds no extension, no
		// rendered suffix, or no MIME type for the rendered extension. Example: if the MIME
		// service gives tif for the asset's type and the servlet reports .tif rendered to .jpg for
		// this format, then jpg is looked up and its MIME type is returned.
		if (extension != null) {
			// The servlet service works with dotted suffixes, so tif becomes .tif.
			String suffix = new StringBuilder(".").append(extension).toString();
			// ask the MediaServlet what the calculated suffix is rendered to for this format
			String renderedToSuffix = otmmMediaServletService.renderedTo(suffix, format.getName());
			if (renderedToSuffix != null) {
				// ask the Mime service for the Mime type of the rendered suffix
				renderedToExtension = StringUtils.substringAfter(renderedToSuffix, ".");
				// renderedToExtension is the text after the first dot, so .jpg gives jpg.
				renderedToMimeType = mimeService.getMimeFromFileExtension(renderedToExtension);
				// when Mime type was obtained use it, in other case use what we already have
				if (renderedToMimeType != null) {
					mimeType = renderedToMimeType;
				}

			}
		}

		if (LOG.isTraceEnabled()) {
			// Logs the final MIME type first, followed by the extension, the rendered extension
			// and the rendered MIME type.
			String message = MessageFormat.format("MIME caclculation: {0} -> {1} -> {2} -> {3}", mimeType, extension,
					renderedToExtension, renderedToMimeType);
			LOG.trace(message);
		}

		if (LOG.isTraceEnabled()) {
			String formatName = format.getName();
			String loggedAssetName = createLoggedAssetName(assignmentJob);
			LOG.trace(MessageFormat.format("Asset MIME type used for rendering \"{0}\" and asset \"{1}\": {2}",
					formatName, loggedAssetName, mimeType));
		}

		return mimeType;
	}

	@Override
	public void postProcess(final OpenTextMediaModel mediaModel, final ExportedAsset exportedAsset,
			PostProcessContext context) {

		String assetId = exportedAsset.getAssetId();

		String paramStr = exportedAsset.getParameterString();
		AssignmentParameters params = new AssignmentParameters();
		// The parsed parameters are passed unchanged to createRenditions.
		params.parse(paramStr);

		String rendition = exportedAsset.getAssetDeliveryName();
		String renditionSet = exportedAsset.getRenditionSet();

		String key;
		// Key example: asset 42 with rendition set web gives 42_SET_web. Without a set, the
		// rendition thumb gives 42_RENDITION_thumb.
		if (StringUtils.isNotBlank(renditionSet)) {
			key = new StringBuilder(String.valueOf(assetId)).append("_SET_").append(renditionSet).toString();
		} else {
			key = new StringBuilder(String.valueOf(assetId)).append("_RENDITION_").append(rendition).toString();
		}
		// The context remembers the keys already processed, so createRenditions runs once per key
		// even when several media share the same asset.
		if (context.getEntry(key) == null) {

			String assetName = exportedAsset.getAssetName();
			String assetDescr = MediaServletUtil.makeAssetDescr(assetName);

			String origId = exportedAsset.getOriginalAssetId();

			otmmMediaServletService.createRenditions(assetId, origId, assetDescr, renditionSet, rendition, params);
			// The key is recorded only after createRenditions returns. If that call throws, the
			// key is not recorded.
			context.setEntry(key, key);
		}
	}

	@Override
	public String retrieveThumbnailMimeType(MediaModel media) {

		return otmmConnectorConfig.getThumbnaillMime();
	}

	@Override
	public boolean isThumbnailSupported(MediaModel media) {
		// Thumbnails are reported as supported only when the media servlet is configured.
		return getMediaServletService().isMediaServletConfigured();
	}

	@Override
	public String getThumbnailUrl(MediaModel media) {
		String previewUrl = null;
		// Only OpenTextMediaModel media is passed to the servlet service, and any other media gets
		// null.
		if (media instanceof OpenTextMediaModel) {
			OpenTextMediaModel otMedia = (OpenTextMediaModel) media;
			previewUrl = getMediaServletService().getThumbnailUrl(otMedia);
		}
		return previewUrl;

	}

}
