package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Jalo class of the abstract OtmmAssetDelivery type.
 */
public abstract class OtmmAssetDelivery extends GenericItem
{
	/** Qualifier of the <code>OtmmAssetDelivery.name</code> attribute **/
	public static final String NAME = "name";
	/** Qualifier of the <code>OtmmAssetDelivery.mediaFolder</code> attribute **/
	public static final String MEDIAFOLDER = "mediaFolder";
	/** Qualifier of the <code>OtmmAssetDelivery.displayName</code> attribute **/
	public static final String DISPLAYNAME = "displayName";
	/** Qualifier of the <code>OtmmAssetDelivery.isDefault</code> attribute **/
	public static final String ISDEFAULT = "isDefault";
	/** Qualifier of the <code>OtmmAssetDelivery.mediaFormatQualifier</code> attribute **/
	public static final String MEDIAFORMATQUALIFIER = "mediaFormatQualifier";
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(NAME, AttributeMode.INITIAL);
		tmp.put(MEDIAFOLDER, AttributeMode.INITIAL);
		tmp.put(DISPLAYNAME, AttributeMode.INITIAL);
		tmp.put(ISDEFAULT, AttributeMode.INITIAL);
		tmp.put(MEDIAFORMATQUALIFIER, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}

	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
}
