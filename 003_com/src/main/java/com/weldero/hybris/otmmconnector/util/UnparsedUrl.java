package com.weldero.hybris.otmmconnector.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A wrapper class over URL in String format.
 * Instance of this class is always created from an URL in String format.
 * The URL is parsed lazily on first access to its parts.
 *
 */
public class UnparsedUrl {
  private String rawUrl;
  private URI parsedUrl = null;
  private boolean isUrlParsed = false;

  public UnparsedUrl(final String url) {
      rawUrl = url;
  }

  public String getRawUrl() {
      return rawUrl;
  }

  /**
   * Returns "-1" when the URL names no port, because URI.getPort gives -1 then.
   */
  public String getPort() {
      URI uri = getParsedUrl();
      return uri != null ? String.valueOf(uri.getPort()) : null;
  }

  public String getHost() {
      URI uri = getParsedUrl();
      return uri != null ? uri.getHost() : null;
  }

  public String getProtocol() {
      URI uri = getParsedUrl();
      return uri != null ? uri.getScheme() : null;
  }

  /**
   * True for anything URI accepts, including relative strings such as "media/a.png" that have no
   * scheme or host.
   */
  public boolean isValidUrl() {
      URI uri = getParsedUrl();
      if (uri != null) {
          return true;
      } else {
          return false;
      }
  }

  public String getUrlWithoutPath() {
      URI uri = getParsedUrl();
      if (uri != null) {
          return getProtocol() + "://" + getHost() + (uri.getPort() != -1 ? ":" + getPort() : "");
      } else {
          return rawUrl;
      }
  }

  public URI getParsedUrl() {
      if (!isUrlParsed) {
          parseUrl();
      }
      return parsedUrl;
  }

  /**
   * Parses at most once; a failed parse is remembered too, so later calls return null without
   * retrying.
   */
  private synchronized void parseUrl() {
      if (!isUrlParsed) {
          try {
              URI uri = new URI(rawUrl);
              parsedUrl = uri;
          } catch (URISyntaxException e) {
              // an unparseable URL leaves parsedUrl null
          }
          isUrlParsed = true;
      }
  }
}
