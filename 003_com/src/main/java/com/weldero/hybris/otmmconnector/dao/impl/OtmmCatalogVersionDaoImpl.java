/*
 * Resolves catalog versions through the platform CatalogVersionService rather than the base
 * class's query helpers. The two public lookups share one private method and differ only in the
 * error message used when the version is unknown. Both lookup failures are passed to the base
 * handleError, then logged and raised as OtmmApplicationException, so a missing or ambiguous
 * version ends in an exception either way. catalogVersionService must be injected before any
 * lookup runs.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage;
import com.weldero.hybris.otmmconnector.exceptions.ErrorMessage.Type;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Implementation of {@link OtmmCatalogVersionDao}.
 */
public class OtmmCatalogVersionDaoImpl extends AbstractOtmmDaoImpl<CatalogVersionModel> implements OtmmCatalogVersionDao {

    private static Log LOG = LogFactory.getLog(OtmmCatalogVersionDaoImpl.class);

    private CatalogVersionService catalogVersionService;

    public OtmmCatalogVersionDaoImpl() {
        super(CatalogVersionModel._TYPECODE);
    }

    public CatalogVersionService getCatalogVersionService() {
        return catalogVersionService;
    }

    @Required
    public void setCatalogVersionService(final CatalogVersionService catalogVersionService) {
        this.catalogVersionService = catalogVersionService;
    }

    @Override
    public CatalogVersionModel findExistingCatalogVersion(String catalogId, String catalogVersion) {
        CatalogVersionModel catalogVersionModel = findCatalogVersion(catalogId, catalogVersion, new ErrorMessage(
                ErrorKey.CatalogVersionNotFound, Type.NoBug, catalogId, catalogVersion), new ErrorMessage(
                ErrorKey.CatalogVersionNotUnique, Type.NoBug, catalogId, catalogVersion));
        return catalogVersionModel;
    }

    @Override
    public CatalogVersionModel findCatalogVersion(String catalogId, String catalogVersion) {
        CatalogVersionModel catalogVersionModel = findCatalogVersion(catalogId, catalogVersion, new ErrorMessage(
                ErrorKey.CatalogVersionNotFound, Type.Debug, catalogId, catalogVersion), new ErrorMessage(
                ErrorKey.CatalogVersionNotUnique, Type.NoBug, catalogId, catalogVersion));
        return catalogVersionModel;
    }

    /**
     * Returns whatever the service returns. UnknownIdentifierException maps to
     * CatalogVersionNotFound and AmbiguousIdentifierException maps to CatalogVersionNotUnique.
     * Each branch first gives the caller's message to handleError, then logs and throws with
     * catalogId and catalogVersion as arguments, keeping the cause.
     */
    private CatalogVersionModel findCatalogVersion(final String catalogId, final String catalogVersion,
            final ErrorMessage notFound, final ErrorMessage moreThanOne) {
        CatalogVersionModel version = null;
        try {
            version = catalogVersionService.getCatalogVersion(catalogId, catalogVersion);
        } catch (UnknownIdentifierException e) {
            handleError(LOG, notFound, e);
            ErrorKey errorKey = ErrorKey.CatalogVersionNotFound;
            String message = errorKey.getDefaultMessage(new Object[] { catalogId, catalogVersion });
            LOG.error(message, e);
            throw new OtmmApplicationException(errorKey, e, new Object[] { catalogId, catalogVersion });
        } catch (AmbiguousIdentifierException e) {
            handleError(LOG, moreThanOne, e);
            ErrorKey errorKey = ErrorKey.CatalogVersionNotUnique;
            String message = errorKey.getDefaultMessage(new Object[] { catalogId, catalogVersion });
            LOG.error(message, e);
            throw new OtmmApplicationException(errorKey, e, new Object[] { catalogId, catalogVersion });
        }

        return version;
    }
}
