/*
 * Turns an incoming SOAP query into a Hybris generic search, runs it as a configured user, and
 * writes each found item back as name/value pairs. The query holds an object type, search criteria
 * and result field names. search calls prepareQuery first, and a null query ends the call with the
 * hit list left untouched. Otherwise the search runs and fillResult converts the hits.
 * prepareQuery joins Catalog, CatalogVersion or Category at most once per query and adds one
 * condition per usable criterion, with comma-separated values ORed. The static start and COUNT
 * fields fix the window of hits fetched.
 */
package com.weldero.hybris.otmmconnector.hybrisSearch;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.util.ItemValueMapper;
import com.sap.document.sap.soap.functions.mc_style.OtdcSNameValuePair;
import com.sap.document.sap.soap.functions.mc_style.OtdcSQueryArgs;
import com.sap.document.sap.soap.functions.mc_style.OtdcSSearchCriterion;
import com.sap.document.sap.soap.functions.mc_style.OtdcTtFieldNames;
import com.sap.document.sap.soap.functions.mc_style.OtdcTtHitlist;
import com.sap.document.sap.soap.functions.mc_style.OtdcTtNameValuePairs;
import com.sap.document.sap.soap.functions.mc_style.OtdcTtSearchCriteria;

import de.hybris.platform.core.GenericCondition;
import de.hybris.platform.core.GenericConditionList;
import de.hybris.platform.core.GenericQuery;
import de.hybris.platform.core.GenericSearchField;
import de.hybris.platform.core.GenericSearchOrderBy;
import de.hybris.platform.core.Operator;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.genericsearch.GenericSearchQuery;
import de.hybris.platform.genericsearch.GenericSearchService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("otmmHybrisSearch")
public class HybrisSearch
{
  private static Log LOG = LogFactory.getLog(HybrisSearch.class);

  @Autowired
  SessionService sessionService;
  @Autowired
  UserService userService;
  @Autowired
  GenericSearchService genericSearchService;
  @Autowired
  OtmmConnectorConfiguration otmmConnectorConfig;
  @Autowired
  CommonI18NService commonI18NService;
  @Autowired
  I18NService i18nService;

  static boolean useAppCatalog = false;
  static boolean useAppDeCatalog = false;

  static boolean useGsq = true;

  /**
   * Offset handed to every query's setStart; as a static field it is shared by all instances.
   */
  static int start = 0;
  /**
   * Upper bound on hits returned by one search.
   */
  static final int COUNT = 1000;

  static String user = "admin";

  /**
   * Appends one OtdcTtNameValuePairs entry to ret per hit, in the query's name order; ret is not
   * changed when the criteria list is null or empty.
   */
  public void search(final OtdcTtHitlist ret, final OtdcSQueryArgs queryStatement)
  {
    final GenericSearchQuery gsq = prepareQuery(queryStatement);
    if (gsq == null)
    {
      return;
    }

    Tenant curt = Registry.getCurrentTenant();
    LOG.info("HybrisSearch tenant: " + curt.getTenantID() + ", this=" + this);

    UserModel searchUserModel;
    // A null or empty "otmm.productSearchUser" setting makes the search run as the admin user.
    String searchUser = otmmConnectorConfig.getConfigValue("otmm.productSearchUser");
    if (searchUser != null && !searchUser.isEmpty())
    {
      searchUserModel = userService.getUserForUID(searchUser);
    }
    else
    {
      searchUserModel = userService.getAdminUser();
    }
    // executeInLocalView runs the search with searchUserModel as the session user inside a local
    // view, so the caller's own session user is not replaced.
    final SearchResult<Object> sres = (SearchResult) sessionService.executeInLocalView(new SessionExecutionBody()
    {
      @Override
      public SearchResult<Object> execute()
      {
        return genericSearchService.search(gsq);
      }

    }, searchUserModel);
    final List<Object> searchRes = sres.getResult();

    fillResult(ret, queryStatement, searchRes);

  }

  /**
   * Builds a GenericQuery on the object type, adding joins and conditions per criterion and
   * sorting by name. Returns null when there are no criteria.
   */
  private GenericSearchQuery prepareQuery(final OtdcSQueryArgs queryStatement)
  {
    final OtdcTtSearchCriteria scn = queryStatement.getSearchCriteria();

    final List<OtdcSSearchCriterion> losc = scn.getItem();
    if (losc == null || losc.isEmpty())
    {
      return null;
    }

    final String prodTypeCode = queryStatement.getObjType();
    final GenericQuery query = new GenericQuery(prodTypeCode);
    // These flags keep each join single: two "catalog" criteria share one Catalog join and add two
    // conditions on Catalog.name.
    boolean catalogJoinAdded = false;
    boolean catalogVersionJoinAdded = false;
    boolean categoryJoinAdded = false;

    for (final OtdcSSearchCriterion osc : losc)
    {
      String typeCode;

      String oscName = osc.getName();
      String oscValue = osc.getValue();
      String oscOp = osc.getOperator();

      // "connectionid" criteria add no condition.
      if (oscName.equals("connectionid"))
      {
        continue;
      }

      // Here the value names the attribute and value2 holds the search value. For example, value
      // "code" and value2 "A1" with no operator becomes "code contains A1" on the object type. A
      // null value2 drops the criterion.
      if (oscName.equals("connectionparams"))
      {
        oscName = oscValue;
        oscValue = osc.getValue2();
        if (oscValue == null)
        {
          continue;
        }
        if (oscOp == null || oscOp.isEmpty())
        {
          oscOp = "CP";
        }
        typeCode = prodTypeCode;
      }
      else
      {

        // Joins the object type's catalog attribute to Catalog.pk and matches the value against
        // Catalog.name.
        if (oscName.equals("catalog")) // structural properties of Product -
        // catalog/catalogversion/category
        {
          typeCode = "Catalog";
          if (!catalogJoinAdded)
          {
            final GenericSearchField catPKField = new GenericSearchField(typeCode, "pk");
            final GenericSearchField prodCatField = new GenericSearchField(prodTypeCode, "catalog");
            final GenericCondition joinCondition = GenericCondition.createJoinCondition(prodCatField, catPKField);
            query.addInnerJoin(typeCode, joinCondition);
            catalogJoinAdded = true;
          }
          oscName = "name";
        }
        else if (oscName.equals("catalogversion"))
        {
          // Joins via catalogVersion and matches against CatalogVersion.version.
          typeCode = "CatalogVersion";
          if (!catalogVersionJoinAdded)
          {
            final GenericSearchField catVersPKField = new GenericSearchField(typeCode, "pk");
            final GenericSearchField prodCatVersField = new GenericSearchField(prodTypeCode, "catalogVersion");
            final GenericCondition joinCondition = GenericCondition.createJoinCondition(prodCatVersField,
                catVersPKField);
            query.addInnerJoin(typeCode, joinCondition);
            catalogVersionJoinAdded = true;
          }
          oscName = "version";
        }
        else if (oscName.equals("category"))
        {
          // Categories link to products through the CategoryProductRelation link, aliased "Link".
          // Link.target is joined to the product pk, Link.source to Category.pk, and the value is
          // matched against Category.name.
          typeCode = "Category";
          if (!categoryJoinAdded)
          {
            final GenericSearchField linkTargetField = new GenericSearchField("Link", "target");
            final GenericSearchField prodPKField = new GenericSearchField(prodTypeCode, "pk");
            final GenericCondition join1Condition = GenericCondition.createJoinCondition(linkTargetField, prodPKField);
            query.addInnerJoin("CategoryProductRelation", "Link", join1Condition);
            final GenericSearchField linkSourceField = new GenericSearchField("Link", "source");
            final GenericSearchField categoryPKField = new GenericSearchField(typeCode, "pk");
            final GenericCondition join2Condition = GenericCondition.createJoinCondition(linkSourceField, categoryPKField);
            query.addInnerJoin(typeCode, join2Condition);
            categoryJoinAdded = true;
          }
          oscName = "name";
        }
        else
        {
          // Any other name is used directly as an attribute of the object type.
          typeCode = prodTypeCode;
        }

      }

      GenericCondition o = null;
      String val;

      // split oscValue into chunks separated by ','
      do
      {
        // Only x > 0 splits. "a,b" yields "a" then "b", and "a," yields "a" then "". A leading
        // comma (x == 0) keeps the whole string as one value.
        final int x = oscValue.indexOf(',');
        if (x > 0)
        {
          val = oscValue.substring(0, x);
          oscValue = oscValue.substring(x + 1);
        }
        else
        {
          val = oscValue;
          oscValue = null;
        }

        final GenericSearchField searchField = new GenericSearchField(typeCode, oscName);
        GenericCondition cond = null;

        // BG is starts-with, CP contains, EQ equals and EN ends-with. Any other operator,
        // including null outside "connectionparams", produces no condition for this value.
        if ("BG".equals(oscOp))
        {
          cond = GenericCondition.createStartsWithCondition(searchField, val);
        }
        else if ("CP".equals(oscOp))
        {
          cond = GenericCondition.createContainsCondition(searchField, val);
        }
        else if ("EQ".equals(oscOp))
        {
          cond = GenericCondition.equals(searchField, val);
        }
        else if ("EN".equals(oscOp))
        {
          cond = GenericCondition.createEndsWithCondition(searchField, val);
        }
        if (cond != null)
        {
          if (o == null)
          {
            o = cond;
          }
          else if (o instanceof GenericConditionList)
          {
            ((GenericConditionList) o).addToConditionList(cond);
          }
          else
          {
            // The second condition wraps the first into an OR list, and later ones are appended to
            // it. So "a,b,c" with EQ means field = a OR b OR c.
            o = GenericCondition.createConditionList(Operator.OR, new GenericCondition[]
            {
                o
            });
            ((GenericConditionList) o).addToConditionList(cond);
          }
        }
      }
      while (oscValue != null);
      // A criterion whose values produced no condition adds nothing to the query.
      if (o != null)
      {
        query.addCondition(o);
      }
    }

    // Hits are ordered ascending by the object type's name attribute.
    final GenericSearchField nameField = new GenericSearchField(prodTypeCode, "name");

    final GenericSearchOrderBy orderBy = new GenericSearchOrderBy(nameField, true);

    query.addOrderBy(orderBy);

    // Only for the log: parameter values are inlined in quotes so the flexible search is readable.
    // The executed query still binds them as parameters.
    if (LOG.isInfoEnabled())
    {
      final Map<String, Object> qmap = new HashMap<String, Object>();
      String flexQuery = query.toFlexibleSearch(qmap);
      for (final String p : qmap.keySet())
      {
        flexQuery = flexQuery.replace("?" + p, "'" + qmap.get(p) + "'");
      }
      LOG.info("flexQuery=" + flexQuery);
    }

    final GenericSearchQuery gsq = new GenericSearchQuery(query);
    gsq.setStart(start);
    gsq.setCount(COUNT);
    // No total count is requested; only the result list is used.
    gsq.setNeedTotal(false);

    return gsq;
  }

  /**
   * For each hit and each requested field, in request order, adds pairs to that hit's list. Values
   * come from ItemValueMapper, and a few field names get fixed fallbacks when no value is found.
   */
  private void fillResult(final OtdcTtHitlist ret, final OtdcSQueryArgs queryStatement, final List<Object> searchRes)
  {


    final List<OtdcTtNameValuePairs> nvpsList = ret.getItem();

    final OtdcTtFieldNames fns = queryStatement.getResultFields();

    final List<String> fieldNames = fns.getItem();

    final Set<Locale> allLocales = i18nService.getSupportedLocales();

    final Set<String> fieldNameSet = new HashSet<String>(fieldNames);
    // Built once per call from the requested field set and the supported locales, then reused for
    // every hit.
    final ItemValueMapper valueMapper = new ItemValueMapper(fieldNameSet, allLocales, 0);

    for (final Object o : searchRes)
    {
      final OtdcTtNameValuePairs nvps = new OtdcTtNameValuePairs();
      // The empty pairs entry goes into ret first and is filled through nvpList afterwards.
      nvpsList.add(nvps);

      final List<OtdcSNameValuePair> nvpList = nvps.getItem();
      final Map<String, Object> valuesMap = valueMapper.retrieveValues((ItemModel) o);
      for (final String fieldName : fieldNames)
      {
        String fieldPrefix = fieldName;
        // "name(en)" is looked up under "name". A name starting with '(' (x == 0) is looked up
        // unchanged.
        final int x = fieldName.indexOf('(');
        if (x > 0)
        {
          fieldPrefix = fieldName.substring(0, x);
        }
        final Object value = valuesMap.get(fieldPrefix);
        if (value != null)
        {
          if (value instanceof Map<?, ?>)
          {
            // eg. for localized multilanguage properties : name(en), name(de),
            // etc.
            final Map<String, String> localizedValues = (Map<String, String>) value;
            // Each map entry becomes one pair that keeps the full requested field name, with the
            // entry key as lang. For example, {en=Bolt} under "name(en)" gives name "name(en)",
            // value "Bolt", lang "en".
            for (final Map.Entry<String, String> entry : localizedValues.entrySet())
            {
              final OtdcSNameValuePair nvp = new OtdcSNameValuePair();
              nvp.setName(fieldName);
              nvp.setValue(entry.getValue());
              nvp.setLang(entry.getKey());
              nvpList.add(nvp);
            }
          }
          else
          {
            final OtdcSNameValuePair nvp = new OtdcSNameValuePair();
            nvp.setName(fieldName);
            // Non-map values are cast to String, so the mapper must return strings here.
            nvp.setValue((String) value);
            nvpList.add(nvp);

          }
          // A found value skips the fallback names below.
          continue;
        }

        String val;

        // These field names get fixed or configured values when the mapper returns nothing for
        // them. Any other missing field is logged and sent as "???".
        if (fieldName.equals("tagName"))
        {
          val = "TAG";
        }
        else if (fieldName.equals("attrName"))
        {
          val = "picture";
        }
        else if (fieldName.equals("systemId"))
        {
          val = otmmConnectorConfig.getHybrisSystemId();
        }
        else if (fieldName.equals("dummy"))
        {
          val = "";
        }
        else
        {
          // see
          // com.weldero.hybris.otmmconnector.util.ItemValueMapper.retrieveValues
          LOG.error("no property " + fieldName + " found in search result of class " + o.getClass().getName());
          val = "???";
        }

        final OtdcSNameValuePair nvp = new OtdcSNameValuePair();
        nvp.setName(fieldName);
        nvp.setValue(val);
        nvpList.add(nvp);
      }
    }

  }
}
