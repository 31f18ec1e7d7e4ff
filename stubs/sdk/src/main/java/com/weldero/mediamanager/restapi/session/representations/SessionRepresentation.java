/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.session.representations;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The session of a login.
 */
@XmlRootElement(name = "session_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "session")
	private SecuritySession session;

	/** The session. */
	public SecuritySession getSession()
	{
		return session;
	}
}
