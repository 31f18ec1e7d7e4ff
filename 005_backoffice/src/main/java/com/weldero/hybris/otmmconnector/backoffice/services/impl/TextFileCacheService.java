package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.weldero.hybris.otmmconnector.backoffice.services.ITextFileCacheService;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Service that reads text files. It is able to read directly from disk while the server runs or with caching per
 * default but without access to the file system. This is necessary in packages files in releases and read them from the
 * classpath.
 */
public class TextFileCacheService implements ITextFileCacheService
{
    /** Log instance. */
    private static final Log LOG = LogFactory.getLog(TextFileCacheService.class);

    /** Constant of zul base directory. */
    private static final String BASE_DIR = "/cockpitng/"; //$NON-NLS-1$

    /** Map for cashing of text file content. */
    private final HashMap<String, String> textFileCache = new HashMap<String, String>();

    /** Base directory for file read from disk. */
    private String baseDirectory;

    /** Flag if content ob text files are cached or read on each request. */
    private boolean isTextFileCacheEnabled = true;

    /**
     * Set the base directory for files read from disk.
     */
    public void setBaseDirectory(final String baseDirectory)
    {
        this.baseDirectory = baseDirectory;
    }

    /**
     * Enable or disable caching of text file content.
     */
    public void setTextFileCacheEnabled(final boolean textFileCacheEnabled)
    {
        this.isTextFileCacheEnabled = textFileCacheEnabled;
    }

   
    /**
     * {@inheritDoc}
     */
    @Override
    public String getTextFile(final String fileName)
    {
        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("getTextFile(String): ENTER fileName=\"").append(fileName).append("\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        String ret;
        try
        {
            // Entries are added only after a read succeeds. A failed read leaves nothing in the
            // map, so the next call tries again. Cached content is never null, because readFile
            // returns at least "".
            if (this.isTextFileCacheEnabled)
            {
                synchronized (this.textFileCache)
                {
                    String textFileContent = this.textFileCache.get(fileName);
                    if (textFileContent == null)
                    {
                        textFileContent = readFile(getTextFileReader(fileName));
                        this.textFileCache.put(fileName, textFileContent);
                    }
                    ret = textFileContent;
                }
            }
            else
            {
                // With caching off, the map is emptied on every call. If caching is turned on
                // again later, content read earlier is not served.
                synchronized (this.textFileCache)
                {
                    this.textFileCache.clear();
                }
                ret = readFile(getTextFileReader(fileName));
            }
        }
        catch (final Exception e)
        {
            // Any failure from either branch is logged and rethrown unchecked. Callers get an
            // OtmmRuntimeException, never a null result.
            final String message = new StringBuilder("Can't create component from \"").append(fileName).append("\".").toString();
            LOG.error(new StringBuilder("getTextFile(String): ").append(message).toString(), e); //$NON-NLS-1$
            throw new OtmmRuntimeException(message, e);
        }

        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("getTextFile(String): LEAVE ret=").append(ret)); //$NON-NLS-1$
        }

        return ret;
    }

    /**
     * Read a file from disk and return content.
     * 
     * @param reader
     *            Reader for text file.
     * @return Content of file.
     * @throws IOException
     */
    private String readFile(final Reader reader) throws IOException
    {
        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("readFile(): ENTER reader=\"").append(reader).append("\".")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        BufferedReader br = null;
        String ret;
        try
        {
            final StringBuilder stringBuilder = new StringBuilder();
            br = new BufferedReader(reader);
            // Every line, including the last, gets a trailing '\n'. "\r\n" endings are normalised
            // by readLine, and an empty file yields "".
            String line = br.readLine();
            while (line != null)
            {
                stringBuilder.append(line);
                stringBuilder.append('\n');
                line = br.readLine();
            }
            ret = stringBuilder.toString();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (final IOException e)
                {
                    // Ignore this case
                    LOG.debug("readFile(): Can't close BufferedReader.", e); //$NON-NLS-1$
                }
            }
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (final IOException e)
                {
                    // Ignore this case
                    LOG.debug("readFile(): Can't close reader.", e); //$NON-NLS-1$
                }
            }
        }

        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("readFile(): LEAVE ret=\"").append(ret).append("\".")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return ret;
    }

    /**
     * Get reader for a text file.
     * 
     * @param fileName
     *            Name of text file
     * @return Reader for text file. One of local file or classpath resource.
     */
    private Reader getTextFileReader(final String fileName)
    {
        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("getTextFileReader(String): ENTER zulFile=\"").append(fileName).append("\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        Reader reader = null;
        String canonicalPath = null;
        try
        {
            // The file is read from disk only when a base directory is set and the type
            // subdirectory exists. Otherwise the reader stays null and the classpath copy is used.
            if ((this.baseDirectory != null) && (!this.baseDirectory.isEmpty()))
            {
                // For example, base "/work" and "errorwindow.zul" give the directory "/work/zul".
                final File directory = new File(this.baseDirectory, getSubDirectoryForFileType(fileName));
                if (directory.isDirectory())
                {
                    final File file = new File(directory, fileName);
                    canonicalPath = file.getCanonicalPath();
                    reader = new FileReader(file);
                }
            }
        }
        catch (final Exception e)
        {
            if (LOG.isInfoEnabled())
            {
                LOG.info(new StringBuilder("Can't read file \"").append((canonicalPath != null) ? canonicalPath : fileName) //$NON-NLS-1$
                        .append("\"").toString(), e); //$NON-NLS-1$
            }
        }

        if (reader == null)
        {
            // The path is absolute, so the class here only picks the class loader.
            // "errorwindow.zul" resolves to "/cockpitng/zul/errorwindow.zul".
            reader = new InputStreamReader(ZulComponentFactoryService.class.getResourceAsStream(new StringBuilder(BASE_DIR)
                    .append(getSubDirectoryForFileType(fileName)).append("/").append(fileName).toString()));//$NON-NLS-1$
        }

        if (LOG.isTraceEnabled())
        {
            LOG.trace(new StringBuilder("getTextFileReader(String): LEAVE reader=").append(reader)); //$NON-NLS-1$
        }

        return reader;
    }

    /**
     * Get the name of sub directory for the file fileName.
     * 
     * @param fileName
     *            File name.
     * @return Name of sub directory direction.
     */
    private String getSubDirectoryForFileType(final String fileName)
    {
        // Returns everything after the first dot. "errorwindow.zul" gives "zul" and "a.b.zul"
        // gives "b.zul". A name without a dot comes back whole, because indexOf returns -1.
        return fileName.substring(fileName.indexOf('.') + 1);
    }
}
