/*
 * Adds a single string attribute, command, to the asset delivery attributes inherited from
 * OtmmAssetDelivery, read and written through getProperty and setProperty under its qualifier. The
 * default attribute modes start from a copy of the parent's map, so inherited entries keep their
 * modes, and then add command as INITIAL before the copy is made read-only.
 */
package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class GeneratedContentByExportDelivery extends OtmmAssetDelivery
{
	public static final String COMMAND = "command";
	
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(OtmmAssetDelivery.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(COMMAND, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	
	
	public String getCommand(final SessionContext ctx)
	{
		return (String)getProperty( ctx, COMMAND);
	}
	
	
	public String getCommand()
	{
		return getCommand( getSession().getSessionContext() );
	}
	
	
	public void setCommand(final SessionContext ctx, final String value)
	{
		setProperty(ctx, COMMAND,value);
	}
	
	
	public void setCommand(final String value)
	{
		setCommand( getSession().getSessionContext(), value );
	}
	
}
