/*
 * Builds a text search for assets whose assigned flag is not yet 1, pages through the results over
 * REST, and then marks matching assets as assigned by editing their metadata. The constructor and
 * the setters (setFolderId, setAge, setModelId, setSystemId) decide which fields and tables take
 * part, so they must run before getEncodedSearchCondition turns that state into a JSON condition
 * list. unAssignedAssets sends that list through search, 50 assets per page, with the session
 * cookie held by the parent client. Each configured field is either scalar or a column of a
 * metadata table, written as "TABLE/FIELD". The matches* methods return the table rows an asset
 * satisfies, using SCALAR for a scalar hit, and matches intersects those rows so addAssigned sets
 * the flag only where product id, assigned flag, system id and attribute all agree.
 */
package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataElement;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTable;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.metadata.inherited.InheritedMetadataCollection;
import com.eldanex.metadata.inherited.InheritedMetadataFieldValue;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchScalarCondition;
import com.eldanex.search.SearchTabularCondition;
import com.eldanex.search.SearchTabularFieldCondition;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.util.ParamMarshaller;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchOtmm extends OTMMRestClient
{

    private static final Log LOG = LogFactory.getLog(SearchOtmm.class);

    /**
     * Base target for the text search endpoint; search adds the query parameters to a fresh copy
     * of it on each call, so this instance is never changed.
     */
    protected final WebTarget searchTarget;

    protected final TeamsIdentifier dateImported;
    protected final TeamsIdentifier assetIdFieldId;
    protected final TeamsIdentifier modelIdFieldId;
    /**
     * The system id field and table stay null until setSystemId gets a non-empty name; while the
     * field is null, neither the system id condition nor the system id match filters anything.
     */
    protected TeamsIdentifier systemIdFieldId;
    protected TeamsIdentifier systemIdTableId;
    protected TeamsIdentifier productIdFieldId;
    protected TeamsIdentifier productIdTableId;
    protected TeamsIdentifier assignedFieldId;
    protected TeamsIdentifier assignedTableId;
    protected TeamsIdentifier attributeTableId;
    protected TeamsIdentifier attributeFieldId;

    /**
     * When true, no product id field is read: the product id condition is skipped, getProductIds
     * returns null and matchesPrid always returns SCALAR.
     */
    protected boolean useAssetName;

    private boolean isProductIdInherited;
    private boolean isSystemIdInherited;
    /**
     * True if either id is inherited; search then asks for load_type "full", which presumably is
     * needed to get the inherited metadata that getInheritedValue reads.
     */
    private boolean isInherited;

    protected String folderId = null;

    /**
     * Date string (month/day/year) used as the lower bound for the import date condition; null
     * means no age limit.
     */
    protected String theDayAfter = null;

    protected String mySystemId = null;

    /**
     * Zero means no model condition is added.
     */
    protected int modelNo = 0;

    /**
     * Each field name is split at its first '/' into a trimmed table id and field id, so "T/F"
     * gives table T and field F. A name without '/', or one whose '/' is the first character (x is
     * 0), becomes a scalar field with a null table id.
     */
    public SearchOtmm(final boolean bUseAssetName, final String productIdFieldName, final boolean bIsInheritedProductId, final boolean bIsInheritedSystemId, final String assignedFieldName, final String attributeIdFieldName)
    {
        searchTarget = getRootTarget(OTMMAPI_VERS).path("/search/text");
        dateImported = new TeamsIdentifier("ELDANEX.FIELD.DATE IMPORTED");
        assetIdFieldId = new TeamsIdentifier("ELDANEX.FIELD.ASSET ID");
        modelIdFieldId = new TeamsIdentifier("ELDANEX.FIELD.MODEL");

        // With asset names in use, productIdFieldId and productIdTableId stay null, so this mode
        // needs an explicit assignedFieldName to skip the derivation below, which reads
        // productIdFieldId.
        if (!bUseAssetName)
        {
            final int x = productIdFieldName.indexOf('/');
            if (x > 0)
            {
                productIdTableId = new TeamsIdentifier(productIdFieldName.substring(0, x).trim());
                final String field = productIdFieldName.substring(x + 1).trim();
                productIdFieldId = new TeamsIdentifier(field);
            }
            else
            {
                productIdFieldId = new TeamsIdentifier(productIdFieldName);
            }
        }

        if (assignedFieldName == null || assignedFieldName.isEmpty())
        {
            // With no assigned field given, its name is derived from the product id field name,
            // and the table is shared: "X.FIELD.PRODUCT ID" gives "X.FIELD.ASSIGNED".
            // The product id field (without its table) must then contain a '.'.
            assignedTableId = productIdTableId;
            final int x = productIdFieldId.getId().lastIndexOf('.');
            final String assigned = productIdFieldId.getId().substring(0, x) + ".ASSIGNED";
            assignedFieldId = new TeamsIdentifier(assigned);
        }
        else
        {
            final int x = assignedFieldName.indexOf('/');
            if (x > 0)
            {
                assignedTableId = new TeamsIdentifier(assignedFieldName.substring(0, x).trim());
                final String field = assignedFieldName.substring(x + 1).trim();
                assignedFieldId = new TeamsIdentifier(field);
            }
            else
            {
                assignedFieldId = new TeamsIdentifier(assignedFieldName);
            }
        }

        final int x = attributeIdFieldName.indexOf('/');
        if (x > 0)
        {
            attributeTableId = new TeamsIdentifier(attributeIdFieldName.substring(0, x).trim());
            final String field = attributeIdFieldName.substring(x + 1).trim();
            attributeFieldId = new TeamsIdentifier(field);
        }
        else
        {
            attributeFieldId = new TeamsIdentifier(attributeIdFieldName);
        }
        isProductIdInherited = bIsInheritedProductId;
        isSystemIdInherited = bIsInheritedSystemId;
        // The non-short-circuit | gives the same result as || for two booleans; the flag only
        // picks the load_type in search.
        isInherited = isProductIdInherited | isSystemIdInherited;
        useAssetName = bUseAssetName;
    }

    public void setFolderId(final String otmmFolderId)
    {
        folderId = otmmFolderId;
    }

    /**
     * Zero or a negative age clears the date filter. Otherwise the cutoff is now minus ageInDays
     * whole days in milliseconds, so with 7 it is the calendar date seven days ago in the default
     * time zone. Calendar.MONTH counts from 0, so one is added, and the format uses no zero
     * padding, giving a value like "3/5/" followed by the year.
     */
    public void setAge(final int ageInDays)
    {
        if (ageInDays <= 0)
        {
            theDayAfter = null;
        }
        else
        {
            final Date date = new Date(System.currentTimeMillis() - ageInDays * (24L * 60 * 60 * 1000));
            final GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);
            final int month = cal.get(Calendar.MONTH) + 1;
            final int day = cal.get(Calendar.DAY_OF_MONTH);
            final int year = cal.get(Calendar.YEAR);
            theDayAfter = String.format("%d/%d/%d", month, day, year);
        }
    }

    public void setModelId(final int otmmModelNo)
    {
        modelNo = otmmModelNo;
    }

    /**
     * An empty field name leaves all system id state as it was, so a second call with "" does not
     * clear an earlier setting. A non-empty name must come with a non-null systemId, because the
     * condition and match code call isEmpty on it.
     */
    public void setSystemId(final String systemIdFieldName, final String systemId)
    {
        if (systemIdFieldName.isEmpty())
        {
            return;
        }

        String field;
        final int x = systemIdFieldName.indexOf('/');
        if (x > 0)
        {
            systemIdTableId = new TeamsIdentifier(systemIdFieldName.substring(0, x).trim());
            field = systemIdFieldName.substring(x + 1).trim();
        }
        else
        {
            field = systemIdFieldName;
        }

        systemIdFieldId = new TeamsIdentifier(field);
        mySystemId = systemId;
    }

    /**
     * The search condition is looser than the check done later: an empty id asks for an empty
     * field, but any other id uses CONTAINS, while matchesSystemId then keeps only exact matches.
     */
    protected void addSystemIdCondition(final List<SearchCondition> searchConditions)
    {
        if (systemIdTableId != null)
        {
            final SearchTabularCondition tabularCondition = findTabCond(searchConditions, systemIdTableId);
            final SearchTabularFieldCondition systemIdCondition;
            if (mySystemId.isEmpty())
            {
                systemIdCondition = new SearchTabularFieldCondition(systemIdFieldId, SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY, "");
            }
            else
            {
                systemIdCondition = new SearchTabularFieldCondition(systemIdFieldId, SearchConstants.OPERATOR_ID__CHAR_CONTAINS, mySystemId);
            }
            addTabCond(tabularCondition, systemIdCondition);
        }
        else if (systemIdFieldId != null)
        {
            final SearchScalarCondition systemIdCondition;
            if (mySystemId.isEmpty())
            {
                systemIdCondition = new SearchScalarCondition(systemIdFieldId, SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY, "");
            }
            else
            {
                systemIdCondition = new SearchScalarCondition(systemIdFieldId, SearchConstants.OPERATOR_ID__CHAR_CONTAINS, mySystemId);
            }
            addCond(searchConditions, systemIdCondition);
        }
    }

    /**
     * A tabular product id asks for rows whose product id is not empty. A scalar one does the same
     * for the single field. With asset names in use, nothing is added.
     */
    protected void addProductIdCondition(final List<SearchCondition> searchConditions)
    {
        if (productIdTableId != null)
        {
            final SearchTabularCondition tabularCondition = findTabCond(searchConditions, productIdTableId);
            final SearchTabularFieldCondition idCondition = new SearchTabularFieldCondition(productIdFieldId, SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY, null);
            addTabCond(tabularCondition, idCondition);
        }
        else if (!useAssetName)
        {
            final SearchScalarCondition idCondition = new SearchScalarCondition(productIdFieldId, SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY, null);
            addCond(searchConditions, idCondition);
        }
    }

    /**
     * Adds the group "(assigned IS NOT 1 OR assigned IS EMPTY)", so assets whose flag was never
     * set also count as unassigned. The parentheses keep the "or" from binding to the surrounding
     * "and" conditions.
     */
    protected void addAssignedCondition(final List<SearchCondition> searchConditions)
    {
        if (assignedTableId != null)
        {
            // The two field conditions are added directly rather than through addTabCond, because
            // the second one needs "or" instead of "and"; the leading "and" is set here by hand
            // for the same reason.
            final SearchTabularCondition tabularCondition = findTabCond(searchConditions, assignedTableId);
            final SearchTabularFieldCondition assignedCondition1 = new SearchTabularFieldCondition(assignedFieldId, SearchConstants.OPERATOR_ID__NUMBER_IS_NOT, "1");
            // If the condition list is not empty, add the "and" operator.
            if (!tabularCondition.getTabularFieldList().isEmpty())
            {
                assignedCondition1.setRelationalOperator("and");
            }
            assignedCondition1.setLeftParen("(");
            tabularCondition.addTabularFieldCondition(assignedCondition1);
            final SearchTabularFieldCondition assignedCondition2 = new SearchTabularFieldCondition(assignedFieldId, SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY, "");
            assignedCondition2.setRelationalOperator("or");
            assignedCondition2.setRightParen(")");
            tabularCondition.addTabularFieldCondition(assignedCondition2);
        }
        else
        {
            final SearchScalarCondition assignedCondition1 = new SearchScalarCondition(assignedFieldId, SearchConstants.OPERATOR_ID__NUMBER_IS_NOT, "1");
            if (!searchConditions.isEmpty())
            {
                assignedCondition1.setRelationalOperator("and");
            }
            assignedCondition1.setLeftParen("(");
            searchConditions.add(assignedCondition1);
            final SearchScalarCondition assignedCondition2 = new SearchScalarCondition(assignedFieldId, SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY, "");
            assignedCondition2.setRelationalOperator("or");
            assignedCondition2.setRightParen(")");
            searchConditions.add(assignedCondition2);
        }
    }

    /**
     * modelNo is sent as its decimal string, e.g. 12 gives "12"; only called when it is non-zero.
     */
    protected void addModelCondition(final List<SearchCondition> searchConditions)
    {
        final SearchScalarCondition modelCondition = new SearchScalarCondition(modelIdFieldId, SearchConstants.OPERATOR_ID__NUMBER_IS, String.valueOf(modelNo));
        addCond(searchConditions, modelCondition);
    }

    protected void addDateCondition(final List<SearchCondition> searchConditions)
    {
        final SearchScalarCondition dateCondition = new SearchScalarCondition(dateImported, SearchConstants.OPERATOR_ID__DATE_IS_AFTER, theDayAfter);
        addCond(searchConditions, dateCondition);
    }

    /**
     * Returns the one tabular condition for the given table, creating it if needed, so conditions
     * on fields of the same table (e.g. product id and assigned both in table T) end up in one
     * tabular block. A new block is joined with "and" unless it is the first condition in the
     * list.
     */
    private SearchTabularCondition findTabCond(final List<SearchCondition> searchConditions, final TeamsIdentifier tableId)
    {
        SearchTabularCondition stc = null;
        for (final SearchCondition sc : searchConditions)
        {
            if (!(sc instanceof SearchTabularCondition))
            {
                continue;
            }
            stc = (SearchTabularCondition) sc;
            if (stc.getMetadataTableId().equals(tableId))
            {
                return stc;
            }
        }
        stc = new SearchTabularCondition();
        stc.setMetadataTableId(tableId);
        // If the condition list is not empty, add the "and" operator.
        if (!searchConditions.isEmpty())
        {
            stc.setRelationalOperator("and");
        }
        searchConditions.add(stc);
        return stc;
    }

    /**
     * Inside a tabular block, the first field condition has no operator and each later one is
     * joined with "and".
     */
    private void addTabCond(final SearchTabularCondition tabularCondition, final SearchTabularFieldCondition stfc)
    {
        if (!tabularCondition.getTabularFieldList().isEmpty())
        {
            stfc.setRelationalOperator("and");
        }
        tabularCondition.addTabularFieldCondition(stfc);
    }

    /**
     * Same rule at the top level: the first condition has no relational operator, and each later
     * one gets "and".
     */
    private void addCond(final List<SearchCondition> searchConditions, final SearchCondition sc)
    {
        if (!searchConditions.isEmpty())
        {
            sc.setRelationalOperator("and");
        }
        searchConditions.add(sc);
    }

    /**
     * Produces the JSON text that search sends as search_condition_list. It reflects the state at
     * the time of the call, so later setter calls have no effect on a string already built.
     */
    public String getEncodedSearchCondition()
    {
        final List<SearchCondition> searchConditions = searchUnassignedAssets();
        final SearchConditionListParam searchConditionListParam = new SearchConditionListParam();
        searchConditionListParam.setSearchConditionList(searchConditions);
        final String encodedSearchCondition = ParamMarshaller.marshall(searchConditionListParam, MediaType.APPLICATION_JSON_TYPE,
                SearchConditionListParam.class);
        if (LOG.isDebugEnabled())
        {
            LOG.debug("search: " + encodedSearchCondition);
        }
        return encodedSearchCondition;
    }

    /**
     * Product id goes first, so the product id condition carries no relational operator; with
     * asset names in use, the assigned group comes first instead. The system id, model and date
     * conditions are added only when they are configured.
     */
    protected List<SearchCondition> searchUnassignedAssets()
    {
        final List<SearchCondition> searchConditions = new ArrayList<>();

        addProductIdCondition(searchConditions);
        addAssignedCondition(searchConditions);
        addSystemIdCondition(searchConditions);
        if (modelNo != 0)
        {
            addModelCondition(searchConditions);
        }
        if (theDayAfter != null)
        {
            addDateCondition(searchConditions);
        }

        return searchConditions;
    }

    /**
     * Runs one page of the search. "after" is the result offset and is left out when it is 0. At
     * most two GETs are made: a 401 opens a new session and retries once, and a second 401 ends
     * the loop and returns that 401 response. For any other status except 200, the body is read
     * and logged before the response is returned, so the caller can only check its status.
     */
    private Response search(final int after, final String encodedSearchCondition) throws UnsupportedEncodingException
    {
        Response response = null;

        // Reuses the session cookie from the parent client and opens a session only when none
        // exists yet.
        NewCookie cookie = super.getCookie();
        if (cookie == null)
        {
            cookie = super.createSession(OTMMAPI_VERS);
        }

        WebTarget target = searchTarget;

        final Map<String, String> queryParams = new HashMap<>();
        final String loadType = isInherited ? "full" : "metadata";
        queryParams.put("load_type", loadType);
        queryParams.put("keyword_scope_id", "1");
        queryParams.put("level_of_detail", "slim");
        if (after != 0)
        {
            queryParams.put("after", Integer.toString(after));
        }
        queryParams.put("limit", "50");
        if (folderId != null && !folderId.isEmpty())
        {
            queryParams.put("folder_filter_type", "all");
            queryParams.put("folder_filter", folderId);
        }
        queryParams.put("search_condition_list", encodedSearchCondition);
        // Each value is URL-encoded as UTF-8, and '+' is then replaced with "%20", so spaces in
        // values such as the JSON condition list are sent as %20 rather than '+'.
        for (final Map.Entry<String, String> entry : queryParams.entrySet())
        {
            target = target.queryParam(entry.getKey(),
                    URLEncoder.encode(entry.getValue(), "UTF-8").replace("+", "%20"));
        }
        int retry = 0;
        while (retry < 2)
        {
            response = target //
                    .request(MediaType.APPLICATION_JSON_TYPE) //
                    .header("Content-Type", "application/json; charset=UTF-8") //
                    .cookie(RestUtil.convertToRequestCookie(cookie)) //
                    .get();
            final int status = response.getStatus();
            if (status == 401)
            {
                if (retry == 0)
                {
                    response.close();
                }
                cookie = super.createSession(OTMMAPI_VERS);
                retry++;
                continue;
            }
            // look for 200 codes
            if (status != 200)
            {
                final String resp = response.readEntity(String.class);
                LOG.error("search error: " + resp);
            }
            break;
        }
        return response;
    }

    /**
     * Searches the asset's inherited metadata collections for the value of fieldId and returns the
     * first match it finds, or null if there is none. How a value is read depends on the
     * superclass of its runtime class: if that superclass is MetadataElement, the public id and
     * value accessors are used; otherwise the private "_value" field is read from that superclass
     * and "_id" from the class above it.
     */
    private MetadataValue getInheritedValue(final Asset asset, final TeamsIdentifier fieldId)
    {
        MetadataValue idmdv = null;
        final List<InheritedMetadataCollection> limc = asset.getInheritedMetadataCollections();
        for (final InheritedMetadataCollection imc : limc)
        {
            final List<InheritedMetadataFieldValue> limfv = imc.getInheritedMetadataValues();
            for (final InheritedMetadataFieldValue imfv : limfv)
            {
                Class cls = imfv.getClass();
                try
                {
                    cls = cls.getSuperclass();
                    if (cls.equals(MetadataElement.class))
                    {
                        final TeamsIdentifier tid = imfv.getId();
                        if (!tid.equalsId(fieldId))
                        {
                            continue;
                        }
                        idmdv = imfv.getMetadataField().getValue();
                    }
                    else
                    {
                        // read the private value and id fields via reflection
                        Field fv = cls.getDeclaredField("_value");
                        fv.setAccessible(true);
                        cls = cls.getSuperclass();
                        final Field fi = cls.getDeclaredField("_id");
                        fi.setAccessible(true);
                        final TeamsIdentifier tid = (TeamsIdentifier) fi.get(imfv);
                        if (!tid.equalsId(fieldId))
                        {
                            continue;
                        }
                        idmdv = (MetadataValue) fv.get(imfv);
                    }
                }
                catch (final Exception e)
                {
                    // Any failure during reflection, such as a missing field or a failed cast,
                    // aborts the whole lookup and returns null, which callers treat as "no value".
                    LOG.error("cannot access inherited metadata (TEAMS-*.jars match OTMM version?)", e);
                    return null;
                }
                // This is reached only for an entry whose id matched, so the scan of this
                // collection stops at the first match; the outer loop then stops once a non-null
                // value is found.
                break;
            }
            if (idmdv != null)
            {
                break;
            }
        }

        return idmdv;
    }

    /**
     * The scalar branch casts the element found by id without a null check, so the product id
     * field must exist in each asset's metadata when it is not inherited.
     */
    private MetadataValue getProductIdValue(final Asset asset)
    {
        MetadataValue idmdv = null;
        if (isProductIdInherited)
        {
            idmdv = getInheritedValue(asset, productIdFieldId);
        }
        else
        {
            final MetadataCollection metadata = asset.getMetadata();
            final MetadataElement idme = metadata.findElementById(productIdFieldId);
            final MetadataField idmf = (MetadataField) idme;
            idmdv = idmf.getValue();
        }
        return idmdv;
    }

    /**
     * Returns null in asset-name mode. For a scalar field it returns a set with at most one value.
     * For a tabular field it returns the string value of every row in the product id column, with
     * duplicate ids merged by the set.
     */
    public Set<String> getProductIds(final Asset asset)
    {
        final Set<String> vallist = new HashSet<>();
        final MetadataCollection metadata = asset.getMetadata();

        if (useAssetName)
        {
            return null;
        }

        if (productIdTableId == null)
        {
            final MetadataValue idmdv = getProductIdValue(asset);
            if (idmdv != null)
            {
                vallist.add(idmdv.getStringValue());
            }
            return vallist;
        }

        final MetadataTable mdt = (MetadataTable) metadata.findElementById(productIdTableId);
        final MetadataElement idme = mdt.findElementById(productIdFieldId);
        final MetadataTableField idmtf = (MetadataTableField) idme;
        final MetadataValue[] idmdvArr = idmtf.getValues();
        final int idsz = idmdvArr.length;
        for (int i = 0; i < idsz; i++)
        {
            vallist.add(idmdvArr[i].getStringValue());
        }
        return vallist;
    }

    /**
     * Returns null for a failed request, for a response with no asset list, and for an empty page
     * alike. A non-null result always holds at least one asset.
     */
    public List<Asset> unAssignedAssets(final int after, final String encodedSearchCondition) throws UnsupportedEncodingException
    {
        Response response = null;
        response = search(after, encodedSearchCondition);
        if (response.getStatus() != 200)
        {
            LOG.info("No unassigned ids were found for offset " + after);
            return null;
        }

        // read the response
        final SearchResultRepresentation searchResultRep = response.readEntity(SearchResultRepresentation.class);
        final List<Asset> assets = searchResultRep.getAssetList();
        if (assets == null)
        {
            return null;
        }
        final int sz = assets.size();
        if (sz == 0)
        {
            return null;
        }
        LOG.info("Total No of Assets found: " + sz + ", for offset " + after);
        return assets;
    }

    /**
     * Sets the assigned flag to 1 on the asset and adds the changed fields to metadataFieldsList;
     * nothing is sent from here. For a scalar assigned field there are three cases: in asset-name
     * mode the flag is always set; with a scalar product id it is set only when the id equals
     * productId and the flag is not already 1; with a tabular product id it is set when matches
     * finds at least one row.
     */
    public void addAssigned(final List<MetadataField> metadataFieldsList, final Asset asset, final String productId, final String mappedAttrName)
    {
        MetadataElement asme;
        MetadataField asmf;
        MetadataValue asmdv;

        final MetadataCollection metadata = asset.getMetadata();

        // A missing scalar assigned field is logged and the asset is skipped without touching the
        // list.
        if (assignedTableId == null)
        {
            asme = metadata.findElementById(assignedFieldId);
            if (asme == null)
            {
                LOG.error("no field " + assignedFieldId + " in asset " + asset.getName());
                return;
            }
            asmf = (MetadataField) asme;
            asmdv = asmf.getValue();
            if (useAssetName)
            {
                asmdv.setIntValue(1);
                metadataFieldsList.add(asmf);
            }
            else if (productIdTableId == null)
            {
                final MetadataValue idmdv = getProductIdValue(asset);
                if (idmdv != null && idmdv.getValue() != null && idmdv.getStringValue().equals(productId))
                {
                    if (asmdv.getValue() == null || asmdv.getIntValue() != 1)
                    {
                        asmdv.setIntValue(1);
                        metadataFieldsList.add(asmf);
                    }
                }
            }
            else
            {
                final Set<Integer> rows = matches(asset, productId, mappedAttrName);
                if (!rows.isEmpty())
                {
                    asmdv.setIntValue(1);
                    metadataFieldsList.add(asmf);
                }
            }
            return;
        }

        // For a tabular assigned field, only the rows returned by matches are set. The bounds
        // check also drops the SCALAR marker: if every match set was scalar, the result is {9999},
        // which is skipped unless the table has more than 9999 rows.
        final MetadataTable asmdt = (MetadataTable) metadata.findElementById(assignedTableId);
        asme = asmdt.findElementById(assignedFieldId);
        final MetadataTableField asmtf = (MetadataTableField) asme;
        final MetadataValue[] asmdvArr = asmtf.getValues();
        final int assz = asmdvArr.length;

        boolean changed = false;
        // look for matches in productId table
        final Set<Integer> rows = matches(asset, productId, mappedAttrName);
        for (final Integer i : rows)
        {
            if (i < assz)
            { // ensure row exists
                asmdvArr[i].setIntValue(1);
                changed = true;
            }
        }
        // Once any row has changed, every field of the assigned table is added, not just the
        // assigned column.
        if (changed)
        {
            for (final MetadataField asmdf : asmdt.getAllMetadataFields())
            {
                metadataFieldsList.add(asmdf);
            }
        }
    }

    /**
     * Intersects the four row sets in order, using SCALAR as a wildcard. Example: product id
     * {0,1,2}, assigned {1,2}, system id {SCALAR} and attribute {2} give {1,2}, then {1,2}, then
     * {2}. An empty set from any step means no match.
     */
    public Set<Integer> matches(final Asset asset, final String productId, final String attrName)
    {
        final Set<Integer> pridSet = matchesPrid(asset, productId);
        final Set<Integer> assignedSet = matchesAssigned(asset);
        final Set<Integer> systemIdSet = matchesSystemId(asset);
        final Set<Integer> attrNameSet = matchesAttrName(asset, attrName);
        Set<Integer> result = intersect(pridSet, assignedSet);
        result = intersect(result, systemIdSet);
        result = intersect(result, attrNameSet);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("asset " + asset.getName() +
                    (productId == null ? "" : ", productId " + productId) +
                    ", attrName " + attrName + "-> " +
                    "pr: " + pridSet + ", " +
                    "as:" + assignedSet + ", " +
                    "sy:" + systemIdSet + ", " +
                    "an: " + attrNameSet + ", " +
                    "res:" + result);
        }
        return result;
    }

    /**
     * Marker put into a match set when a scalar field matched; in intersect it means "any row".
     * matchOne holds the same value.
     */
    public final int SCALAR = 9999;
    public final int matchOne = SCALAR;

    /**
     * If either set holds SCALAR, the other set is returned unchanged (the same object, not a
     * copy). Otherwise a new set with the common rows is returned, so {0,2} and {2,3} give {2},
     * and {SCALAR} and {SCALAR} give {SCALAR}.
     */
    private Set<Integer> intersect(final Set<Integer> set1, final Set<Integer> set2)
    {
        if (set1.contains(SCALAR))
        {
            return set2;
        }
        if (set2.contains(SCALAR))
        {
            return set1;
        }
        final Set<Integer> intersection = new HashSet<>(set1); // use the copy constructor
        intersection.retainAll(set2);
        return intersection;
    }

    /**
     * With no system id configured, the result is {SCALAR}, so it filters nothing. A stored value
     * matches when it equals mySystemId exactly, or when it is null and mySystemId is empty. A
     * missing element, table or value array gives an empty set.
     */
    private Set<Integer> matchesSystemId(final Asset asset)
    {
        final MetadataCollection metadata = asset.getMetadata();
        Set<Integer> res = new HashSet<>();
        if (systemIdFieldId == null)
        {
            res.add(SCALAR);
            return res;
        }

        if (systemIdTableId == null)
        {
            MetadataValue symdv = null;
            if (isSystemIdInherited)
            {
                symdv = getInheritedValue(asset, systemIdFieldId);
            }
            else
            {
                final MetadataElement syme = metadata.findElementById(systemIdFieldId);
                if (syme == null)
                {
                    return res;
                }
                final MetadataField symdf = (MetadataField) syme;
                symdv = symdf.getValue();
            }
            if (symdv == null)
            {
                return res;
            }
            final String sysid = symdv.getStringValue();
            if ((sysid == null && mySystemId.isEmpty()) || (sysid != null && sysid.equals(mySystemId)))
            {
                res.add(SCALAR);
            }
            return res;
        }

        final MetadataTable symdt = (MetadataTable) metadata.findElementById(systemIdTableId);
        if (symdt == null)
        {
            return res;
        }
        final MetadataElement syme = symdt.findElementById(systemIdFieldId);
        if (syme == null)
        {
            return res;
        }
        final MetadataTableField symtf = (MetadataTableField) syme;
        final MetadataValue[] symdvArr = symtf.getValues();
        if (symdvArr == null)
        {
            return res;
        }
        final int sysz = symdvArr.length;
        for (int i = 0; i < sysz; i++)
        {
            final String sysid = symdvArr[i].getStringValue();
            if ((sysid == null && mySystemId.isEmpty()) || (sysid != null && sysid.equals(mySystemId)))
            {
                res.add(i);
            }
        }
        return res;
    }

    /**
     * An entry counts as unassigned when its value is null or its integer is not 1. A scalar field
     * gives {SCALAR} or an empty set. A table gives the indices of its unassigned rows, and a
     * missing table gives an empty set.
     */
    private Set<Integer> matchesAssigned(final Asset asset)
    {
        final MetadataCollection metadata = asset.getMetadata();
        final Set<Integer> res = new HashSet<>();
        if (assignedTableId == null)
        {
            final MetadataElement asme = metadata.findElementById(assignedFieldId);
            if (asme == null)
            {
                return res;
            }
            final MetadataField asmdf = (MetadataField) asme;
            final MetadataValue asmdv = asmdf.getValue();
            if (asmdv.getValue() == null || asmdv.getIntValue() != 1)
            {
                res.add(SCALAR);
            }
            return res;
        }

        final MetadataTable asmdt = (MetadataTable) metadata.findElementById(assignedTableId);
        if (asmdt == null)
        {
            return res;
        }
        final MetadataElement asme = asmdt.findElementById(assignedFieldId);
        final MetadataTableField asmtf = (MetadataTableField) asme;
        final MetadataValue[] asmdvArr = asmtf.getValues();
        final int assz = asmdvArr.length;
        for (int i = 0; i < assz; i++)
        {
            if (asmdvArr[i].getValue() == null || asmdvArr[i].getIntValue() != 1)
            {
                res.add(i);
            }
        }
        return res;
    }

    /**
     * Asset-name mode always matches. Otherwise an entry matches when its id is not null and
     * either productId is null, which accepts any non-null id, or productId equals the id exactly.
     */
    private Set<Integer> matchesPrid(final Asset asset, final String productId)
    {
        final MetadataCollection metadata = asset.getMetadata();

        final Set<Integer> res = new HashSet<>();

        if (useAssetName)
        {
            res.add(SCALAR);
            return res;
        }

        if (productIdTableId == null)
        {
            final MetadataValue idmdv = getProductIdValue(asset);
            if (idmdv == null)
            {
                return res;
            }
            final String id = idmdv.getStringValue();
            if (id != null && (productId == null || productId.equals(id)))
            {
                res.add(SCALAR);
            }
            return res;
        }

        final MetadataTable idmdt = (MetadataTable) metadata.findElementById(productIdTableId);
        if (idmdt == null)
        {
            return res;
        }
        final MetadataElement idme = idmdt.findElementById(productIdFieldId);
        final MetadataTableField idmtf = (MetadataTableField) idme;
        final MetadataValue[] idmdvArr = idmtf.getValues();
        final int idsz = idmdvArr.length;
        for (int i = 0; i < idsz; i++)
        {
            final String id = idmdvArr[i].getStringValue();
            if (id != null && (productId == null || productId.equals(id)))
            {
                res.add(i);
            }
        }
        return res;
    }

    /**
     * A null or empty attribute name disables this filter by returning {SCALAR}. Without an
     * attribute table, the name is compared with the asset's product id value. With a table, each
     * row whose attribute value equals the name exactly is returned.
     */
    private Set<Integer> matchesAttrName(final Asset asset, final String attrName)
    {
        final MetadataCollection metadata = asset.getMetadata();

        final Set<Integer> res = new HashSet<>();

        if (attrName == null || attrName.isEmpty())
        {
            res.add(SCALAR);
            return res;
        }

        if (attributeTableId == null)
        {
            final MetadataValue idmdv = getProductIdValue(asset);
            if (idmdv == null)
            {
                return res;
            }
            final String id = idmdv.getStringValue();
            if (id != null && (attrName.equals(id)))
            {
                res.add(SCALAR);
            }
            return res;
        }

        final MetadataTable idmdt = (MetadataTable) metadata.findElementById(attributeTableId);
        if (idmdt == null)
        {
            return res;
        }
        final MetadataElement idme = idmdt.findElementById(attributeFieldId);
        final MetadataTableField idmtf = (MetadataTableField) idme;
        final MetadataValue[] idmdvArr = idmtf.getValues();
        final int idsz = idmdvArr.length;
        for (int i = 0; i < idsz; i++)
        {
            final String id = idmdvArr[i].getStringValue();
            if (id != null && (attrName.equals(id)))
            {
                res.add(i);
            }
        }
        return res;
    }
}
