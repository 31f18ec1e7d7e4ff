/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a search condition.
 */
package com.eldanex.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorNode;

/**
 * A search condition: how it joins the one before it and its parentheses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlDiscriminatorNode("@type")
@XmlSeeAlso({ SearchScalarCondition.class, SearchTabularCondition.class })
public abstract class SearchCondition
{
	@XmlElement(name = "relational_operator")
	private String relationalOperator;

	@XmlElement(name = "left_paren")
	private String leftParen;

	@XmlElement(name = "right_paren")
	private String rightParen;

	/** Sets the relational_operator. */
	public void setRelationalOperator(final String relationalOperator)
	{
		this.relationalOperator = relationalOperator;
	}

	/** Sets the left_paren. */
	public void setLeftParen(final String leftParen)
	{
		this.leftParen = leftParen;
	}

	/** Sets the right_paren. */
	public void setRightParen(final String rightParen)
	{
		this.rightParen = rightParen;
	}
}
