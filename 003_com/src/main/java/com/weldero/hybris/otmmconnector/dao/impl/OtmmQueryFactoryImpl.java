/*
 * Builds the FlexibleSearch queries the connector runs, one method per lookup, each returning a
 * new unexecuted query with its parameters already bound. Most select OtmmAssignmentStatus rows by
 * OpentextExportJobStatus: batches of jobs waiting for export or sync, one job still waiting for
 * export, old synchronized or in-progress jobs, and a direct-sync job by folder. The rest find
 * OpenTextMedia, MediaContainer, Product and OtmmUserPassword items by code, qualifier, EAN, asset
 * id or identifier. The class keeps no state between calls.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.dao.OtmmQueryFactory;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

import org.springframework.stereotype.Component;

/**
 * This class is the implementation of OtmmQueryFactory.
 * One position to store and build all flexible search queries.
 */
@Component
public class OtmmQueryFactoryImpl implements OtmmQueryFactory
{
    @Override
    public FlexibleSearchQuery queryJobsReadyForExport(final int count)
    {
        // Ordering by creationtime ascending makes each batch the oldest waiting jobs first, so
        // newer jobs wait for a later run.
        final String query = "select {pk} from {OtmmAssignmentStatus} where {otmmStatus} = ?status ORDER BY {creationtime} ASC";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        // Count with start 0 returns only the first page: with count 10 and 25 waiting jobs, the
        // 10 oldest come back.
        flexiQuery.setCount(count);
        flexiQuery.setStart(0);
        flexiQuery.addQueryParameter("status", OpentextExportJobStatus.WAITINGFOREXPORT);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryJobsForSynchronization(final int count)
    {
        // Same oldest-first batch as queryJobsReadyForExport but for WAITINGFORSYNC; the order of
        // the binding and paging calls does not matter because the query only runs later.
        final String query = "select {pk} from {OtmmAssignmentStatus} where {otmmStatus} = ?status ORDER BY {creationtime} ASC";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("status", OpentextExportJobStatus.WAITINGFORSYNC);
        flexiQuery.setCount(count);
        flexiQuery.setStart(0);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryJobWaitingForExport(final String assignmentStatusPk)
    {
        // Matching both pk and status gives an empty result either when no such job exists or when
        // it has left WAITINGFOREXPORT.
        final String query = "select {pk} from {OtmmAssignmentStatus} where {pk} = ?statusPk And {otmmStatus} = ?status";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("statusPk", assignmentStatusPk);
        flexiQuery.addQueryParameter("status", OpentextExportJobStatus.WAITINGFOREXPORT);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryFinishedJobs(final String subtractedDateAndTime)
    {
        // The cutoff text is placed between single quotes instead of being bound as a parameter,
        // so the caller must pass it in a form the database compares directly with creationTime;
        // only SYNCHRONIZED jobs created strictly before it match.
        final String query = new StringBuilder("select {pk} from {OtmmAssignmentStatus} where {otmmStatus} = ?status AND {creationTime} < '")
                .append(subtractedDateAndTime).append("'").toString();

        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("status", OpentextExportJobStatus.SYNCHRONIZED);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryProcessingJobs(final String subtractedDateAndTime)
    {
        // Any of the four PROCESSING states qualifies, with the cutoff embedded the same way as in
        // queryFinishedJobs; waiting or synchronized jobs are never returned.
        final String query = new StringBuilder(
                "SELECT {pk} FROM {OtmmAssignmentStatus} WHERE ({otmmStatus} = ?status1 OR {otmmStatus} = ?status2 OR {otmmStatus} = ?status3 OR {otmmStatus} = ?status4) AND {creationTime} < '")
                        .append(subtractedDateAndTime).append("'")
                        .toString();

        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("status1", OpentextExportJobStatus.PROCESSINGEXPORT);
        flexiQuery.addQueryParameter("status2", OpentextExportJobStatus.PROCESSINGSYNC);
        flexiQuery.addQueryParameter("status3", OpentextExportJobStatus.PROCESSINGDIRECTEXPORT);
        flexiQuery.addQueryParameter("status4", OpentextExportJobStatus.PROCESSINGDIRECTSYNC);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryJobForFolder(final String folderName)
    {
        final String query = "select {pk} from {OtmmAssignmentStatus} where {otmmStatus} = ?status AND {otmmSyncDir} = ?folderName";

        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("status", OpentextExportJobStatus.PROCESSINGDIRECTSYNC);
        // String.valueOf turns a null folder name into the text "null", so a null argument matches
        // only rows holding that text instead of binding null.
        flexiQuery.addQueryParameter("folderName", String.valueOf(folderName));
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryExistingMedia(final String code, final CatalogVersionModel catalogVersion)
    {
        // Filtering on catalog version as well as code finds the media in that version only; the
        // same code in another version is a separate item.
        final String query = "SELECT {media.pk} FROM {OpenTextMedia AS media} WHERE {media.code} = ?code AND {media.catalogVersion} = ?catVersion";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("code", code);
        flexiQuery.addQueryParameter("catVersion", catalogVersion);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryExistingMediaWithOtmmUseLatestVersion(final String originalAssetId)
    {
        // The selected column is the flag itself, filtered to TRUE, so every returned value is
        // TRUE and only how many rows exist for the original asset id carries information.
        final String query = "SELECT {media.otmmUseLatestVersion} FROM {OpenTextMedia AS media} WHERE {media.otmmOriginalAssetId} = ?originalAssetId AND {media.otmmUseLatestVersion} = ?useLatestVersion";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("originalAssetId", originalAssetId);
        flexiQuery.addQueryParameter("useLatestVersion", Boolean.TRUE);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryUserPasswordEntry(final String identifier)
    {
        final String query = "SELECT {pk} FROM {OtmmUserPassword} WHERE {identifier} = ?identifier";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("identifier", identifier);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryMediaContainer(final String qualifier, final CatalogVersionModel catalogVersion)
    {
        final String query = "SELECT {pk} FROM {MediaContainer} WHERE {qualifier} = ?qualifier AND {catalogVersion} = ?catalogVersion";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("qualifier", qualifier);
        flexiQuery.addQueryParameter("catalogVersion", catalogVersion);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryProductByEAN(final String ean, final CatalogVersionModel catalogVersion)
    {
        // If several products in the catalog version share the EAN, all of them are returned.
        final String query = "SELECT {pk} FROM {Product} WHERE {ean} = ?ean AND {catalogVersion} = ?catalogVersion";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("ean", ean);
        flexiQuery.addQueryParameter("catalogVersion", catalogVersion);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryMediaByAssetId(final String assetId)
    {
        // Unlike queryExistingMedia there is no catalog version filter, so matches from every
        // version are returned.
        final String query = "SELECT {media.pk} FROM {OpenTextMedia AS media} WHERE {media.otmmAssetId} = ?assetId";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        flexiQuery.addQueryParameter("assetId", assetId);
        return flexiQuery;
    }

    @Override
    public FlexibleSearchQuery queryMediaContainerByAssetId(final String assetId)
    {
        final String query = "SELECT {pk} FROM {MediaContainer} WHERE {qualifier} LIKE ?qualifier";
        final FlexibleSearchQuery flexiQuery = new FlexibleSearchQuery(query);
        // The pattern "%/" plus the asset id matches qualifiers ending in a slash and the id: for
        // abc it matches x/abc and a/b/abc, but not abc or x/abcd.
        flexiQuery.addQueryParameter("qualifier", new StringBuilder("%/").append(assetId).toString());
        return flexiQuery;
    }
}
