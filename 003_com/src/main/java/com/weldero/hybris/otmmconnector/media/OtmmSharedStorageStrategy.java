/*
 * Media storage strategy that keeps no bytes of its own. Storing decodes a reference from the
 * incoming stream, checks that the referenced file exists below the folder's configured root path,
 * and records the relative location with a location hash, the size from the reference and the MIME
 * type from the metadata. Reads resolve the same root-plus-location path to a File, a size from
 * file attributes, or a buffered stream, and deleting leaves the file alone. The root path and
 * buffer size are read from each folder's configuration on every call.
 */
package com.weldero.hybris.otmmconnector.media;

import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

import de.hybris.platform.media.exceptions.MediaNotFoundException;
import de.hybris.platform.media.exceptions.MediaStoreException;
import de.hybris.platform.media.services.MediaLocationHashService;
import de.hybris.platform.media.storage.MediaStorageConfigService;
import de.hybris.platform.media.storage.MediaStorageStrategy;
import de.hybris.platform.media.storage.impl.StoredMediaData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.MessageFormat;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * {@link MediaStorageStrategy} implementation which does not store the actual
 * data.
 * <p>
 * It stores only references to a shared repository. The location (relative
 * path) in the shared repository is the only different field in the media. The
 * needed information for that is stored in the OtmmMediaData object in the
 * database.
 * <p>
 * The real media is retrieved at runtime when requests for the data are
 * received.
 */
@Component
public class OtmmSharedStorageStrategy implements MediaStorageStrategy,
		LocationStorageStrategyMarker {

	private static final Log LOG = LogFactory
			.getLog(OtmmSharedStorageStrategy.class);

	/**
	 * Configuration parameter (property) of this strategy.
	 * <p>
	 * This parameter denotes the path to root directory which is used as the
	 * file system base for the relative location.
	 */
	private static final String ROOT_PATH_PARAM = "rootPath";

	/**
	 * Configuration parameter (property) of this strategy.
	 * <p>
	 * This parameter denotes the size of the buffer used when reading data
	 * from a file.
	 */
	private static final String BUFFER_SIZE_PARAM = "bufferSize";

	/** Default buffer size. */
	private static final int BUFFER_DEFAULT_SIZE = 8 * 1024;

	/**
	 * Used as the strategy name in the configuration error and warning messages.
	 */
	public static final String BEAN_ID = "otmmSharedStorageStrategy";

	@Autowired
	private MediaLocationHashService locationHashService;

	/**
	 * Decodes the stream passed to store into an OtmmMediaData.
	 */
	@Resource(name = "otmmMediaDataConverter")
	private OtmmMediaDataConverter mediaDataConverter;

	/**
	 * No file is removed, so deleting a media leaves the shared repository unchanged.
	 */
	@Override
	public void delete(MediaStorageConfigService.MediaFolderConfig config, String location) {
		// do nothing
	}

	/**
	 * Resolves root path plus location and, after logging, throws MediaNotFoundException when
	 * nothing exists there; a directory at that path also passes the exists check.
	 */
	@Override
	public File getAsFile(MediaStorageConfigService.MediaFolderConfig config, String location) {
		File sharedFile = getSharedFile(config, location);
		if (!sharedFile.exists()) {
			final String message = createNotFoundMessage(config, sharedFile);
			LOG.error(message);
			throw new MediaNotFoundException(message);
		}
		return sharedFile;
	}

	/**
	 * The size is read from the file system at call time, so it can differ from the size recorded
	 * when the media was stored.
	 */
	@Override
	public long getSize(MediaStorageConfigService.MediaFolderConfig config, String location) {
		// retrieve the file using the standard method which also checks if the
		// file exists
		final File sharedFile = getAsFile(config, location);
		final Path sharedFilePath = sharedFile.toPath();
		try {
			final BasicFileAttributes attributes = Files.readAttributes(
					sharedFilePath, BasicFileAttributes.class);
			final long size = attributes.size();
			return size;
		} catch (final IOException e) {
			// A failure to read attributes is reported as MediaNotFoundException carrying the file
			// path, root path and folder qualifier.
			final ErrorKey errorKey = ErrorKey.SharedFileGetSize;
			final String filePath = sharedFile.getAbsolutePath();
			final String rootPath = getBaseDir(config);
			final String mediaFolder = config.getFolderQualifier();
			final String message = errorKey.getDefaultMessage(filePath,
					rootPath, mediaFolder);
			LOG.error(message, e);
			throw new MediaNotFoundException(message, e);
		}
	}

	/**
	 * Builds the not-found text from the absolute file path, root path and folder qualifier;
	 * getBaseDir runs again here after the same root was already checked while building the path.
	 */
	private String createNotFoundMessage(MediaStorageConfigService.MediaFolderConfig config,
			File sharedFile) {
		final ErrorKey errorKey = ErrorKey.SharedFileNotFound;
		final String filePath = sharedFile.getAbsolutePath();
		final String rootPath = getBaseDir(config);
		final String mediaFolder = config.getFolderQualifier();
		final String message = errorKey.getDefaultMessage(filePath, rootPath,
				mediaFolder);
		return message;
	}

	/**
	 * The buffer size is resolved first, and a bad bufferSize value only logs a warning, so it
	 * never stops the read. On success the caller owns the returned stream and must close it.
	 */
	@Override
	public InputStream getAsStream(MediaStorageConfigService.MediaFolderConfig config, String location) {
		final int bufferSize = getBufferSize(config);
		FileInputStream fis = null;
		try {
			// When the file is missing getAsFile throws before fis is set, so closeQuietly
			// receives null and does nothing.
			fis = new FileInputStream(getAsFile(config, location));
			final BufferedInputStream bis = new BufferedInputStream(fis,
					bufferSize);
			return bis;
		} catch (final FileNotFoundException e) {
			IOUtils.closeQuietly(fis);
			throw new MediaNotFoundException(e);
		} catch (final RuntimeException re) {
			IOUtils.closeQuietly(fis);
			throw re;
		}
	}

	/**
	 * The incoming stream carries a serialized reference, not media bytes. The returned
	 * StoredMediaData keeps the relative location, so later reads resolve it against the root path
	 * again.
	 */
	@Override
	public StoredMediaData store(MediaStorageConfigService.MediaFolderConfig config, String mediaId,
			Map<String, Object> metaData, InputStream dataStream) {
		try {
			OtmmMediaData mediaData = null;
			try {
				// A read failure is logged and rethrown as MediaStoreException.
				mediaData = mediaDataConverter.read(dataStream);
			} catch (IOException ioe) {
				LOG.error(ioe.getMessage(), ioe);
				throw new MediaStoreException(ioe);
			}
			final String location = mediaData.getLocation();
			final File sharedFile = getSharedFile(config, location);
			// A reference to a missing file is rejected here at store time rather than on the
			// first read.
			if (!sharedFile.exists()) {
				final String message = createNotFoundMessage(config, sharedFile);
				LOG.error(message);
				throw new MediaStoreException(message);
			}
			// The size comes from the reference data and is not measured from the file.
			final long mediaSize = mediaData.getSize();
			final String hashForLocation = locationHashService
					.createHashForLocation(config.getFolderQualifier(),
							location);
			// Null when the metadata has no "mime" entry; the value is passed on unchanged.
			final String mimeType = (String) metaData.get("mime");

			if (LOG.isDebugEnabled()) {
				LOG.debug(MessageFormat
						.format("StoredMediaData: location={0}, hash={1}, size={2}, mime={3}",
								location, hashForLocation, mediaSize, mimeType));
			}

			final StoredMediaData storedMediaData = new StoredMediaData(
					location, hashForLocation, mediaSize, mimeType);
			return storedMediaData;
		} catch (final OtmmApplicationException e) {
			throw new MediaStoreException(e.getMessage(), e);
		}
	}

	private File getSharedFile(MediaStorageConfigService.MediaFolderConfig config, String location) {
		final String share = getFilePath(config, location);
		final File sharedFile = new File(share);
		return sharedFile;
	}

	/**
	 * Plain concatenation with no separator added: root "/share/" and location "a/b.jpg" give
	 * "/share/a/b.jpg", while root "/share" gives "/sharea/b.jpg", so the separator must come from
	 * the root or the location.
	 */
	private String getFilePath(MediaStorageConfigService.MediaFolderConfig config, String location) {
		final String share = getBaseDir(config) + location;
		return share;
	}

	/**
	 *
	 * @see OtmmSharedStorageStrategy#ROOT_PATH_PARAM
	 */
	private String getBaseDir(MediaStorageConfigService.MediaFolderConfig config) {
		// Read from the folder configuration on each call and checked before it is returned, so
		// every path built from it has a non-blank root.
		final String rootPath = config.getParameter(ROOT_PATH_PARAM);
		if (LOG.isTraceEnabled()) {
			final String folderQualifier = config.getFolderQualifier();
			LOG.trace(MessageFormat.format("{0} for folder \"{1}\" is \"{2}\"",
					ROOT_PATH_PARAM, folderQualifier, rootPath));
		}
		checkRootPath(rootPath, config);
		return rootPath;
	}

	private void checkRootPath(String rootPath, MediaStorageConfigService.MediaFolderConfig config) {
		// Null, empty and whitespace-only values all fail; the error is logged and thrown with the
		// parameter name, bean id and folder qualifier as arguments.
		if (StringUtils.isBlank(rootPath)) {
			final ErrorKey errorKey = ErrorKey.NoRootPathConfigured;
			final String folderQualifier = config.getFolderQualifier();
			final String storageStrategy = BEAN_ID;
			final Object[] args = { ROOT_PATH_PARAM, storageStrategy,
					folderQualifier };
			final String message = errorKey.getDefaultMessage(args);
			LOG.error(message);
			throw new OtmmConfigRuntimeException(errorKey, args);
		}
	}

	/**
	 *
	 * @see OtmmSharedStorageStrategy#BUFFER_SIZE_PARAM
	 */
	private int getBufferSize(MediaStorageConfigService.MediaFolderConfig config) {
		// A blank value keeps 8192. "abc", or a number too large for int, fails to parse, warns
		// and falls back; "0" or "-5" parses but warns and falls back; "4096" is used as is. A
		// parse failure warns only once, because the default it sets passes the later check.
		final String bufferSizeStr = config.getParameter(BUFFER_SIZE_PARAM);
		int bufferSize = BUFFER_DEFAULT_SIZE;
		if (StringUtils.isNotBlank(bufferSizeStr)) {
			try {
				int tempBufferSize = Integer.parseInt(bufferSizeStr);
				bufferSize = tempBufferSize;
			} catch (final NumberFormatException e) {
				logNotAPositiveNumber(config, bufferSizeStr);
				bufferSize = BUFFER_DEFAULT_SIZE;
			}
			if (bufferSize <= 0) {
				logNotAPositiveNumber(config, bufferSizeStr);
				bufferSize = BUFFER_DEFAULT_SIZE;
			}
		}
		if (LOG.isTraceEnabled()) {
			final String folderQualifier = config.getFolderQualifier();
			LOG.trace(MessageFormat.format("{0} for folder \"{1}\" is \"{2}\"",
					BUFFER_SIZE_PARAM, folderQualifier, bufferSize));
		}
		return bufferSize;
	}

	/**
	 * Only warns; the message arguments include the raw value and the default that replaces it.
	 */
	private void logNotAPositiveNumber(MediaStorageConfigService.MediaFolderConfig config,
			String bufferSizeStr) {
		final ErrorKey errorKey = ErrorKey.BufferSizeNotAPositiveNumber;
		final String folderQualifier = config.getFolderQualifier();
		final Object[] args = { BUFFER_SIZE_PARAM, BEAN_ID, folderQualifier,
				bufferSizeStr, BUFFER_DEFAULT_SIZE };
		LOG.warn(errorKey.getDefaultMessage(args));
	}
}
