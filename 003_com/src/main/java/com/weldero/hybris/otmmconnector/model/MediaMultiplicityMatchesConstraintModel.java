/*
 * Validation constraint type with no attributes of its own; it adds only a type code to what
 * TypeConstraintModel provides.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.validation.model.constraints.TypeConstraintModel;

/**
 * Generated model class for type MediaMultiplicityMatchesConstraint.
 */
public class MediaMultiplicityMatchesConstraintModel extends TypeConstraintModel
{
	public static final String _TYPECODE = "MediaMultiplicityMatchesConstraint";

}
