package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.config.MimeOption;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.PostProcessContext;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.sync.AssetProperties.AssetEntry;
import com.weldero.hybris.otmmconnector.util.AssetDeliveryUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;
import com.weldero.hybris.otmmconnector.util.UrlUtil;

import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.MessageFormat;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.web.util.UrlUtils;

/**
 * Base class for rendering handlers.
 */
public abstract class AbstractRenderingHandler implements RenderingHandler {

	private static final Log LOG = LogFactory.getLog(AbstractRenderingHandler.class);

	@Resource
	private MediaService mediaService;

	@Resource
	protected ModelService modelService;

	@Resource
	protected OtmmConnectorConfiguration otmmConnectorConfig;
	
	/**
	 * The defaults below do nothing or return false or null, so a subclass overrides only what its
	 * rendering type supports.
	 */
	@Override
	public void checkFolder(final MediaFolderModel targetFolder, final ExportedAsset exportedAsset) {
		// do nothing
	}	
	
	@Override
	public boolean hasContent(final ExportedAsset exportedAsset) {
		return false;
	}

	@Override
	public void updateMediaContent(final ExportedAsset exportedAsset, final MediaModel mediaModel, final String currentMimeType, final String currentFileName) {
		// nothing to do
	}
	
	@Override
	public boolean hasUrl(final ExportedAsset exportedAsset) {
		return false;
	}

	@Override
	public String getUrl(final ExportedAsset exportedAsset) {
		return null;
	}

	@Override
	public void storeUrl(final OpenTextMediaModel mediaModel, final ExportedAsset exportedAsset) {
		// do nothing
	}

	@Override
	public void postProcess(final OpenTextMediaModel mediaModel, final ExportedAsset exportedAsset, final PostProcessContext context) {
		// do nothing
	}
	
	@Override
	public boolean isDeliveredByExport(final OtmmAssetDeliveryModel assetDelivery) {
		return false;
	}

	@Override
	public boolean exportMaster(final OtmmAssetDeliveryModel assetDelivery) {
		return false;
	}

	/**
	 * Export is needed when a value must be read from the exported asset entry: either a URL
	 * attribute is set or the MIME option is a path. A fixed MIME type alone does not need it. The
	 * MIME option must not be null.
	 */
	@Override
	public boolean needsExport(final OtmmAssetDeliveryModel format) {
		// export file if url or mime type is a path.
		final String urlAttribute = AssetDeliveryUtil.getUrlAttribute(format);
		final boolean hasUrlAttribute = (urlAttribute != null);

		// examine if a mime type is a path rather than static value or size attribute
		final MimeOption mimeOption = AssetDeliveryUtil.getMimeOption(format);
		final boolean hasMimeAttribute = mimeOption.isPath(); 
		final boolean needsExport = hasUrlAttribute || hasMimeAttribute;
		return needsExport;
	}
	
	@Override
	public String calculateImageMagickCommand(final OtmmAssetDeliveryModel assetDelivery, final String targetImageType) {
		return null;
	}

	@Override
	public boolean isThumbnailSupported(final MediaModel media) {
		return false;
	}

	@Override
	public void storeThumbnail(final MediaModel media, final SynchronizationContext synchronizationContext) {
		// nothing to do by default
	}

	@Override
	public String getThumbnailUrl(final MediaModel media) {
		return null;
	}

	/**
	 * This is the media item's own MIME type, which may be null. Subclasses with a distinct
	 * thumbnail format override it.
	 */
	@Override
	public String retrieveThumbnailMimeType(final MediaModel media) {
		// get the mime type of the thumbnail
		final String mimeType = media.getMime();
		return mimeType;
	}

	
	protected abstract String retrieveMimeImplSpecific(final AssetEntry assetEntry, final OtmmAssignmentStatusModel assignmentJob, final OtmmAssetDeliveryModel format);
	
	/**
	 * Returns null when the MIME option is neither a path nor fixed, or when the path finds
	 * nothing in the asset entry. retrieveMimeType then falls back to the subclass lookup.
	 */
	protected String retrieveMimeFromRenderingSettings(final AssetEntry assetEntry, final OtmmAssignmentStatusModel assignmentJob,	final OtmmAssetDeliveryModel format) {
		String mimeType = null;
		final String formatName = format.getName();
		// calculate MIME type from configuration
		final MimeOption mimeOption = AssetDeliveryUtil.getMimeOption(format);
		final String loggedAssetName = createLoggedAssetName(assignmentJob);
		if (mimeOption.isPath()) {
			// retrieve MIME type from asset entry
			final String mimeAttribute = mimeOption.getValue();
			mimeType = assetEntry.getAttributeByPath(mimeAttribute);
			if (LOG.isTraceEnabled()) {
				LOG.trace(MessageFormat.format("MIME type for rendering \"{0}\" and asset \"{1}\" retrieved from assetProperties.xml by path \"{2}\": {3}", formatName, loggedAssetName, mimeAttribute, mimeType));
			}
		} else if (mimeOption.isFixed()) {
			// use fixed MIME type
			mimeType = mimeOption.getValue();
			if (LOG.isTraceEnabled()) {
				LOG.trace(MessageFormat.format("Fixed MIME type for rendering \"{0}\" and asset \"{1}\": {2}", formatName, loggedAssetName, mimeType));
			}
		}
		
		return mimeType;
	}	
	
	/**
	 * Stores the file stream in hybris.
	 * 
	 * @param mediaModel       media item in which to save
	 * @param inputStream      input stream of the binary file
	 * @param fileName         file name to set
	 * @param mimeType         MIME type to set
	 */
	protected void store(final MediaModel mediaModel, final InputStream inputStream, final String fileName, final String mimeType) {
		final String code = mediaModel.getCode();
		
		// check attachment before save
		if (LOG.isTraceEnabled()) {
			// This refresh happens only with trace enabled, so the item is reloaded before the
			// stream is set in that mode only.
			modelService.refresh(mediaModel);
			final String currentMimeType = mediaModel.getMime();
			LOG.trace(MessageFormat.format("Before save: Current MIME type for Media item \"{0}\" is \"{1}\".", code, currentMimeType));
		}
		
		// store image
		final StopWatch imageSaveWatch = StopWatch.start("imageSave");
		// The order matters. Attach the stream, reload the item, then set the MIME type explicitly
		// and save. This makes the given MIME type the stored one, whatever the stream call
		// recorded.
		mediaService.setStreamForMedia(mediaModel, inputStream, fileName, mimeType);
		modelService.refresh(mediaModel);
		mediaModel.setMime(mimeType);
		modelService.save(mediaModel);

		imageSaveWatch.stopAndLog();

		// check attachment after save
		if (LOG.isTraceEnabled()) {
			modelService.refresh(mediaModel);
			final String currentMimeType = mediaModel.getMime();
			LOG.trace(MessageFormat.format("After save: Current MIME type for Media item \"{0}\" is \"{1}\".", code, currentMimeType));
		}		
		
	}
	
	protected String createLoggedAssetName(final OtmmAssignmentStatusModel assignmentJob) {
		// String.valueOf turns a null asset name into "null" instead of failing. For example, name
		// "shoe.jpg" and id "a1b2" give "shoe.jpg/a1b2".
		final String loggedAssetName = new StringBuilder(String.valueOf(assignmentJob.getOtmmAssetName())).append("/").append(assignmentJob.getOtmmAssetId()).toString();
		return loggedAssetName;
	}
	
	/**
	 * The rendering settings take precedence. The implementation-specific lookup runs only when
	 * they yield null.
	 */
	protected String retrieveMimeType(final AssetEntry assetEntry, final OtmmAssignmentStatusModel assignmentJob,	final OtmmAssetDeliveryModel format) {
		String mimeType = retrieveMimeFromRenderingSettings(assetEntry, assignmentJob, format);
		
		if (mimeType == null) {
			// try to determine MIME type by implementation specific means 
			mimeType = retrieveMimeImplSpecific(assetEntry, assignmentJob, format);
		}

		return mimeType;
	}	
	
	/**
	 * Creates a URL for the asset to be used with the given format.
	 *
	 * @param assetEntry    asset entry
	 * @param format        format
	 * @param assignmentJob assignment job of the asset
	 * @return the created URL
	 */
	protected String createUrl(final AssetEntry assetEntry, final OtmmAssetDeliveryModel format, final OtmmAssignmentStatusModel assignmentJob) {
		String url = null;
		
		/*
		 * The URL template may start with a {proxy}-token which is substituted
		 * by a proxy value.
		 * 
		 * Currently there are two cases which are handled with the proxy:
		 * 1. a relative URI-Path: the proxy is prepended
		 * 2. an absolute URI: the host is replaced by the proxy
		 */
		
		String urlTemplate = getUrlTemplate(format);
		String reminderTemplate = urlTemplate;
		String proxy = null;
	
		if (urlTemplate != null) {
			/*
			 * Parsing: check whether proxy is used and take the template after it.
			 * 
			 * {proxy}foo
			 * {proxy:http://proxy}foo
			 */
			if (urlTemplate.startsWith("{proxy}")) {
				// The bare {proxy} token uses the configured default proxy. For example,
				// "{proxy}/{1}" leaves "/{1}".
				reminderTemplate = StringUtils.substringAfter(urlTemplate, "{proxy}");
				//default proxy
				proxy = otmmConnectorConfig.getDefaultUrlProxy();
				if (LOG.isTraceEnabled()) {
					LOG.trace(MessageFormat.format("Default proxy: proxy = {0}, remaining template = {1}", proxy, reminderTemplate));		
				}
			} else if (urlTemplate.startsWith("{proxy:")) {
				final int proxyStart = "{proxy:".length();
				final int proxyEnd = urlTemplate.indexOf("}", proxyStart);
				proxy = urlTemplate.substring(proxyStart, proxyEnd);
				reminderTemplate = urlTemplate.substring(proxyEnd + 1);
				if (LOG.isTraceEnabled()) {
					LOG.trace(MessageFormat.format("Custom proxy: proxy = {0}, remaining template = {1}", proxy, reminderTemplate));
				}
			}
			// remove optional whitespace around the remaining template
			reminderTemplate = StringUtils.trimToEmpty(reminderTemplate);
		}
		
		// A missing, blank or proxy-only template yields just the encoded URL attribute value.
		if (StringUtils.isBlank(reminderTemplate)) {
			// default template
			reminderTemplate = "{1}";
			if (LOG.isTraceEnabled()) {
				LOG.trace(MessageFormat.format("Remaining template is emtpy. Continue with template: {0}", reminderTemplate));	
			}
		}

		// encode here: each calling implementation would need to take care that it encodes the URL consistently
		final String urlAttributeValue = retrieveUrlAttributeFromAssetEntry(assetEntry, format);
		// Only the attribute value and the asset name are encoded. The base URL and the ids are
		// inserted as they are.
		final String urlAttributeValueEncoded = UrlUtil.encode(urlAttributeValue);
		final String baseUrl = otmmConnectorConfig.getOtmmServerBaseUrl();
		final String assetId = assignmentJob.getOtmmAssetId();
		final String originalAssetId = assignmentJob.getOtmmOriginalAssetId();
		// asset name must be encoded
		final String assetName = assignmentJob.getOtmmAssetName();
		final String assetNameEncoded = UrlUtil.encode(assetName);		
		url = MessageFormat.format(reminderTemplate, baseUrl, urlAttributeValueEncoded, assetId, originalAssetId, assetNameEncoded);
		if (LOG.isTraceEnabled()) {
			LOG.trace(MessageFormat.format("Replaced placeholders in template \"{0}\" with 0=\"{1}\", 1=\"{2}\", 2=\"{3}\", 3=\"{4}\" and 4=\"{5}\"", reminderTemplate, baseUrl, urlAttributeValueEncoded, assetId, originalAssetId, assetNameEncoded));	
		}
		
		//create proxy-replacement to create the http-url from a relative URI-Path
		if (proxy != null) {
			proxy = UrlUtil.removeSlashFromEnd(proxy);
			url = UrlUtil.removeSlashFromStart(url);
			// After the leading slash is removed, a URL without a scheme counts as relative and
			// gets the proxy prepended. A URL with a scheme keeps its path and has its host
			// swapped.
			if (!UrlUtils.isAbsoluteUrl(url)) {
				//relative URI-Path
				if (LOG.isTraceEnabled()) {
					LOG.trace(MessageFormat.format("Appending proxy \"{0}\" to relative URL \"{1}\".", proxy, url));	
				}
				url = new StringBuilder(proxy).append("/").append(url).toString();
			} else {
				//replace the host of the absolute URL by the proxy
				try {
					url = UrlUtil.replaceHostByProxy(url, proxy);
				} catch (final MalformedURLException e) {
					final String formatName = format.getName();
					final ErrorKey errorKey = ErrorKey.RenderingInvalidUrl;
					final String message = errorKey.getDefaultMessage(formatName, urlAttributeValue, url);
					LOG.error(message, e);
					throw new OtmmApplicationException(ErrorKey.RenderingInvalidUrl, formatName, urlAttributeValue, url);
				}
			}
		}
		return url;
	}
	
	/**
	 * Retrieves and returns the URL template to use.
	 * 
	 * @param format format
	 * @return URL template to use
	 */
	protected abstract String getUrlTemplate(final OtmmAssetDeliveryModel format);
	
	protected abstract String getUrlAttribute(final OtmmAssetDeliveryModel format);

	
	/**
	 * Null, empty and whitespace-only values all throw EmptyValueInAssetProperties.
	 */
	protected void checkNotBlank(final String value, final OtmmAssetDeliveryModel format, final String urlAttribute) {
		if (StringUtils.isBlank(value)) {
			final ErrorKey errorKey = ErrorKey.EmptyValueInAssetProperties;
			final String message = errorKey.getDefaultMessage(format.getName(), urlAttribute);
			LOG.error(message);
			throw new OtmmApplicationException(errorKey, format.getName(), urlAttribute);
		}
	}

	/**
	 * Without a URL attribute, {1} becomes an empty string. With one, the looked-up value must not
	 * be blank or an exception is thrown.
	 */
	private String retrieveUrlAttributeFromAssetEntry(final AssetEntry assetEntry, final OtmmAssetDeliveryModel format) {
		final String urlAttribute = getUrlAttribute(format);
		String param;
		if (urlAttribute != null) {
			param = assetEntry.getAttributeByPath(urlAttribute);
			checkNotBlank(param, format, urlAttribute);
		}
		else {
			param = "";
			if (LOG.isDebugEnabled()) {
				final String message = MessageFormat.format("Placeholder \"{0}\" for URL template is set to empty string because \"{1}\" is not specified", "{1}", "url_attribute");
				LOG.debug(message);
			}
		}
		return param;
	}
	
}
