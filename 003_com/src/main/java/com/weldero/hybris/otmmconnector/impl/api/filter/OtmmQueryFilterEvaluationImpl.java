/*
 * Turns a tree of filter conditions into an AssetPredicate and tests assets against it. The
 * session-based buildPredicate asks the injected otmmQueryFilter for a condition, built from a
 * context of session and search type, and optionally ANDs in a caller's condition. It then
 * recurses through the tree: And and Or nodes become AndPredicate and OrPredicate over their
 * children, and each FieldCondition becomes an operator-specific predicate that reads its value
 * through a getter. A field whose name is a key in assetField2PropertyPath is read by reflection
 * along the mapped path; otherwise a ScalarField is read from asset metadata.
 */
package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.OtmmMediaFactory;
import com.weldero.hybris.otmmconnector.api.filter.And;
import com.weldero.hybris.otmmconnector.api.filter.Field;
import com.weldero.hybris.otmmconnector.api.filter.FieldCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterContext;
import com.weldero.hybris.otmmconnector.api.filter.Operator;
import com.weldero.hybris.otmmconnector.api.filter.Or;
import com.weldero.hybris.otmmconnector.api.filter.OtmmQueryFilter;
import com.weldero.hybris.otmmconnector.api.filter.ScalarField;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class OtmmQueryFilterEvaluationImpl implements
		OtmmQueryFilterEvaluation {

	private Log LOG = LogFactory.getLog(OtmmQueryFilterEvaluationImpl.class);

	private OtmmQueryFilter otmmQueryFilter;

	private ApiUtil apiUtil;

	/**
	 * A map where the keys represent field names and values the
	 * corresponding properties path on the asset.
	 */
	private Map<String, String> assetField2PropertyPath;

	public OtmmQueryFilter getOtmmQueryFilter() {
		return otmmQueryFilter;
	}

	@Required
	public void setOtmmQueryFilter(OtmmQueryFilter otmmQueryFilter) {
		this.otmmQueryFilter = otmmQueryFilter;
	}

	public ApiUtil getApiUtil() {
		return apiUtil;
	}

	@Required
	public void setApiUtil(ApiUtil apiUtil) {
		this.apiUtil = apiUtil;
	}

	/**
	 * A null map is served as an empty one, so getPropertyPath returns null for every name and
	 * each field falls through to the ScalarField branch in buildFieldGetter.
	 */
	public Map<String, String> getAssetField2PropertyPath() {
		return assetField2PropertyPath != null ? assetField2PropertyPath
				: Collections.emptyMap();
	}

	public void setAssetField2PropertyPath(
			Map<String, String> assetField2PropertyPath) {
		this.assetField2PropertyPath = assetField2PropertyPath;
	}

	@Override
	public AssetPredicate buildPredicate(FilterParams params,
			Optional<FilterCondition> additonalCondition) {
		OtmmSession otmmSession = params.getOtmmSession();
		FilterContext context = new ApiFilterContext(otmmSession,
				params.getSearchType());
		apiUtil.logCustomImpl("otmmMediaFactory", OtmmMediaFactory.class);
		// The stopwatch around the filter hook is started depending on whether apiUtil reports a
		// non-default otmmQueryFilter; stopAndLog is called in either case.
		StopWatch hookWatch = StopWatch.startIf("Api.getQueryFilter",
				apiUtil.isNotDefaultImplementation("otmmQueryFilter"));
		FilterCondition filterCondition = otmmQueryFilter.getFilter(context);
		hookWatch.stopAndLog();
		FilterCondition completeFilter = filterCondition;
		// The hook's condition goes first and the extra one second in a new And, so both must
		// hold. For example, a hook condition status Equals approved plus an extra type In [image]
		// selects only approved images.
		if (additonalCondition.isPresent()) {
			And combinedFilterCondition = new And();
			combinedFilterCondition.add(filterCondition);
			combinedFilterCondition.add(additonalCondition.get());
			completeFilter = combinedFilterCondition;
		}
		return buildPredicate(completeFilter);
	}

	@Override
	public boolean isSelected(Asset asset, AssetPredicate assetPredicate) {
		// Two separate trace lines are written: the predicate's structure, then the same predicate
		// rendered with this asset's values. Both are guarded so neither string is built unless
		// trace is on.
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("Predicate: ").append(assetPredicate.toString()).toString());
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("Predicate with Values: ").append(assetPredicate.asString(asset)).toString());
		}
		return assetPredicate.test(asset);
	}

	/**
	 * Builds a new predicate on every call. Callers testing many assets against one condition can
	 * build it once with buildPredicate and use the other overload.
	 */
	@Override
	public boolean isSelected(Asset asset, FilterCondition filterCondition) {
		AssetPredicate assetPredicate = buildPredicate(filterCondition);
		return isSelected(asset, assetPredicate);
	}

	@Override
	public AssetPredicate buildPredicate(FilterCondition filterCondition) {
		// Without a condition there is nothing to recurse over, so the shared
		// AlwaysTrueAssetPredicate instance is returned instead.
		if (filterCondition == null) {
			if (LOG.isTraceEnabled()) {
				LOG.trace(new StringBuilder("filterCondition = ").append(filterCondition).toString());
			}
			return AlwaysTrueAssetPredicate.INSTANCE;
		}
		// The condition is wrapped in a singleton list to reuse the list recursion, and the single
		// result is taken back out.
		return buildPredicates(Collections.singletonList(filterCondition))
				.get(0);
	}

	/**
	 * Returns one predicate per input condition, in the same order. And and Or children are
	 * handled by recursing into this method, so nesting may be any depth.
	 */
	private List<AssetPredicate> buildPredicates(
			List<FilterCondition> filterConditions) {
		List<AssetPredicate> result = new ArrayList<AssetPredicate>();
		for (FilterCondition filterCondition : filterConditions) {
			AssetPredicate predicate = null;
			if (filterCondition instanceof And) {
				List<FilterCondition> conditions = ((And) filterCondition)
						.getConditions();
				List<AssetPredicate> predicates = buildPredicates(conditions);
				AndPredicate and = new AndPredicate(predicates);
				predicate = and;
			} else if (filterCondition instanceof Or) {
				List<FilterCondition> conditions = ((Or) filterCondition)
						.getConditions();
				List<AssetPredicate> predicates = buildPredicates(conditions);
				OrPredicate or = new OrPredicate(predicates);
				predicate = or;
			} else if (filterCondition instanceof FieldCondition) {
				FieldCondition fieldCondition = (FieldCondition) filterCondition;
				predicate = buildFieldPredicate(fieldCondition);
			}
			result.add(predicate);
		}
		return result;
	}

	/**
	 * Equals and NotEquals compare against the first value only, while In and NotIn use the whole
	 * value list. Each negated operator reuses its positive predicate wrapped in Not, so NotIn
	 * with [a, b] becomes Not(InPredicate(getter, [a, b])). Any other operator, including null,
	 * throws IllegalArgumentException.
	 */
	private AssetPredicate buildFieldPredicate(FieldCondition fieldCondition) {
		AssetFieldGetter getter = buildFieldGetter(fieldCondition);
		AssetPredicate predicate = null;
		Operator operator = fieldCondition.getOperator();
		if (Operator.Equals.equals(operator)) {
			predicate = new EqualsPredicate(getter,
					fieldCondition.getFirstValue());
		} else if (Operator.NotEquals.equals(operator)) {
			predicate = new EqualsPredicate(getter,
					fieldCondition.getFirstValue());
			predicate = new Not(predicate);
		} else if (Operator.Empty.equals(operator)) {
			predicate = new EmptyPredicate(getter);
		} else if (Operator.NotEmpty.equals(operator)) {
			predicate = new EmptyPredicate(getter);
			predicate = new Not(predicate);
		} else if (Operator.In.equals(operator)) {
			predicate = new InPredicate(getter, fieldCondition.getValues());
		} else if (Operator.NotIn.equals(operator)) {
			predicate = new InPredicate(getter, fieldCondition.getValues());
			predicate = new Not(predicate);
		} else {
			throw new IllegalArgumentException(new StringBuilder("Unknown operator: ").append(operator).toString());
		}
		return predicate;
	}

	/**
	 * A mapping takes precedence over the field type, so a ScalarField whose name is mapped is
	 * still read by reflection. An unmapped field that is not a ScalarField causes an
	 * IllegalArgumentException.
	 */
	private AssetFieldGetter buildFieldGetter(FieldCondition fieldCondition) {
		Field field = fieldCondition.getField();
		String name = field.getName();
		AssetFieldGetter getter = null;
		String propertyPath = getPropertyPath(name);
		if (propertyPath != null) {
			getter = new ReflectionGetter(field, propertyPath);
		} else if (field instanceof ScalarField) {
			getter = new ScalarFieldGetter((ScalarField) field);
		} else {
			throw new IllegalArgumentException(new StringBuilder("Unknown Field type: ").append(field.getClass())
					.toString());
		}
		return getter;

	}

	/**
	 * Given the field name the corresponding property path is provided. If the
	 * given field name is not found <code>null</code> is returned.
	 */
	private String getPropertyPath(String name) {
		String propertyPath = getAssetField2PropertyPath().get(name);
		return propertyPath;
	}

}
