package com.weldero.hybris.otmmconnector.util;

import com.eldanex.common.encryption.base64.Base64;
import com.weldero.hybris.otmmconnector.config.TimeDelta;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CommonUtil is a utility class which provides some utility methods.
 */
public class CommonUtil
{
	private static final Log LOG = LogFactory.getLog(CommonUtil.class);

	/**
	 * Private constructor.
	 */
	private CommonUtil()
	{
		// private so that util class is not instantiatable
	}

	/**
	 * Calculates the date and time which is the deference between the current date and time and the delta-time given as
	 * an argument.
	 * 
	 * @param calender
	 *           Current time
	 * @param delta
	 *           Time Delta
	 * @param dateFormat
	 *           see {@link SimpleDateFormat#SimpleDateFormat(String)}
	 * @return Calculated date and time which is the deference between the current date and time and the delta-time
	 *         given as an argument
	 * 
	 */
	public static String getTimeDifference(final Calendar calender, final TimeDelta delta, final String dateFormat)
	{
		String subtractedDateAndTime;
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getTimeDifference(Calendar, String, String):ENTER");
		}
		try
		{
			int subtractThisTime = delta.getDelta();
			// The delta is negated so that add moves backwards. E.g. delta 2 in hours at 10:00
			// gives 08:00. The calendar passed in is changed in place.
			subtractThisTime = subtractThisTime * -1;
			calender.add(delta.getUnit().getCalendarField(), subtractThisTime);
			final Date subtractedTime = calender.getTime();
			// The formatter uses the JVM default time zone, not the calendar's own zone.
			final DateFormat formatter = new SimpleDateFormat(dateFormat);
			subtractedDateAndTime = formatter.format(subtractedTime);
			LOG.debug("getTimeDifference(Calendar, String, String):Subtracted Date and Time: " + subtractedDateAndTime);
		}
		catch (final Exception exception)
		{
			LOG.error(
					"getTimeDifference(Calendar, String, String):TimeDifference-->getTimeDifference-->Exception occured while calculating time difference",
					exception);
			if (LOG.isTraceEnabled())
			{
				LOG.trace("getTimeDifference(Calendar, String, String):LEAVE");
			}
			// Any failure, such as an invalid pattern or a null delta, is logged and yields null.
			return null;
		}

		return subtractedDateAndTime;
	}

	/**
	 * Reads an image from the file system and creates a Base64 encoded string.
	 * @param dirName The path to the file to read.
	 * @param fileName File name to read.
	 * @return The Base 64 encoded string.
	 * @throws IOException Thrown when something goes wrong.
	 */
	public static String getImageBase64(final String dirName, String fileName) throws IOException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);

		// ImageIO.read returns null when no reader handles the file. An IOException is thrown
		// in that case.
		final BufferedImage img = ImageIO.read(new File(dirName, fileName));
		if (img == null)
		{
			throw new IOException("No image reader could decode file " + fileName);
		}

		// The image is always re-encoded as JPEG, so the result is not the file's original bytes.
		if (!ImageIO.write(img, "jpg", baos))
		{
			throw new IOException("Image could not be encoded as JPEG: " + fileName);
		}

		baos.flush();
		final String base64String = Base64.encode(baos.toByteArray());
		baos.close();
		return base64String;
	}

	/**
	 * Reads a Base 64 encoded string and writes it to a file.
	 * @param base64String The Base 64 encoded string.
	 * @param dirName The path to the file where to write the image.
	 * @param fileName The file name.
	 * @return The path to the written file.
	 * @throws IOException Thrown when something goes wrong.
	 */
	public static String saveImageBase64(final String base64String, final String dirName, final String fileName)
			throws IOException
	{
		final byte[] bytearray = Base64.decode(base64String);

		final BufferedImage imag = ImageIO.read(new ByteArrayInputStream(bytearray));
		if (imag == null || !ImageIO.write(imag, "jpg", new File(dirName, fileName)))
		{
			throw new IOException("Image could not be decoded or encoded as JPEG: " + fileName);
		}
		// The returned string is the path of the written file.
		return new File(dirName, fileName).getPath();
	}

	/**
	 * @param dirName
	 *           The directory of the file to read.
	 * @param fileName
	 *           The file name to read.
	 * @return return the image byte array of dirName and fileName, return null if the file is not exist
	 */
	public static byte[] getImageByte(final String dirName, final String fileName)
	{
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;

		try
		{
			final File myFile = new File(dirName, fileName);
			fis = new FileInputStream(myFile);
			bos = new ByteArrayOutputStream();
			final byte[] buf = new byte[1024];
			for (int readNum; (readNum = fis.read(buf)) != -1;)
			{
				bos.write(buf, 0, readNum);

			}
		}
		catch (final FileNotFoundException e)
		{
			LOG.error("getImageByte(String, String):", e);
		}
		catch (final IOException e)
		{
			LOG.error("getImageByte(String, String):", e);
		}
		finally
		{
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still works
			// afterwards.
			try
			{
				if (fis != null)
				{
					fis.close();
				}
				if (bos != null)
				{
					bos.close();
				}
			}
			catch (final IOException e)
			{
				LOG.error("getImageByte(String, String):", e);
			}
		}
		// bos is null only when the file could not be opened. A read error after opening returns
		// the bytes read so far.
		if (bos == null)
		{
			return null;
		}

		return bos.toByteArray();
	}

	/**
	 * Create the compiled form of the given pattern.
	 *
	 * @param patternStr
	 *           The pattern string.
	 *
	 * @return The compiled pattern.
	 */
	public static Pattern createPattern(final String patternStr)
	{
		try
		{
			return Pattern.compile(patternStr);
		} catch (RuntimeException e) {
			String message = MessageFormat.format("Compiling of pattern \"{0}\" failed: {1}", patternStr, e.getMessage());
			LOG.error(message);
			// The original exception, e.g. PatternSyntaxException, is rethrown after logging.
			throw e;
		}
	}
}
