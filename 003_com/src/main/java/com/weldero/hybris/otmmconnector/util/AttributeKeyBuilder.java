package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.facade.Resolution;

import de.hybris.platform.core.PK;

import java.util.Locale;

/**
 * Builder for the unique attribute key.
 *
 */
public class AttributeKeyBuilder
{
	/**
	 * The container PK key string.
	 */
	public static final String CONTAINER_PK_KEY = "PK";

	/**
	 * The resolution key string.
	 */
	public static final String RESOlUTION_KEY = "Resolution";

	/**
	 * Separator string for the parts in the string representation of an attribute key.
	 */
	public static final String PART_SEPARATOR = ";";

	/**
	 * Separator string for a key and its value within a part of the string representation of an attribute key.
	 */
	public static final String KEY_VALUE_SEPARATOR = ":";

	/**
	 * The attribute key.
	 */
	private StringBuilder attributeKey;

	/**
	 * Flag which is true until the first part has been appended.
	 */
	private boolean isFirst = true;

	/**
	 * Constructor for AttributeKeyBuilder.
	 */
	public AttributeKeyBuilder()
	{
		super();
		this.attributeKey = new StringBuilder();
	}

	/**
	 * Appends the language of a locale. The locale will only be appended when it is not null.
	 *
	 * @param attributeLocale
	 *           The attribute locale.
	 * @return The attribute key builder itself.
	 */
	public AttributeKeyBuilder appendAttributeLocale(final Locale attributeLocale)
	{
		// Only the language is kept, so "de_DE" and "de_CH" both give "de".
		if (attributeLocale != null)
		{
			appendPartSeparator();
			attributeKey.append(attributeLocale.getLanguage());
		}
		return this;
	}

	/**
	 * Appends the PK of the container. The PK will only be appended when it is not null.
	 *
	 * @param containerPK
	 *           The container PK.
	 * @return The attribute key builder itself.
	 */
	public AttributeKeyBuilder appendContainerPk(final PK containerPK)
	{
		if (containerPK != null)
		{
			appendPartSeparator();
			// E.g. a PK of 12345 appends "PK:12345".
			attributeKey.append(CONTAINER_PK_KEY).append(KEY_VALUE_SEPARATOR).append(containerPK.getLongValueAsString());
		}
		return this;
	}

	/**
	 * Appends a resolution. The resolution will only be appended when it is not null.
	 *
	 * @param resolution
	 *           The resolution {@link Resolution#width} * {@link Resolution#height}.
	 * @return The attribute key builder itself.
	 */
	public AttributeKeyBuilder appendResolution(final Resolution resolution)
	{
		// Parts appear in call order, and null parts are skipped without a stray separator. E.g.
		// locale "en" then PK 12345 gives "en;PK:12345".
		if (resolution != null)
		{
			appendPartSeparator();
			attributeKey.append(RESOlUTION_KEY).append(KEY_VALUE_SEPARATOR).append(resolution.toWidthXHeight());
		}

		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return attributeKey.toString();
	}

	/**
	 * Add the part separator between the single components which appended to the attribute key.<br>
	 * First the flag {@link AttributeKeyBuilder#isFirst} will be evaluated. The separator will only be added if the
	 * flag is false <br>
	 * Second the flag is set to false.
	 */
	private void appendPartSeparator()
	{
		// A separator goes before every part except the first, so the key never starts or ends
		// with ";".
		if (isFirst)
		{
			isFirst = false;
		}
		else
		{
			attributeKey.append(PART_SEPARATOR);
		}
	}
}
