package com.weldero.hybris.otmmconnector.api.filter;

/**
 * Represents an operator used in a filter condition
 */
public enum Operator
{
	/**
	 * Equals and NotEquals name no arity, so they go through the no-argument constructor and are
	 * binary.
	 */
	Equals,
	NotEquals,
	Empty( Arity.Unary ),
	NotEmpty( Arity.Unary ),
	In( Arity.Nary ),
	NotIn( Arity.Nary );
	
	private Arity arity;
	
	/**
	 * Arity of an operator
	 */
	private enum Arity
	{
		/** Condition without value, e.g. IS NULL */
		Unary,
		/** Condition with one value, e.g. x = 0 */
		Binary,
		/** Condition with > 1 values, e.g. y IN (1, 2, 3) */
		Nary
	}
	/**
	 * Creates a new operator
	 * @param paramCount
	 */
	Operator(Arity paramCount)
	{
		// The arity is assigned only here, so exactly one of the three is* methods returns true
		// for each constant.
		this.arity = paramCount;
	}

	/**
	 * Defaults to binary
	 */
	Operator()
	{
		this(Arity.Binary);
	}
	
	/**
	 * Returns true if this operator is an unary operator (just takes a field as parameter)
	 * @return
	 */
	public boolean isUnaryOperator()
	{
		return Arity.Unary.equals(arity);
	}
	
	/**
	 * Is this a binary operator, e.g. x = 10
	 * @return
	 */
	public boolean isBinaryOperator()
	{
		return Arity.Binary.equals(arity);
	}

	/**
	 * Is this an n-ary operator, e.g. x in (1,2,3)
	 * @return
	 */
	public boolean isListOperator()
	{
		return Arity.Nary.equals(arity);
	}	
	
}
