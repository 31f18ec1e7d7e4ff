/*
 * Stand-in for the commerce platform (stubs/platform): the validation of models against the active
 * constraint items.
 */
package de.hybris.platform.validation.interceptors;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.validation.model.constraints.TypeConstraintModel;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.HibernateValidatorConfiguration;
import org.hibernate.validator.cfg.ConstraintMapping;
import org.hibernate.validator.cfg.GenericConstraintDef;
import org.hibernate.validator.cfg.context.TypeConstraintMappingContext;
import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

/**
 * Checks each saved model against the active type constraints of its type and super types: the
 * constraint's annotation is applied to the model's class and checked by its validator; a violation
 * refuses the save.
 */
public class ValidationInterceptor implements ValidateInterceptor<ItemModel>
{
	private FlexibleSearchService flexibleSearchService;
	private TypeService typeService;

	@Override
	public void onValidate(final ItemModel model, final InterceptorContext ctx) throws InterceptorException
	{
		if (model instanceof TypeModel || model instanceof AttributeDescriptorModel)
		{
			return; // the type system itself, built before the constraint type exists
		}
		// Only active TypeConstraint items are read, and each is applied to the model's class as a
		// whole. Unlike the platform's interceptor, which goes through its validation service,
		// this stub checks no attribute constraints or constraint groups.
		final FlexibleSearchQuery query = new FlexibleSearchQuery("SELECT {pk} FROM {TypeConstraint} WHERE {active} = ?active");
		query.addQueryParameter("active", Boolean.TRUE);
		final List<TypeConstraintModel> constraints = flexibleSearchService.<TypeConstraintModel> search(query).getResult().stream()
				.filter(constraint -> constraint.getType() != null
						&& typeService.isAssignableFrom(constraint.getType().getCode(), model.getItemtype()))
				.collect(Collectors.toList());
		if (constraints.isEmpty())
		{
			return;
		}
		final HibernateValidatorConfiguration configuration = Validation.byProvider(HibernateValidator.class).configure()
				.messageInterpolator(new ParameterMessageInterpolator());
		final ConstraintMapping mapping = configuration.createConstraintMapping();
		final TypeConstraintMappingContext<? extends ItemModel> type = mapping.type(model.getClass());
		for (final TypeConstraintModel constraint : constraints)
		{
			type.constraint(new GenericConstraintDef<>((Class<? extends Annotation>) constraint.getAnnotation()));
		}
		final Set<ConstraintViolation<ItemModel>> violations = configuration.addMapping(mapping).buildValidatorFactory().getValidator()
				.validate(model);
		if (!violations.isEmpty())
		{
			throw new InterceptorException(violations.stream().map(violation -> violation.getPropertyPath() + ": " + violation.getMessage())
					.collect(Collectors.joining("; ")), null, this);
		}
	}

	public void setFlexibleSearchService(final FlexibleSearchService flexibleSearchService)
	{
		this.flexibleSearchService = flexibleSearchService;
	}

	public void setTypeService(final TypeService typeService)
	{
		this.typeService = typeService;
	}
}
