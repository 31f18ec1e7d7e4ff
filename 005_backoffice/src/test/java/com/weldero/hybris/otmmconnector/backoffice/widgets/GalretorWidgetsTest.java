/*
 * Drives the back-office main page as a browser through BackofficeClient: login redirects, the
 * page text and ZK events fired at its components. Each test opens its own client and logs in, and
 * the event tests load "/" first so the components they fire at exist in that session.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.Version;
import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;

import org.junit.Test;

/**
 * The back-office login and galretor's widgets on the main page, on the web host.
 */
public class GalretorWidgetsTest
{
	@Test
	public void loginRefusesAWrongPasswordAndKeepsTheOAuth2AuthenticationOfTheUser() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		// login returns the redirect target. A refused password still leaves the same client able
		// to log in on the next call.
		assertEquals("/login.html?error", browser.login("admin", "wrong"));
		assertEquals("/", browser.login("admin", "nimda"));
		// the page shows the OAuth2 authentication that the session holds: its user and client
		assertTrue(browser.get("/oauth2.zul").contains("value:'admin otmm-backoffice'"));
	}

	@Test
	public void sampleWidgetGreets() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		assertTrue(browser.get("/").contains("{id:'label',prolog:' ',value:'Hello GalretorController'}"));
	}

	@Test
	public void inboxFillsOnItsTimer() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		browser.get("/");
		// Each timer event in this session adds the next message, so the first fire must show
		// "Message 1" and the second "Message 2".
		assertTrue(browser.fire("refreshingTimer", "onTimer", "{}").contains("label:'Message 1'"));
		assertTrue(browser.fire("refreshingTimer", "onTimer", "{}").contains("label:'Message 2'"));
	}

	@Test
	public void supportBoxShowsTheVersionOnTheClientInfo() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		browser.get("/");
		// The payload is a ZK client-info array of screen and window values. The answer must set
		// the version, the patch number, a fixed value and the name as component values.
		final String answer = browser.fire("backoffice", "onClientInfo",
				"{\"\":[-60,1280,900,24,1280,800,0,0,1,\"landscape\",\"light\"]}");
		assertTrue(answer, answer.contains("\"value\",\"" + Version.getVersion() + "\""));
		assertTrue(answer.contains("\"value\",\"" + Version.getPatchNumber() + "\""));
		assertTrue(answer.contains("\"value\",\"346\""));
		assertTrue(answer.contains("\"value\",\"" + Version.getName() + "\""));
	}
}
