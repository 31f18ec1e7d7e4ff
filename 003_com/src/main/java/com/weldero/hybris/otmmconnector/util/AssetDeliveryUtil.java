package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.config.MimeOption;
import com.weldero.hybris.otmmconnector.model.ContentByExportDeliveryModel;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helper for reading all the well-known non-core attributes from OTMM asset delivery entities.
 */
public class AssetDeliveryUtil
{
	/**
	 * Regex pattern to detect resolution string names (e.g. "150Wx100H").
	 */
	private static final Pattern RESOLUTION_PATTERN = Pattern.compile("(\\d+)Wx(\\d+)H");

	/**
	 * Returns whether the asset delivery shall return the original content.
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity
	 * @return The original flag.
	 */
	public static boolean isOriginal(final OtmmAssetDeliveryModel assetDelivery)
	{
		final String name = assetDelivery.getName();
		// Only export deliveries named exactly "original" qualify, and the check is
		// case-sensitive. A URL delivery with that name returns false.
		if ("original".equals(name) && assetDelivery instanceof ContentByExportDeliveryModel)
		{
			return true;
		}
		return false;
	}

	/**
	 * Determines if the {@link OtmmAssetDeliveryModel#getName()} has the format as defined within the
	 * {@link AssetDeliveryUtil#RESOLUTION_PATTERN}.
	 *
	 * @param name
	 *           the {@link OtmmAssetDeliveryModel#getName()}
	 * @return true if the name has a resolution format
	 */
	public static boolean isResolutionName(final String name)
	{
		// matches() requires the whole name to fit the pattern. "150Wx100H" matches, but
		// "thumb_150Wx100H" and "150wx100h" do not. A null name throws NullPointerException.
		final Matcher resolutionNameMatcher = RESOLUTION_PATTERN.matcher(name);
		return resolutionNameMatcher.matches();

	}

	/**
	 * Returns whether the asset delivery has a resolution name in its name.
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity
	 * @return Whether the asset delivery has a resolution name in its name.
	 */
	public static boolean hasResolutionName(final OtmmAssetDeliveryModel assetDelivery)
	{
		return isResolutionName(assetDelivery.getName());
	}

	/**
	 * Returns whether the asset delivery has a command (and therefore uses a command).
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity.
	 *
	 * @return Whether the asset delivery has a command.
	 */
	public static boolean hasCommand(final OtmmAssetDeliveryModel assetDelivery)
	{
		if (assetDelivery instanceof ContentByExportDeliveryModel)
		{
			final ContentByExportDeliveryModel contentByExport = (ContentByExportDeliveryModel) assetDelivery;
			final String command = contentByExport.getCommand();
			// Any non-null command counts, including an empty string.
			if (command != null)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns the resolution defined within the {@link OtmmAssetDeliveryModel#getName()} and splits off the width value.
	 * If the {@link OtmmAssetDeliveryModel#getName()} field does not define a resolution then <b>null</b> will be
	 * returned.
	 *
	 * @param assetDelivery
	 *           {@link OtmmAssetDelivery} object{@link OtmmAssetDelivery#name} the width will be split off
	 *
	 * @return separated width as {@link Integer} or <b>null</b> if the given {@link OtmmAssetDelivery} does not define a
	 *         resolution
	 */
	public static Integer getResolutionWidth(final OtmmAssetDeliveryModel assetDelivery)
	{
		// Group 1 is the width, e.g. "150Wx100H" gives 150.
		return parseMatchGroupAsInteger(assetDelivery, 1);
	}

	/**
	 * Returns the resolution defined within the {@link OtmmAssetDeliveryModel#getName()} and splits off the height
	 * value. If the {@link OtmmAssetDeliveryModel#getName()} field does not define a resolution then <b>null</b> will be
	 * returned.
	 *
	 * @param assetDelivery
	 *           {@link OtmmAssetDelivery} object {@link OtmmAssetDelivery#name} the height will be split off
	 *
	 * @return separated height as {@link Integer} or <b>null</b> if the given {@link OtmmAssetDelivery} does not define
	 *         a resolution
	 */
	public static Integer getResolutionHeight(final OtmmAssetDeliveryModel assetDelivery)
	{
		// Group 2 is the height, e.g. "150Wx100H" gives 100.
		return parseMatchGroupAsInteger(assetDelivery, 2);
	}

	/**
	 * Returns the "urlAttribute" attribute of the asset delivery.
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity.
	 * @return the "urlAttribute" attribute of the asset delivery or null if this is call for wrong asset delivery type.
	 */
	public static String getUrlAttribute(final OtmmAssetDeliveryModel assetDelivery)
	{
		if (assetDelivery instanceof UrlDeliveryModel)
		{
			final UrlDeliveryModel urlBased = (UrlDeliveryModel) assetDelivery;
			return urlBased.getUrlAttribute();
		}
		return null;
	}

	/**
	 * Reads the RegEx match group with given number and interprets it as an Integer.
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity.
	 * @param groupNr
	 *           The match group number to read.
	 * @return the value of the given match group as an {@link Integer}, or null if the name does not match
	 */
	private static Integer parseMatchGroupAsInteger(final OtmmAssetDeliveryModel assetDelivery, final int groupNr)
	{
		// The name is matched again on each call. A null name throws NullPointerException.
		final Matcher m = RESOLUTION_PATTERN.matcher(assetDelivery.getName());
		if (m.matches())
		{
			final String group = m.group(groupNr);
			// The pattern guarantees digits only, but a value above Integer.MAX_VALUE, such as
			// "9999999999Wx1H", throws NumberFormatException.
			return Integer.parseInt(group);
		}
		return null;
	}

	/**
	 * Creates the {@link MimeOption} object according to the given assetDelivery.
	 *
	 * @param assetDelivery
	 *           The OtmmAssetDelivery entity.
	 *
	 * @return the {@link MimeOption} object. Attention: Both `mimeTypeAttribute` and `explicitMimeType` could be <b>null</b>
	 */
	public static MimeOption getMimeOption(final OtmmAssetDeliveryModel assetDelivery)
	{
		// Only URL and media-service deliveries carry MIME settings.
		if (assetDelivery instanceof UrlDeliveryModel)
		{
			final UrlDeliveryModel urlDelivery = (UrlDeliveryModel) assetDelivery;
			final MimeOption mimeOption = MimeOption.create(urlDelivery.getMimeTypeAttribute(), urlDelivery.getMimeType());
			return mimeOption;
		}
		if (assetDelivery instanceof MediaDeliveryServiceModel)
		{
			final MediaDeliveryServiceModel mediaServiceDelivery = (MediaDeliveryServiceModel) assetDelivery;
			final MimeOption mimeOption = MimeOption.create(mediaServiceDelivery.getMimeTypeAttribute(),
					mediaServiceDelivery.getMimeType());
			return mimeOption;
		}
		// Other delivery types get an option whose two values are both null, never a null option,
		// so callers need not check the returned object for null.
		return MimeOption.create(null, null);
	}
}
