/*
 * Holds the stored attributes of an asset assignment spec item: a content type enumeration value,
 * an item type, an explicit attribute descriptor, a list of asset delivery definitions and a list
 * of further specs as implicit attributes. Each attribute is read and written through the
 * platform's generic getProperty and setProperty under its qualifier string. Each accessor comes
 * in a form taking a SessionContext and a form that passes the current session's context to it.
 * The two list setters store null in place of an empty list, and the two list getters turn a
 * stored null back into an empty list, so callers see an empty list in both cases.
 */
package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.enumeration.EnumerationValue;
import de.hybris.platform.jalo.type.AttributeDescriptor;
import de.hybris.platform.jalo.type.ComposedType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GeneratedAssetAssignmentSpec extends GenericItem
{
	public static final String OTMMCONTENTTYPE = "otmmContentType";
	public static final String OTMMITEMTYPE = "otmmItemType";
	public static final String OTMMEXPLICITATTRIBUTE = "otmmExplicitAttribute";
	public static final String OTMMASSETDELIVERYDEFINITIONS = "otmmAssetDeliveryDefinitions";
	public static final String OTMMIMPLICITATTRIBUTES = "otmmImplicitAttributes";
	
	
	/**
	 * Gives each of the five qualifiers the INITIAL mode; it is built once in the static block,
	 * wrapped read-only, and returned by getDefaultAttributeModes.
	 */
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(OTMMCONTENTTYPE, AttributeMode.INITIAL);
		tmp.put(OTMMITEMTYPE, AttributeMode.INITIAL);
		tmp.put(OTMMEXPLICITATTRIBUTE, AttributeMode.INITIAL);
		tmp.put(OTMMASSETDELIVERYDEFINITIONS, AttributeMode.INITIAL);
		tmp.put(OTMMIMPLICITATTRIBUTES, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	
	public List<OtmmAssetDelivery> getOtmmAssetDeliveryDefinitions(final SessionContext ctx)
	{
		// The unchecked cast takes the stored value to be a list of OtmmAssetDelivery. When
		// nothing is stored, the result is the shared immutable empty list, so callers must not
		// add to it.
		final List<OtmmAssetDelivery> coll = (List<OtmmAssetDelivery>)getProperty( ctx, OTMMASSETDELIVERYDEFINITIONS);
		return coll != null ? coll : Collections.EMPTY_LIST;
	}
	
	
	public List<OtmmAssetDelivery> getOtmmAssetDeliveryDefinitions()
	{
		return getOtmmAssetDeliveryDefinitions( getSession().getSessionContext() );
	}
	
	
	public void setOtmmAssetDeliveryDefinitions(final SessionContext ctx, final List<OtmmAssetDelivery> value)
	{
		// An empty list is stored as null, while null and non-empty lists are stored as given. For
		// example, setting [] and then calling the getter yields the empty list again.
		setProperty(ctx, OTMMASSETDELIVERYDEFINITIONS,value == null || !value.isEmpty() ? value : null );
	}
	
	
	public void setOtmmAssetDeliveryDefinitions(final List<OtmmAssetDelivery> value)
	{
		setOtmmAssetDeliveryDefinitions( getSession().getSessionContext(), value );
	}
	
	public EnumerationValue getOtmmContentType(final SessionContext ctx)
	{
		return (EnumerationValue)getProperty( ctx, OTMMCONTENTTYPE);
	}
	
	
	public EnumerationValue getOtmmContentType()
	{
		return getOtmmContentType( getSession().getSessionContext() );
	}
	
	
	public void setOtmmContentType(final SessionContext ctx, final EnumerationValue value)
	{
		setProperty(ctx, OTMMCONTENTTYPE,value);
	}
	
	
	public void setOtmmContentType(final EnumerationValue value)
	{
		setOtmmContentType( getSession().getSessionContext(), value );
	}
	
	public AttributeDescriptor getOtmmExplicitAttribute(final SessionContext ctx)
	{
		// A stored value of any type other than AttributeDescriptor makes this cast throw
		// ClassCastException.
		return (AttributeDescriptor)getProperty( ctx, OTMMEXPLICITATTRIBUTE);
	}
	
	
	public AttributeDescriptor getOtmmExplicitAttribute()
	{
		return getOtmmExplicitAttribute( getSession().getSessionContext() );
	}
	
	
	public void setOtmmExplicitAttribute(final SessionContext ctx, final AttributeDescriptor value)
	{
		setProperty(ctx, OTMMEXPLICITATTRIBUTE,value);
	}
	
	
	public void setOtmmExplicitAttribute(final AttributeDescriptor value)
	{
		setOtmmExplicitAttribute( getSession().getSessionContext(), value );
	}

	
	public List<AssetAssignmentSpec> getOtmmImplicitAttributes(final SessionContext ctx)
	{
		// Same null-to-empty rule as the delivery definitions getter, here for a list of nested
		// specs.
		final List<AssetAssignmentSpec> coll = (List<AssetAssignmentSpec>)getProperty( ctx, OTMMIMPLICITATTRIBUTES);
		return coll != null ? coll : Collections.EMPTY_LIST;
	}
	
	
	public List<AssetAssignmentSpec> getOtmmImplicitAttributes()
	{
		return getOtmmImplicitAttributes( getSession().getSessionContext() );
	}
	
	
	public void setOtmmImplicitAttributes(final SessionContext ctx, final List<AssetAssignmentSpec> value)
	{
		// Same rule as the delivery definitions setter: [] becomes null, and any other value is
		// stored unchanged.
		setProperty(ctx, OTMMIMPLICITATTRIBUTES,value == null || !value.isEmpty() ? value : null );
	}
	
	
	public void setOtmmImplicitAttributes(final List<AssetAssignmentSpec> value)
	{
		setOtmmImplicitAttributes( getSession().getSessionContext(), value );
	}
	
	
	
	public ComposedType getOtmmItemType(final SessionContext ctx)
	{
		return (ComposedType)getProperty( ctx, OTMMITEMTYPE);
	}
	
	
	public ComposedType getOtmmItemType()
	{
		return getOtmmItemType( getSession().getSessionContext() );
	}
	
	
	public void setOtmmItemType(final SessionContext ctx, final ComposedType value)
	{
		setProperty(ctx, OTMMITEMTYPE,value);
	}
	
	
	public void setOtmmItemType(final ComposedType value)
	{
		setOtmmItemType( getSession().getSessionContext(), value );
	}
	
}
