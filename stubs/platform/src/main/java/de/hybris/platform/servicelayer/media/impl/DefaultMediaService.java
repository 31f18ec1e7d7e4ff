/*
 * Stand-in for the commerce platform (stubs/platform): the media service, keeping media content on local disk.
 */
package de.hybris.platform.servicelayer.media.impl;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Writes media content to &lt;media.read.dir&gt;/&lt;folder path&gt;/&lt;pk&gt; (the setting media.read.dir,
 * else a folder in the temporary directory) and sets the media's location, size and URL
 * (/medias/&lt;location&gt;). The folder "root" is created on first use.
 */
public class DefaultMediaService implements MediaService
{
	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private ModelService modelService;

	@Override
	public MediaFolderModel getFolder(final String qualifier)
	{
		return unique("MediaFolder", qualifier);
	}

	@Override
	public MediaFormatModel getFormat(final String qualifier)
	{
		return unique("MediaFormat", qualifier);
	}

	private <T> T unique(final String type, final String qualifier)
	{
		final List<T> found = flexibleSearchService.<T> search(new FlexibleSearchQuery(
				"SELECT {pk} FROM {" + type + "} WHERE {qualifier} = ?qualifier", Map.of("qualifier", qualifier))).getResult();
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("no " + type + " " + qualifier);
		}
		if (found.size() > 1)
		{
			throw new AmbiguousIdentifierException("more than one " + type + " " + qualifier);
		}
		return found.get(0);
	}

	@Override
	public void setStreamForMedia(final MediaModel media, final InputStream data)
	{
		setStreamForMedia(media, data, media.getRealFileName(), media.getMime());
	}

	@Override
	public void setStreamForMedia(final MediaModel media, final InputStream data, final String realFileName, final String mime)
	{
		if (media.getPk() == null)
		{
			modelService.save(media);
		}
		MediaFolderModel folder = media.getFolder();
		if (folder == null)
		{
			folder = rootFolder();
			media.setFolder(folder);
		}
		final String location = (folder.getPath() == null ? folder.getQualifier() : folder.getPath()) + "/" + media.getPk();
		final Path file = baseDir().resolve(location);
		try
		{
			Files.createDirectories(file.getParent());
			media.setSize(Long.valueOf(Files.copy(data, file, StandardCopyOption.REPLACE_EXISTING)));
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException("cannot write " + file, e);
		}
		media.setLocation(location);
		media.setRealFileName(realFileName);
		media.setMime(mime);
		media.setProperty(MediaModel.URL, "/medias/" + location);
		modelService.save(media);
	}

	@Override
	public InputStream getStreamFromMedia(final MediaModel media)
	{
		if (media.getLocation() == null)
		{
			// A media without content fails here with IllegalArgumentException, whereas the
			// platform's media service throws NoDataAvailableException when no data is available
			// for the media.
			throw new IllegalArgumentException("media " + media.getCode() + " has no content");
		}
		try
		{
			return Files.newInputStream(baseDir().resolve(media.getLocation()));
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void setUrlForMedia(final MediaModel media, final String url)
	{
		media.setProperty(MediaModel.URL, url);
		modelService.save(media);
	}

	@Override
	public void addVersionStreamForMedia(final MediaModel media, final String version, final String mime, final InputStream data)
	{
		final MediaModel versionMedia = modelService.create(MediaModel.class);
		versionMedia.setCode(media.getCode() + "_" + version);
		versionMedia.setFolder(media.getFolder());
		setStreamForMedia(versionMedia, data, versionMedia.getCode(), mime);
		media.setProperty("version." + version, versionMedia);
		modelService.save(media);
	}

	@Override
	public String getUrlForMediaVersion(final MediaModel media, final String version)
	{
		final MediaModel versionMedia = media.getProperty("version." + version);
		if (versionMedia == null)
		{
			throw new ModelNotFoundException("media " + media.getCode() + " has no version " + version);
		}
		return versionMedia.getURL();
	}

	@Override
	public void removeVersionForMedia(final MediaModel media, final String version)
	{
		final MediaModel versionMedia = media.getProperty("version." + version);
		if (versionMedia != null)
		{
			media.setProperty("version." + version, null);
			modelService.save(media);
			modelService.remove(versionMedia);
		}
	}

	private synchronized MediaFolderModel rootFolder()
	{
		try
		{
			return getFolder("root");
		}
		catch (final UnknownIdentifierException e)
		{
			final MediaFolderModel root = modelService.create(MediaFolderModel.class);
			root.setQualifier("root");
			root.setPath("root");
			modelService.save(root);
			return root;
		}
	}

	/** The folder the media content lies in (the platform's web serves it as /medias). */
	public static Path baseDir()
	{
		final String dir = Registry.getCurrentTenant().getConfig().getParameter("media.read.dir");
		return dir != null ? Paths.get(dir) : Paths.get(System.getProperty("java.io.tmpdir"), "platform-media");
	}
}
