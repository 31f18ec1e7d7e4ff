/*
 * Unit tests for UrlUtil's host-to-proxy replacement and slash trimming, each comparing one fixed
 * input against an expected string.
 */
package com.weldero.hybris.otmmconnector.util.test;

import com.weldero.hybris.otmmconnector.util.UrlUtil;

import de.hybris.bootstrap.annotations.UnitTest;

import junit.framework.Assert;

import org.junit.Test;

@UnitTest
public class UrlUtilTest {

	@Test
	public void testReplaceHostByProxy() throws Exception {
		String result = UrlUtil.replaceHostByProxy("http://myhost.example/media/data/test.mp4", "http://proxyhost.example");
		Assert.assertEquals("http://proxyhost.example/media/data/test.mp4",result);
	}
	
	@Test
	public void testReplaceHostByProxyWithPort() throws Exception {
		String result = UrlUtil.replaceHostByProxy("http://myhost.example:8080/media/data/test.mp4", "http://proxyhost.example:9000");
		// The original port 8080 is dropped with the host; only the proxy's own port 9000 appears.
		Assert.assertEquals("http://proxyhost.example:9000/media/data/test.mp4",result);
	}

	@Test
	public void testReplaceHostByProxyWithPortAndSuffix() throws Exception {
		String result = UrlUtil.replaceHostByProxy("http://myhost.example:8080/media/data/test.mp4", "http://proxyhost.example:9000/suffix");
		// A proxy with a path is prefixed as is: the file part /media/data/test.mp4 follows
		// /suffix, with no slash added or removed.
		Assert.assertEquals("http://proxyhost.example:9000/suffix/media/data/test.mp4",result);
	}

	@Test
	public void testRemoveSlashFromStart() {
		String result = UrlUtil.removeSlashFromStart("/context/media");
		Assert.assertEquals("context/media", result);
	}

    @Test
	public void testRemoveSlashFromStartAbsoluteUrl() {
		// Only a leading slash is removed, so an absolute URL starting with http comes back
		// unchanged.
		String result = UrlUtil.removeSlashFromStart("http://myhost/context/media");
		Assert.assertEquals("http://myhost/context/media", result);
	}

	@Test
	public void testRemoveSlashFromEnd() {
		String result = UrlUtil.removeSlashFromEnd("http://myhost/context/media/");
		Assert.assertEquals("http://myhost/context/media", result);
	}

	@Test
	public void testRemoveSlashFromEndNoSlash() {
		// Without a trailing slash the input is returned unchanged.
		String result = UrlUtil.removeSlashFromEnd("http://myhost/context/media");
		Assert.assertEquals("http://myhost/context/media", result);
	}

}
