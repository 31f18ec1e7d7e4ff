/*
 * Finds the AssetAssignmentSpecModel for a target attribute and an OtmmContentType code. The code
 * string is first resolved to an enumeration value, and both values then go into an equality query
 * built by the base class. An unknown code ends the lookup with null and a debug log entry rather
 * than an exception.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.AssetAssignmentSpecDao;
import com.weldero.hybris.otmmconnector.enums.OtmmContentType;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssetAssignmentSpecDaoImpl extends AbstractOtmmDaoImpl<AssetAssignmentSpecModel>implements
AssetAssignmentSpecDao
{

	private static Log LOG = LogFactory.getLog(AssetAssignmentSpecDaoImpl.class);

	
	private EnumerationService enumerationService;

	/**
	 * The spec type code given here is used by the base class for findAll and in its PK lookup log
	 * messages.
	 */
	protected AssetAssignmentSpecDaoImpl()
	{
		super(AssetAssignmentSpecModel._TYPECODE);
	}

	
	@Override
	public AssetAssignmentSpecModel findBy(AttributeDescriptorModel attribute, final String contentTypeStr)
	{
		Map<String, Object> params = new HashMap<>();
		params.put(AssetAssignmentSpecModel.OTMMEXPLICITATTRIBUTE, attribute);
		OtmmContentType contentType;
		try
		{
			// Resolving the code first means an unknown code never reaches the query; the
			// enumeration service reports it with UnknownIdentifierException.
			contentType = enumerationService.getEnumerationValue(OtmmContentType.class, contentTypeStr);
		}
		catch (UnknownIdentifierException e)
		{
			if(LOG.isDebugEnabled())
			{
				ErrorKey errorKey = ErrorKey.ContentTypeUnknown;
				final String message = errorKey.getDefaultMessage(OtmmContentType._TYPECODE, contentTypeStr);
				LOG.debug(message, e);
			}
			return null;
		}
		params.put(AssetAssignmentSpecModel.OTMMCONTENTTYPE, contentType);
		// The base searchUnique returns null with a debug log when nothing matches. When more than
		// one spec matches, it logs an error and throws a RuntimeException.
		return searchUnique(AssetAssignmentSpecModel._TYPECODE, params);
	}


	protected EnumerationService getEnumerationService()
	{
		return enumerationService;
	}


	public void setEnumerationService(EnumerationService enumerationService)
	{
		this.enumerationService = enumerationService;
	}

}
