/*
 * Stand-in for the asset server (stubs/server): its text search, with a keyword, a folder filter,
 * paging and the metadata conditions the connector sends (scalar and tabular, joined by "and" and
 * "or", with parentheses).
 */
package com.eldanex.assetserver;

import com.eldanex.common.MetadataFieldConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchResult;
import com.eldanex.search.SearchScalarCondition;
import com.eldanex.search.SearchTabularCondition;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.w3c.dom.Element;

/**
 * GET /otmmapi/v3/search/text: 200 with the total hit count and one page of assets, 204 when nothing
 * matches. Without a folder filter (or with an empty one) all assets are searched.
 */
@Path("otmmapi/v3/search/text")
public class SearchResource
{
	private final Repository repository;

	@Inject
	public SearchResource(final AssetServer server)
	{
		this.repository = server.getRepository();
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response search(@QueryParam("keyword_query") final String keyword, @QueryParam("folder_filter") final String folder,
			@QueryParam("after") final int after, @QueryParam("limit") final int limit,
			@QueryParam("search_condition_list") final String conditionList)
	{
		final SearchConditionListParam param = Representations.param(conditionList, SearchConditionListParam.class);
		final List<SearchCondition> conditions = param == null ? null : Beans.get(param, "searchConditionList");
		final List<Item> hits = new ArrayList<Item>();
		for (final Item item : repository.assetsBelow(folder == null || folder.isEmpty() ? null : folder))
		{
			if (matchesKeyword(item, keyword) && (conditions == null || matches(values(item), conditions, -1)))
			{
				hits.add(item);
			}
		}
		if (hits.isEmpty())
		{
			return Response.noContent().build();
		}
		return Response.ok(Beans.of(new SearchResultRepresentation(), "searchResult",
				Beans.of(new SearchResult(), "totalHitCount", Integer.valueOf(hits.size())), "assetList",
				Representations.assets(AssetResource.page(hits, after, limit), repository))).build();
	}

	private static boolean matchesKeyword(final Item item, final String keyword)
	{
		final String k = keyword == null ? "" : keyword.trim().replace("*", "").toLowerCase(Locale.ROOT);
		boolean match = item.name.toLowerCase(Locale.ROOT).contains(k);
		for (final Item.Field field : item.fields.values())
		{
			match |= field.values.toString().toLowerCase(Locale.ROOT).contains(k);
		}
		return match;
	}

	/**
	 * The item's field values by field id, together with the system fields a search can name.
	 */
	private Map<String, Item.Field> values(final Item item)
	{
		final Map<String, Item.Field> values = new HashMap<String, Item.Field>(item.fields);
		system(values, MetadataFieldConstants.METADATA_FIELD_ID__UOI_DATA_TYPE.getId(), item.folder ? "CONTAINER" : "ASSET");
		system(values, "ELDANEX.FIELD.ASSET ID", item.id);
		final Element model = item.modelId == null ? null : repository.catalog("model", item.modelId);
		system(values, "ELDANEX.FIELD.MODEL", model == null ? null : model.getAttribute("legacyId"));
		system(values, "ELDANEX.FIELD.DATE IMPORTED", String.valueOf(item.created));
		return values;
	}

	private static void system(final Map<String, Item.Field> values, final String id, final String value)
	{
		final Item.Field field = new Item.Field(id, id, null);
		field.values.add(value);
		values.put(id, field);
	}

	/**
	 * Evaluates the conditions in order, each joined to the ones before by its relational operator
	 * ("and" binds closer than "or"). Inside a tabular condition the field conditions are evaluated
	 * row by row (row -1 for scalar fields); the condition holds when one row satisfies them.
	 */
	private static boolean matches(final Map<String, Item.Field> values, final List<? extends SearchCondition> conditions, final int row)
	{
		final List<Object> tokens = new ArrayList<Object>();
		for (final SearchCondition condition : conditions)
		{
			final String operator = Beans.get(condition, "relationalOperator");
			if (!tokens.isEmpty())
			{
				tokens.add(operator == null ? "and" : operator.toLowerCase(Locale.ROOT));
			}
			if (Beans.get(condition, "leftParen") != null)
			{
				tokens.add("(");
			}
			tokens.add(Boolean.valueOf(condition instanceof SearchTabularCondition ? matchesTable(values, (SearchTabularCondition) condition)
					: matchesScalar(values, (SearchScalarCondition) condition, row)));
			if (Beans.get(condition, "rightParen") != null)
			{
				tokens.add(")");
			}
		}
		return new Expression(tokens).or();
	}

	private static boolean matchesTable(final Map<String, Item.Field> values, final SearchTabularCondition condition)
	{
		int rows = 0;
		for (final SearchCondition fieldCondition : condition.getTabularFieldList())
		{
			final Item.Field field = values.get(Beans.<TeamsIdentifier> get(fieldCondition, "metadataFieldId").getId());
			rows = Math.max(rows, field == null ? 0 : field.values.size());
		}
		for (int row = 0; row < Math.max(rows, 1); row++)
		{
			if (matches(values, condition.getTabularFieldList(), row))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean matchesScalar(final Map<String, Item.Field> values, final SearchScalarCondition condition, final int row)
	{
		final Item.Field field = values.get(Beans.<TeamsIdentifier> get(condition, "metadataFieldId").getId());
		final List<String> all = field == null ? Collections.<String> emptyList() : field.values;
		final List<String> checked = row < 0 ? all : row < all.size() ? Arrays.asList(all.get(row)) : Collections.<String> emptyList();
		final String operator = Beans.get(condition, "relationalOperatorId");
		final String wanted = Beans.get(condition, "value");
		final boolean empty = checked.isEmpty() || checked.stream().allMatch(v -> v == null || v.isEmpty());
		switch (operator)
		{
			case SearchConstants.OPERATOR_ID__CHAR_IS_EMPTY:
			case SearchConstants.OPERATOR_ID__NUMBER_IS_EMPTY:
				return empty;
			case SearchConstants.OPERATOR_ID__CHAR_IS_NOT_EMPTY:
				return !empty;
			case SearchConstants.OPERATOR_ID__CHAR_CONTAINS:
				return checked.stream().anyMatch(v -> v != null && v.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT)));
			case SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN:
				return checked.stream().noneMatch(v -> v != null && v.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT)));
			case SearchConstants.OPERATOR_ID__NUMBER_IS:
				return !empty && checked.stream().anyMatch(v -> number(v) == number(wanted));
			case SearchConstants.OPERATOR_ID__NUMBER_IS_NOT:
				return checked.stream().noneMatch(v -> number(v) == number(wanted));
			case SearchConstants.OPERATOR_ID__DATE_IS_AFTER:
				return !empty && Long.parseLong(checked.get(0)) >= date(wanted);
			default:
				throw new IllegalArgumentException("Unknown operator " + operator);
		}
	}

	private static double number(final String value)
	{
		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (final RuntimeException e)
		{
			return Double.NaN;
		}
	}

	private static long date(final String monthDayYear)
	{
		try
		{
			return new SimpleDateFormat("M/d/yyyy").parse(monthDayYear).getTime();
		}
		catch (final ParseException e)
		{
			throw new IllegalArgumentException("Not a date: " + monthDayYear, e);
		}
	}

	/**
	 * A boolean expression of Booleans, "and", "or" and parentheses.
	 */
	private static class Expression
	{
		private final List<Object> tokens;
		private int pos;

		Expression(final List<Object> tokens)
		{
			this.tokens = tokens;
		}

		boolean or()
		{
			boolean value = and();
			while (pos < tokens.size() && "or".equals(tokens.get(pos)))
			{
				pos++;
				value |= and();
			}
			return value;
		}

		private boolean and()
		{
			boolean value = operand();
			while (pos < tokens.size() && "and".equals(tokens.get(pos)))
			{
				pos++;
				value &= operand();
			}
			return value;
		}

		private boolean operand()
		{
			final Object token = tokens.get(pos++);
			if ("(".equals(token))
			{
				final boolean value = or();
				pos++;
				return value;
			}
			return ((Boolean) token).booleanValue();
		}
	}
}
