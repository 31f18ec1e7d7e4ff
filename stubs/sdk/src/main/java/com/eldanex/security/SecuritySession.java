/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the server session of a login.
 */
package com.eldanex.security;

import com.eldanex.user.UserIdentifier;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The server session of a login: its id, user, login name and message digest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SecuritySession implements Serializable
{
	@XmlElement(name = "id")
	private int id;

	@XmlElement(name = "user_id")
	private UserIdentifier userId;

	@XmlElement(name = "login_name")
	private String loginName;

	@XmlElement(name = "message_digest")
	private String messageDigest;

	/** The id. */
	public int getId()
	{
		return id;
	}

	/** The user_id. */
	public UserIdentifier getUserId()
	{
		return userId;
	}

	/** The login_name. */
	public String getLoginName()
	{
		return loginName;
	}

	/** The message_digest. */
	public String getMessageDigest()
	{
		return messageDigest;
	}
}
