/*
 * Builds OtmmRiaService2Impl with mocked REST services set into its private otmmRestServices
 * field: every lock answers 200 and every read of asset a1 answers 404. Each test picks the unlock
 * answer and checks the end of the OtmmRuntimeException message that updateMetadataFieldValue
 * throws. Response mocks give their body once and throw on a second read, so reading a body twice
 * surfaces as an IllegalStateException that update does not catch.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.util.Collections;

import javax.ws.rs.core.Response;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The metadata update under lock: the unlock answer is the one checked, and an error body is read once.
 */
public class OtmmRiaService2ImplTest
{
	/**
	 * JUnit builds a new test instance per test, so each test gets fresh mocks and stubs.
	 */
	private final Assets assets = mock(Assets.class);
	private final OtmmRiaService2Impl service = new OtmmRiaService2Impl();

	@Before
	public void setUp()
	{
		final OtmmRestServices restServices = mock(OtmmRestServices.class);
		when(restServices.getAssetsResource()).thenReturn(assets);
		when(restServices.getRestSecurityContext()).thenReturn(mock(RestSecurityContext.class));
		when(assets.getOptionalParams()).thenReturn(mock(OtmmResource.OptionalParams.class));
		// The field is set by name, so renaming it in the service breaks this setup at run time.
		ReflectionTestUtils.setField(service, "otmmRestServices", restServices);
		final Response locked = response(200, "");
		when(assets.updateState(eq("a1"), eq("lock"), any(), any())).thenReturn(locked);
		// a failed read: its body can be read once, as a real response
		final Response notFound = response(404, "not found");
		when(assets.getAsset(eq("a1"), any(), any())).thenReturn(notFound);
	}

	@Test
	public void failedReadReportsItsErrorAndUnlocks()
	{
		// With a successful unlock the message ends with the failed read's body, and verify checks
		// that the unlock was still called exactly once.
		final Response unlocked = response(200, "");
		when(assets.updateState(eq("a1"), eq("unlock"), any(), any())).thenReturn(unlocked);
		assertTrue(update().endsWith("; not found"));
		verify(assets).updateState(eq("a1"), eq("unlock"), any(), any());
	}

	@Test
	public void failedUnlockIsReported()
	{
		// With a 409 unlock the message ends with the unlock's body, so when both calls fail the
		// unlock error comes last.
		final Response conflict = response(409, "locked by another user");
		when(assets.updateState(eq("a1"), eq("unlock"), any(), any())).thenReturn(conflict);
		assertTrue(update().endsWith("; locked by another user"));
	}

	/**
	 * Calls the update with an empty field list and null and returns the message part of the
	 * exception; the return after fail only satisfies the compiler, as fail throws.
	 */
	private String update()
	{
		try
		{
			service.updateMetadataFieldValue("a1", Collections.emptyList(), null);
			fail();
			return null;
		}
		catch (final OtmmRuntimeException e)
		{
			return e.getMessageOnly();
		}
	}

	/**
	 * Chaining thenReturn with thenThrow hands out the body on the first readEntity(String.class)
	 * and throws on every later one.
	 */
	private static Response response(final int status, final String body)
	{
		final Response response = mock(Response.class);
		when(response.getStatus()).thenReturn(status);
		when(response.readEntity(String.class)).thenReturn(body).thenThrow(new IllegalStateException("entity already read"));
		return response;
	}
}
