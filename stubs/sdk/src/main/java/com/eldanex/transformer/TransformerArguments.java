/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a transformer with its arguments.
 */
package com.eldanex.transformer;

import com.eldanex.entity.TeamsIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A transformer and the arguments it runs with.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerArguments
{
	@XmlElement(name = "transformer_id")
	private TeamsIdentifier transformerId;

	@XmlElement(name = "arguments")
	private List<String> arguments;

	/** The transformer_id. */
	public TeamsIdentifier getTransformerId()
	{
		return transformerId;
	}

	/** Sets the transformer_id. */
	public void setTransformerId(final TeamsIdentifier transformerId)
	{
		this.transformerId = transformerId;
	}

	/** The arguments; the live list, created when first asked for. */
	public List<String> getArguments()
	{
		if (arguments == null)
		{
			arguments = new ArrayList<>();
		}
		return arguments;
	}

	/** Sets the arguments. */
	public void setArguments(final List<String> arguments)
	{
		this.arguments = arguments;
	}
}
