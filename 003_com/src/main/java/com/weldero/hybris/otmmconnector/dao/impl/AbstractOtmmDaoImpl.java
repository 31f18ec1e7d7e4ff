package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmItemDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

import de.hybris.platform.core.PK;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * An abstract base class for an DAO implementation by no particular model.
 * It provides basic functionality related to search, search operations and related error handling.
 */
public abstract class AbstractOtmmDaoImpl<T> implements OtmmItemDao<T>
{
	/**
	 * Base class logger, so errors raised through searchUnique are logged under this class, not
	 * the subclass.
	 */
	private static Log LOG = LogFactory.getLog(AbstractOtmmDaoImpl.class);
	
	private FlexibleSearchService flexibleSearchService;

	private ModelService modelService;

	/**
	 * Used by findAll and in the not-found debug message; searchUnique(String, Map) takes its own
	 * type code instead.
	 */
	private final String typeCode;

	/**
	 * Creates the instance for specifying the type code for the model. 
	 */
	protected AbstractOtmmDaoImpl(final String typeCode)
	{
		this.typeCode = typeCode;
	}

	@Required
	public void setFlexibleSearchService(final FlexibleSearchService flexibleSearchService)
	{
		this.flexibleSearchService = flexibleSearchService;
	}
	
	protected FlexibleSearchService getFlexibleSearchService()
	{
		return flexibleSearchService;
	}
	
	protected ModelService getModelService()
	{
		return modelService;
	}	

	public void setModelService(ModelService modelService)
	{
		this.modelService =modelService;
	}
	
	/**
	 * Gets the type code of the model related to this class.
	 */
	public String getTypeCode()
	{
		return this.typeCode;
	}
	
	/**
	 * Returns null for a null pk or when the model cannot be loaded; the load failure is only
	 * logged at debug level, never rethrown.
	 */
	@Override
	public T findByPk(final PK pk)
	{
		T result = null;
		if(pk != null) try
		{
			result = (T) modelService.get(pk);
		}
		catch (ModelLoadingException e)
		{
			if (LOG.isDebugEnabled())
			{
				ErrorKey errorKey = ErrorKey.NoItemWithPk;
				// pk is non-null here because the lookup only runs when it is set.
				String message = errorKey.getDefaultMessage(typeCode,pk.getLongValueAsString());
				LOG.debug(message);
			}
		}
		return result;
	}
	
	/**
	 * Parses the string and delegates, so the null and load-failure handling of findByPk(PK)
	 * applies.
	 */
	@Override
	public T findByPk(final String pkStr)
	{
		PK pk = PK.parse(pkStr);
		return findByPk(pk);
	}

	@Override
	public Collection<T> findAll()
	{
		// No where clause: every item of the type is loaded.
		FlexibleSearchQuery flexiQuery = allQuery();
		return searchAll(flexiQuery);
	}

	/**
	 * Helper method for casting a T to its subtype.
	 */
	protected <E extends T> List<E> cast(List<T> origList)
	{
		// Unchecked cast of the same list, so element types are not verified here; a wrong E only
		// fails when an element is used.
		return (List<E>) origList;
	}

	/**
	 * Helper method for doing a search full object query.
	 */
	protected List<T> searchAll(FlexibleSearchQuery flexiQuery)
	{
		SearchResult<T> searchResult = flexibleSearchService.search(flexiQuery);
		List<T> result = searchResult.getResult();
		// Callers always get a list to iterate, never null.
		if (result == null) result = Collections.emptyList();
		return result;
	}

	/**
	 * Helper for creating an full object search query for the related model.
	 */
	protected FlexibleSearchQuery allQuery()
	{
		StringBuilder queryStr = createBaseQuery(typeCode);
		FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(queryStr);
		return flexiQuery;
	}

	/**
	 * Helper method for doing a search unique query for the given type without predefined values.
	 */
	protected T searchUnique(String typeCode, Map<String, Object> params)
	{
		// Not found is a Debug message, so it is only logged and null is returned; more than one
		// match is a Bug and ends in a RuntimeException.
		FlexibleSearchQuery flexiQuery = genericAndQuery(typeCode, params);
		T result = searchUnique(flexiQuery, new ErrorMessage(ErrorKey.NoItemFound, ErrorMessage.Type.Debug, typeCode, params),
				new ErrorMessage(ErrorKey.MoreThanOneItemFound, ErrorMessage.Type.Bug, typeCode, params), null);
		return result;
	}

	/**
	 * Helper method for generating a flexible search query from the given parameters 
	 * in the result model type's table. Typically fits to simple searches for one parameter's value.
	 * 
	 * Processing logic:
	 * One parameters -> ...where {key1} = ?key1
	 * Two parameters -> ...where {key1} = ?key1 and {key2} = ?key2
	 * More parameters -> ... 
	 */
	protected FlexibleSearchQuery genericAndQuery(String typeCode, Map<String, Object> params)
	{
		// Each key is used both as attribute qualifier and as parameter name, e.g. {code: "a",
		// catalogVersion: cv} gives "select {pk} from {T} where {code} = ?code and
		// {catalogVersion} = ?catalogVersion". params must not be empty, or the query ends with a
		// bare "where".
		StringBuilder queryStr = createBaseQuery(typeCode);
		queryStr.append(" where ");
		String andQuery = params.entrySet().stream().map(
				entry -> new StringBuilder("{").append(entry.getKey()).append("}")
				.append(" = ?").append(entry.getKey()).toString())
		.collect(Collectors.joining(" and "));
		queryStr.append(andQuery);

		FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(queryStr);
		// Values are bound by name to the ?key placeholders built from the same keys.
		flexiQuery.addQueryParameters(params);
		return flexiQuery;
	}

	/**
	 * Helper method for generating the query string for the main table of the related model.
	 */
	protected StringBuilder createBaseQuery(String typeCode)
	{
		StringBuilder queryStr = new StringBuilder();
		// Only pk is selected; the flexible search service turns each pk into a model.
		queryStr.append("select {pk} from {").append(typeCode).append("}");
		return queryStr;
	}

	/**
	 * Helper method for doing unique results search .
	 * Handling of errors follows the configuration defined by error messages 
	 * passed as parameters <code>notFound<code> and <code>moreThanOne<code>.
	 * @return a value of uniquely found instance or the given default result if no unique instance could be found.
	 */
	protected T searchUnique(FlexibleSearchQuery flexiQuery, ErrorMessage notFound, ErrorMessage moreThanOne, T defaultResult)
	{
		// Stays the default when handleError only logs (Debug type); for other types the exception
		// propagates instead.
		T result = defaultResult;
		try
		{
			result = (T) flexibleSearchService.searchUnique(flexiQuery);
		}
		catch (ModelNotFoundException e)
		{
			handleError(LOG, notFound, e);
		}
		catch (AmbiguousIdentifierException e)
		{
			handleError(LOG, moreThanOne, e);
		}
		return result;
	}

	/**
	 * Helper method that handles logging of certain error. 
	 * Debug messages are only logged; no-bug and bug messages are logged and then thrown as exceptions.
	 */
	protected void handleError(Log log, final ErrorMessage errorMessage, Throwable t)
	{
		// Debug is checked first; a message that is neither Debug, NoBug nor Bug is dropped
		// without logging or throwing.
		if (errorMessage.isDebug())
		{
			logDebugMessage(log, errorMessage, t);
		}
		else
		{
			if (errorMessage.isNoBug())
			{
				logDebugMessage(log, errorMessage, t);
				// NoBug errors surface as OtmmApplicationException with the message key and
				// arguments, without the cause.
				throw new OtmmApplicationException(errorMessage.getErrorKey(), errorMessage.getArgs());
			}
			else if (errorMessage.isBug())
			{
				logErrorMessage(log, errorMessage, t);
				// Bug errors keep the cause and are logged at error level before being thrown.
				throw new RuntimeException(errorMessage.getDefaultMessage(), t);
			}
		}
	}

	private void logDebugMessage(Log log, ErrorMessage errorMessage, Throwable t)
	{
		if (log.isDebugEnabled())
		{
			// build message depending on exception thrown
			String message = errorMessage.getDefaultMessage();
			if (t == null)
			{
				// in case nothing has been thrown, just the message is printed
				log.debug(message);
			}
			else
			{
				// in case a throwable instance has been thrown,
				// which is not logged (but used) here:
				if (log.isTraceEnabled())
				{
					// if trace is enabled, logs the stack trace
					log.trace(message, t);
				}
				else
				{
					// otherwise adds a generated line containing the exception message
					log.debug(message + ":" + t.getMessage());
				}
			}
		}
	}

	private void logErrorMessage(Log log, ErrorMessage errorMessage, Throwable t)
	{
		if (log.isErrorEnabled())
		{
			// builds the message depending on exception thrown
			String message = errorMessage.getDefaultMessage();
			if (t == null)
			{
				// if nothing been thrown, just the message is printed
				log.error(message);
			}
			else
			{
				// otherwise full details about exception are logged
				log.error(message, t);
			}
		}
	}

}
