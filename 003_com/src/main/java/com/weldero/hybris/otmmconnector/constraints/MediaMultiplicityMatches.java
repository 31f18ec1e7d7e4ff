package com.weldero.hybris.otmmconnector.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * An asset assignment spec whose explicit attribute holds a single media lists at most one asset
 * delivery; checked by {@link MediaMultiplicityMatchesValidator}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = MediaMultiplicityMatchesValidator.class)
public @interface MediaMultiplicityMatches
{
	String message() default "{com.weldero.hybris.otmmconnector.constraints.MediaMultiplicityMatches.message}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
