/*
 * Connects the platform to an external media-rendering servlet over HTTP: it pre-caches
 * renditions, deletes cached assets, reads and pushes the servlet's rendition properties, and
 * builds cloud or servlet delivery URLs. init copies connector configuration into static fields
 * that every instance and the static buildMediaServletUrl read. It registers a tenant config
 * listener once, so changes to otmm.media.servlet.* keys rerun init. It then fetches servlet
 * properties that fill the suffix map, the cloud template and the signing secret. Servlet requests
 * carry an X-passwd header holding a SHA-256 hex digest of a per-request value plus the configured
 * password, except the adaptive media delivery request, which switches to different URL
 * parameters.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmConnectionException;
import com.weldero.hybris.otmmconnector.facade.AssignmentParameters;
import com.weldero.hybris.otmmconnector.media.MediaServletUtil;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.rendering.impl.UrlBuilder;
import com.weldero.hybris.otmmconnector.service.MediaServletService;
import com.weldero.hybris.otmmconnector.util.HttpUtil;
import com.weldero.hybris.otmmconnector.util.UnparsedUrl;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.util.config.ConfigIntf;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Created lazily; because all settings are static, the values written by the latest init call are
 * shared by every instance and by the static URL builder.
 */
@Service
@Lazy
public class MediaServletServiceImpl implements MediaServletService {
private static final String X_PASSWD_HEADER = "X-passwd";
private static final String PROPERTIES_CONFIGURATION_DEFAULT_ENCODING = "ISO-8859-1";

private static final Log LOG = LogFactory.getLog(MediaServletServiceImpl.class);

/**
 * These are defaults only; init overwrites each flag from configuration on every run.
 */
static boolean bMediaServlet = true; // otmm.media.servlet.url set
static boolean bCreateRenditions = true; // otmm.media.servlet.prepopulate
static boolean bUseCloudUrl = false; // otmm.media.servlet.useCloudUrl
static boolean bUseAMD=false; // Use IC / AMD?
static String imConvPwd; // otmm.media.servlet.pwd
static String mediaServletExternalUrl;
static String mediaServletInternalUrl;
static String clid; // Client ID. Only read from Hybris config
static String cloudUrlTemplate;
static boolean templFromHybris; // cloudUrlTemplate is set in Hybris (not to be overridden from MS)
static boolean newDir123=true;
/**
 * Set from the servlet's useseckeys property; when true, buildMediaServletUrl adds expires and
 * secKey parameters.
 */
static boolean useSecKeys = false;
/**
 * Lifetime in hours of signed URLs; init clamps it to the range 1 to 100.
 */
static int expiration = 20;

// maps source suffixes to rendered suffixes:
static Map<String,String> suffix2RenderedTo = null;
/**
 * Non-null after the first init, which keeps re-runs of init from registering a second listener.
 */
static ConfigChangeListener changeListener = null;

/**
 * Formats expiry stamps as yyyyMMddHHmmss in GMT; SimpleDateFormat is not thread-safe, so
 * buildMediaServletUrl locks on it.
 */
static SimpleDateFormat df=null;
static String secretKey;
/**
 * Raw bytes decoded from the servlet's hex secretValue and hashed first in getSecKey; secretKey is
 * the identifier embedded in each key.
 */
static byte[] secret;

/**
 * Instance from the last init, letting static buildMediaServletUrl reach the instance methods
 * getNewSecretPeriodically and getSecKey.
 */
static MediaServletServiceImpl This=null;

/**
 * Time in milliseconds of the last properties fetch; a fetch is repeated once this is more than an
 * hour old.
 */
static long lastTime;

@Autowired
private OtmmConnectorConfiguration otmmConnectorConfig;


/**
 * Listens on the tenant configuration and reacts only to keys under the otmm.media.servlet.
 * prefix, rerunning init so every value and the servlet properties are reloaded.
 */
@SuppressWarnings("serial")
private class ConfigChangeListener implements ConfigIntf.ConfigChangeListener  {

	public void configChanged(String key, String value) {
		if (key.startsWith("otmm.media.servlet.")) {
			//global parameters - initialize again
			if (LOG.isDebugEnabled()) {
				LOG.debug(MessageFormat.format("Config changed: {0} = {1}", key, value));
			}
			init();
		}
	}

}

/**
 * Runs after injection and again from the listener, so it must stay safe to call repeatedly; each
 * run rebuilds all static settings from scratch.
 */
@PostConstruct
public void init() {
	// Only the first call registers the listener; calls made by the listener itself skip this
	// block.
	if (changeListener == null) {
		Tenant currentTenant = Registry.getCurrentTenant();
		String registeredTenantID = currentTenant.getTenantID();
		ConfigIntf tenantConfig = currentTenant.getConfig();
		changeListener = new MediaServletServiceImpl.ConfigChangeListener();

		if (LOG.isDebugEnabled()) {
			LOG.debug(MessageFormat.format("Register MediaServletService for tenant \"{0}\"", registeredTenantID));
		}

		tenantConfig.registerConfigChangeListener(changeListener);
	}
	// unset: the media servlet is not used (getMediaServletUrl refuses a blank URL)
	mediaServletExternalUrl=StringUtils.isBlank(otmmConnectorConfig.getConfigValue("otmm.media.servlet.url")) ? null : otmmConnectorConfig.getMediaServletUrl();
	// The internal URL, used for server-side requests, falls back to the external one when no
	// separate internal address is configured.
	if (mediaServletExternalUrl!=null  && !mediaServletExternalUrl.isEmpty()) {
		bMediaServlet=true;
		mediaServletInternalUrl=otmmConnectorConfig.getConfigValue("otmm.media.servlet.internal.url");
		if (mediaServletInternalUrl==null || mediaServletInternalUrl.isEmpty()) {
			mediaServletInternalUrl=mediaServletExternalUrl;
		}
 	} else {
 		LOG.info("otmm.media.servlet.url not set, thus MediaServlet not used");
		bMediaServlet = false;
	}
	bUseAMD=otmmConnectorConfig.useAdaptiveMediaDelivery();
	imConvPwd = otmmConnectorConfig.getMediaServletPassword();
	// Without adaptive delivery every servlet request is signed with this password, so a missing
	// one disables the servlet; the empty string keeps makePwd from hashing null.
	if (!bUseAMD && bMediaServlet && (imConvPwd==null || imConvPwd.isEmpty() )) {
		LOG.error("Password not defined as otmm.media.servlet.pwd in local.properties, and not defined in hmc, DAMLINK logins, thus MediaServlet not used");
		bMediaServlet=false;
		imConvPwd="";
	}

	// Any value other than 0, no or false, compared in lowercase, enables pre-caching; for example
	// "Yes" gives true.
	String sCreateRenditions = otmmConnectorConfig.getConfigValue("otmm.media.servlet.prepopulate").toLowerCase();
	if (sCreateRenditions.equals("0") || sCreateRenditions.equals("no")
			|| sCreateRenditions.equals("false")) {
		bCreateRenditions=false;
	} else {
		bCreateRenditions=true;
	}

 	String sUseCloudUrl = otmmConnectorConfig.getConfigValue("otmm.media.servlet.useCloudUrl").toLowerCase();
	// Cloud URLs are only possible without adaptive delivery, so "TRUE" with adaptive delivery on
	// still gives false.
	if (!bUseAMD  &&  (sUseCloudUrl.equals("1") || sUseCloudUrl.equals("yes")
			|| sUseCloudUrl.equals("true"))) {
		bUseCloudUrl=true;
	} else {
		bUseCloudUrl=false;
	}

	// A template set here marks templFromHybris, so later servlet property fetches do not replace
	// it.
	cloudUrlTemplate = otmmConnectorConfig.getConfigValue("otmm.media.servlet.cloudUrlTemplate");
	if (cloudUrlTemplate == null || cloudUrlTemplate.isEmpty()) {
		cloudUrlTemplate=null;
		templFromHybris=false;
	} else {
		templFromHybris=true;
	}

	clid=otmmConnectorConfig.getConfigValue("otmm.media.servlet.amd.clid");
	if (clid==null || clid.isEmpty()) {
		clid = "SAPDAM";
	}

	// An empty string gives 20, and null or unparsable text such as "abc" throws inside valueOf
	// and also gives 20; parsed values are clamped, so "0" becomes 1 and "500" becomes 100.
	String expirationS=otmmConnectorConfig.getConfigValue("otmm.media.servlet.expiration");
	if (expirationS!=null && expirationS.isEmpty()) {
		expiration=20;
	} else {
		try {
			expiration=Integer.valueOf(expirationS);
		} catch (Exception e) {
			expiration=20;
		}
	}
	if (expiration>100) {
		expiration=100;
	}
	if (expiration<1) {
		expiration=1;
	}

 	df = new SimpleDateFormat("yyyyMMddHHmmss");
	df.setTimeZone(TimeZone.getTimeZone("GMT"));

	// This must be set before the servlet fetch and before any static URL build that signs keys.
	This=this;
	getConfigParamsFromServlet(); // init "suffix2RenderedTo"
	LOG.info(new StringBuilder("mediaServletExternalUrl=").append(mediaServletExternalUrl)
			.append(", mediaServletInternalUrl=").append(mediaServletInternalUrl).append(", bUseAMD=").append(bUseAMD)
			.append(", imConvPwd=").append(StringUtils.isEmpty(imConvPwd)?"empty":"defined")
			.append(", bCreateRenditions=").append(bCreateRenditions)
			.append(", bUseCloudUrl=").append(bUseCloudUrl)
			.append(", cloudUrlTemplate=").append(cloudUrlTemplate).append(", clid=").append(clid)
			.append(", expiration=").append(expiration).append(", useseckeys=").append(useSecKeys).toString());
}

/**
 * With adaptive delivery the servlet is not queried; an empty map is still ensured so renderedTo
 * does not trigger a fetch.
 */
private void getConfigParamsFromServlet() {
	if (bUseAMD) {
		if (suffix2RenderedTo==null) {
			suffix2RenderedTo = new HashMap<>();
		}
		return;
	}
	synchronized (this) {
		// The stamp is taken before the request, so a failed fetch also postpones the next hourly
		// refresh.
		lastTime=System.currentTimeMillis();

		// getProps returns empty properties on a non-200 reply, which leaves the template unset,
		// signing off and the suffix map empty.
		Properties props = getProps();
		String template=props.getProperty("cloudUrlTemplate");
		if (template!=null && template.isEmpty()) {
			template = null;
		}
		if (!templFromHybris) {
			cloudUrlTemplate = template;	
		}
		String useSecKeysS=props.getProperty("useseckeys", "false");
		useSecKeys=useSecKeysS.trim().equals("true");
		// Secret fields change only when signing is on; when off, older values stay but
		// buildMediaServletUrl does not use them.
		if (useSecKeys) {
			secretKey=props.getProperty("secretKey");
			String secretValue=props.getProperty("secretValue");
			secret=stob(secretValue);
		}

		Map<String,String> s2r = new HashMap<>();
		String prefix = "rendered."; 
		// Reads rendered.0, rendered.1 and so on until the first index without a suffix, so a gap
		// ends the scan; entries with suffix "skip" or no renderedTo are passed over. Example:
		// rendered.0.suffix=.TIF and rendered.0.renderedTo=.PNG store ".tif" mapped to ".png".
		for (int i=0 ;; ++i) {
			String suffix = props.getProperty(new StringBuilder(String.valueOf(prefix)).append(i)
					.append(".suffix").toString());
			String renderedTo=props.getProperty(new StringBuilder(String.valueOf(prefix)).append(i)
					.append(".renderedTo").toString());
			if (suffix==null) {
				break;
			}
			suffix=suffix.toLowerCase().trim();
			if (suffix.equals("skip")) {
				continue;
			}
			if (renderedTo==null) {
				continue;
			}
			s2r.put(suffix, renderedTo.toLowerCase().trim());
		}
		// The map is built fully and then assigned in one step, so readers never see a half-filled
		// map.
		suffix2RenderedTo=s2r;
		if (bUseCloudUrl && cloudUrlTemplate==null) {
			LOG.error(ErrorKey.MissingCloudUrlTemplate.getDefaultMessage());
		}
		LOG.info(new StringBuilder("cloudUrlTemplate: ").append(cloudUrlTemplate).append(", suffix2RenderedTo: ")
				.append(suffix2RenderedTo).toString());
	}
}

@Override
public String renderedTo(String suffix, String rendition) {
	if (bUseAMD) {
		return null;
	}
	// Fetches lazily when init has not filled the map yet.
	if (suffix2RenderedTo==null) {
		getConfigParamsFromServlet();
	}

	switch (rendition) {
	case "original":
		return suffix;
	case "thumbnail":
		return ".jpg";
	case "preview":
		if (suffix.equals(".mp4") || suffix.equals(".3gp") || suffix.equals(".wmv")) {
			return ".mp4";
		} else {
			return ".jpg";
		}
	}
	String renderedToSuffix=suffix2RenderedTo.get(suffix);
	if (renderedToSuffix == null) {
		renderedToSuffix = ".jpg";
	}
	return renderedToSuffix;
}

/**
 * Splits the id into three directory levels followed by the whole id, so "abcdef123" gives
 * "a/bc/de/abcdef123"; ids shorter than five characters make substring throw.
 */
String dir123For(String assetId) {
	return new StringBuilder().append(assetId.substring(0, 1)).append('/').append(assetId.substring(1, 3))
			.append('/').append(assetId.substring(3, 5)).append('/').append(assetId).toString();
}

@Override
public String createCloudUrl(String assetId, String assetDescr, String rendition, String suffix) {
	String dir123=dir123For(assetId);
	// Tries the servlet once more before giving up, since the template may come from there.
	if (cloudUrlTemplate==null) {
		getConfigParamsFromServlet();
		if (cloudUrlTemplate==null) {
			LOG.error("cloudUrlTemplate not set - start MediaServlet or set otmm.media.servlet.cloudUrlTemplate config param");
			return null;
		}
	}
	// The original rendition is named after the asset id itself.
	if (rendition.equals("original")) {
		rendition=assetId;
	}
	try {
		return cloudUrlTemplate.replace("%P%", dir123).replace("%R%",
				new StringBuilder(String.valueOf(rendition)).append('-')
				.append(URLEncoder.encode(assetDescr, "UTF-8").replace("+", "%20")).append(suffix).toString());
	} catch (UnsupportedEncodingException e) {
		throw new RuntimeException(e);
	}
}

// Convert combined integers (0-15) to hex-char (0-9,a-f):
private static char ctox(int i) {
	// Keeps only the low four bits, so any int maps to one hex digit.
	i=i&15;
	if (i<10)
		return (char)( '0'+ i);
	else
		return (char)('a'+(i-10));
}   

// Convert byte to 2 hex-chars:
private static String btos(byte[] b) {
	int l=b.length;
	char[] xarr=new char[l*2];
	for (int i=0; i<l; ++i) {
		int ch=b[i] & 0xff;
		xarr[i*2+0]=ctox(ch>>4); // upper nibble
		xarr[i*2+1]=ctox(ch); // lower nibble
	}
	return new String(xarr);
}

// convert hex-char to integer
static int xtoi(char c) {
	if (c>='0' && c<='9') {
		return c-'0';
	}
	if (c>='a' && c<='f') {
		return c-'a'+0xa;
	}
	if (c>='A' && c<='F') {
		return c-'A'+0xa;
	}
	return 0;
}

// convert 2 hex-chars to byte:
static byte[] stob(String pwd) {
	int l=pwd.length();
	byte[] pwdarr = new byte[l/2];
	for (int i=0; i<l; i+=2) {
		int x1=xtoi(pwd.charAt(i));
		int x2=xtoi(pwd.charAt(i+1));
		pwdarr[i/2] = (byte) ((x1<<4) + x2);
	}
	return pwdarr;
}

/*
 * Calculate the sha256 hash of assetId and imConvPwd as hex string
 */
private static String makePwd(String assetId) {
	try {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(assetId.getBytes());
		md.update(imConvPwd.getBytes());
		byte[] bdig = md.digest();
		return btos(bdig);
	} catch (Exception e) {
		return null;
	}
}

@Override
public boolean deleteAsset(String assetId) {
	if (!bMediaServlet || bUseAMD) {
		return true;
	}
	String pwd=makePwd(assetId);
	HttpGet gm = new HttpGet(new StringBuilder(String.valueOf(mediaServletInternalUrl)).append("/").append(assetId)
			.append("/delete").toString());
	gm.addHeader(X_PASSWD_HEADER, pwd);
	CloseableHttpClient hc=null;
	CloseableHttpResponse response=null;
	try {
		hc = HttpClients.createDefault();
		response = hc.execute(gm);
		int r = response.getStatusLine().getStatusCode();
		if (r==200) {
			return true;
		}
		HttpEntity entity = response.getEntity();
		String err= EntityUtils.toString(entity);
		LOG.error(new StringBuilder("get ").append(gm.getURI()).append(": ").append(r).append("\n").append(err)
				.toString());
	} catch (Exception e) {
		LOG.error(new StringBuilder("get ").append(gm.getURI()).append(" failed: ").toString(), e);
	} finally {
		HttpUtil.close(hc, response);
	}
	return false;
}

@Override
public boolean createRenditions(String assetId,String origId, String assetDescr, String rdSet, String rendition, AssignmentParameters params) {
	if (!bMediaServlet) {
		return true;
	}
	if (!bCreateRenditions) {
		return true;
	}
	String oRdSet=rdSet;
	// oRdSet keeps the caller's value so a blank set can still be told apart after defaulting to
	// "default".
	if (rdSet==null || rdSet.equals("")) {
		rdSet="default"; // Use IMC/MediaServlet default!
	}
	HttpGet gm = null;
	CloseableHttpClient hc=null;
	CloseableHttpResponse response=null;

	try {
		// Adaptive delivery sends no password header and passes origId as id and assetId as vid.
		if (bUseAMD) {
		    UrlBuilder url = UrlBuilder.create();
		    url.append(mediaServletInternalUrl);
		    url.appendUrlParam("id", origId);
		    url.appendUrlParam("vid", assetId);
		    url.appendUrlParam("prclid", rdSet);
		    url.appendUrlParam("clid", getClid());
		    gm = new HttpGet(url.toString());
		}
		else {
			// The parameterized set requests the full delivery path with delPrev=true, plus expiry
			// and key when signing is on, and is signed with the header.
			if (isParameterized(rdSet)) {
				final String url = buildMediaServletUrl(rdSet, assetDescr, mediaServletInternalUrl, assetId,
						rendition, params, true);
				gm = new HttpGet(url.toString());
				String pwd = makePwd(assetId);
				gm.addHeader(X_PASSWD_HEADER, pwd);
			} else {

				final UrlBuilder url = UrlBuilder.create();
				url.append(mediaServletInternalUrl + "/" + assetId + "/cache");
				// Otherwise the /cache path is used: a blank set asks for the single rendition by
				// name, a given set passes it as use.
				if (StringUtils.isBlank(oRdSet)) {
					url.appendUrlParamPlus("assetDescr", assetDescr);
					url.appendUrlParam("rendName", rendition);
				} else {
					url.appendUrlParamPlus("assetDescr", assetDescr);
					url.appendUrlParam("use", rdSet);
				}
				gm = new HttpGet(url.toString());
			}
		}
		hc = HttpClients.createDefault();
		response = hc.execute(gm);
		int r = response.getStatusLine().getStatusCode();
		if (r==200) {
			return true;
		}
		HttpEntity entity = response.getEntity();
		String err= EntityUtils.toString(entity);
		LOG.error(new StringBuilder("get ").append(gm.getURI()).append(": ").append(r).append("\n").append(err)
				.toString());
	} catch (Exception e) {
		// gm is still null if building the URL failed, so the internal URL is logged instead.
		LOG.error(new StringBuilder("caching with path ").append(gm == null ? mediaServletInternalUrl : gm.getURI()).append(" failed: ").toString(), e);
		return false;
	} finally { 
		HttpUtil.close(hc, response);
	}
	return false;
	
}


private boolean isParameterized(String rdSet) {
	return "parameterized".equals(rdSet);
}

/**
 * Builds {url}/{id}/{deliveryName} with optional use, delPrev and always assetDescr, then expires
 * and secKey when signing is on, then the caller's extra parameters. It serves both internal
 * caching requests and external thumbnail links, and relies on init having set df and This.
 */
public static String buildMediaServletUrl(String renditionSet, String assetDescr, String mediaServletUrl,
		String assetId, String assetDeliveryName, AssignmentParameters params,
		boolean delPrev) {
	final UrlBuilder urlBuilder = UrlBuilder.create();
	urlBuilder.append(mediaServletUrl).append("/").appendEncoded(assetId).append("/")
			.appendEncoded(assetDeliveryName);
	if (StringUtils.isNotBlank(renditionSet)) {
		urlBuilder.appendUrlParam("use", renditionSet);
	}
	if (delPrev) {
		urlBuilder.appendUrlParam("delPrev", "true");
	}
	urlBuilder.appendUrlParamPlus("assetDescr", assetDescr);
	if (useSecKeys) {
		long now=System.currentTimeMillis();
		// expiration is given in hours
		String expires;
		synchronized (df) {
			// Expiry is now plus expiration hours of 3600000 ms each, computed in long; with 20
			// hours a request at 10:00 GMT expires at 06:00 GMT next day.
			expires = df.format(new Date(now + (expiration*3600000L)));
		}
		// Refreshing first makes the key use the secret current at build time.
		This.getNewSecretPeriodically(now);
		String secKey=This.getSecKey(assetId, expires);
		urlBuilder.appendUrlParam("expires", expires);
		urlBuilder.appendUrlParam("secKey", secKey);
	} 
	MediaServletUtil.appendParameters(urlBuilder, params);
	return urlBuilder.toString();
}

/**
 * Key has the form A-{secretKey}-{hex SHA-256 of secret, id in UTF-8 and expiry in UTF-8}; any
 * exception is logged and gives null.
 */
private String getSecKey(String assetId, String expires) {
	try {
		MessageDigest dig = MessageDigest.getInstance("SHA-256");
		dig.update(secret);
		dig.update(assetId.getBytes("UTF-8"));
		dig.update(expires.getBytes("UTF-8"));
		String sdig=btos(dig.digest());
		return new StringBuilder("A-").append(secretKey).append("-").append(sdig).toString();
	} catch (Exception e) {
		LOG.error("getSecKey fails", e);
		return null;
	}
}

/**
 * Refetches servlet properties, and with them the secret, once the last fetch is over an hour old.
 */
private void getNewSecretPeriodically(long now) {
	if ((now-lastTime)>3600000L) {
		getConfigParamsFromServlet();
	}
	
}

/**
 * Sends GET {internal}/{salt}/props with makePwd of a fresh random salt, so each header differs. A
 * non-200 reply gives empty properties after logging; an exception gives whatever was loaded
 * before it.
 */
private static Properties getProps() {
	String salt=createSaltStr();
	String pwd=makePwd(salt);
	HttpGet gm = new HttpGet(new StringBuilder(String.valueOf(mediaServletInternalUrl)).append("/").append(salt)
			.append("/props").toString());
	
	gm.addHeader(X_PASSWD_HEADER, pwd);
	InputStream is=null;
	Properties props = new Properties();
	CloseableHttpClient hc=null;
	CloseableHttpResponse response=null;		

	try {
		hc = HttpClients.createDefault();
		response = hc.execute(gm);
		HttpEntity entity = response.getEntity();
		int r = response.getStatusLine().getStatusCode();
		if (r!=200) {
			String err= EntityUtils.toString(entity);
			LOG.error(new StringBuilder("get ").append(gm.getURI()).append(" failed, status=").append(r).append("\n")
					.append(err).toString());
			return props;
		}
		is = entity.getContent();
		props.load(is);
	} catch (Exception e) {
		LOG.error(new StringBuilder("get ").append(gm.getURI()).append(" failed").toString(), e);
	} finally {
		// The stream is closed before the response and client; close errors are ignored.
		if (is!=null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		HttpUtil.close(hc, response);
	}
	return props;
}

/**
 * Ten random bytes give a 20-character lowercase hex salt.
 */
private static String createSaltStr() {
	byte[] bsalt = new byte[10];
	SecureRandom rnd=new SecureRandom();
	rnd.nextBytes(bsalt);
	return btos(bsalt);
}

@Override
public boolean isCloudUrlConfigured() {
	return bUseCloudUrl;
}

@Override
public String getClid() {
	return clid;
}

@Override
public void setRenditionConfig(String renditionPropertiesStr) {
	String salt=createSaltStr();
	String pwd=makePwd(salt);
	HttpPut pm=null;
	CloseableHttpClient hc=null;
	CloseableHttpResponse response=null;
	String url=new StringBuilder(String.valueOf(mediaServletInternalUrl)).append("/").append(salt).append("/props")
			.toString();
	try {
		pm = new HttpPut(url);
		StringEntity requestEntity = new StringEntity ( renditionPropertiesStr,
                ContentType.create ( "text/plain", PROPERTIES_CONFIGURATION_DEFAULT_ENCODING ) );   
		pm.setEntity( requestEntity );
		pm.addHeader(X_PASSWD_HEADER, pwd);
		hc = HttpClients.createDefault();
		response = hc.execute(pm);
		final int httpStatus = response.getStatusLine().getStatusCode();
		if (httpStatus!=200) {
			final HttpEntity responseEntity = response.getEntity();
			final String responseBody = EntityUtils.toString(responseEntity);
			LOG.error(new StringBuilder("get ").append(pm.getURI()).append(": ").append(httpStatus).append("\n")
					.append(responseBody).toString());
			final ErrorKey errorKey;
			if (responseBody!=null && (responseBody.contains("bad password") || responseBody.contains("missing password"))) {
				errorKey = ErrorKey.MediaDeliveryServiceWrongPassword;
				throw new OtmmApplicationException(errorKey);
			} else {
				errorKey = ErrorKey.MediaDeliveryServiceNotInstalled;
				final UnparsedUrl unparsedUrl = new UnparsedUrl(url);
				final Object[] args = new Object[]{ unparsedUrl.getUrlWithoutPath() , Integer.valueOf(httpStatus)};
				throw new OtmmConnectionException(errorKey, unparsedUrl, httpStatus, args );
			}
		}
	} catch (ConnectException e) {
		LOG.error(new StringBuilder("put ").append(pm.getURI()).append(" failed").toString(), e);
		final ErrorKey errorKey = ErrorKey.MediaDeliveryServiceNotRunning;
		final UnparsedUrl unparsedUrl = new UnparsedUrl(url);
		final Object[] args = new Object[]{ unparsedUrl.getUrlWithoutPath() };
		throw new OtmmConnectionException(errorKey, e, unparsedUrl, -1, args );
	} catch (OtmmApplicationException e) {
		throw e; // re-throw
	} catch (RuntimeException e) {
		LOG.error(new StringBuilder("put ").append(pm.getURI()).append(" failed").toString(), e);
		throw e;
	} catch (Exception e) {
		LOG.error(new StringBuilder("put ").append(pm.getURI()).append(" failed").toString(), e);
		throw new RuntimeException(e);
	} finally {
		HttpUtil.close(hc, response);
	}
}

@Override
public String getThumbnailUrl(OpenTextMediaModel media) {
	String assetId = media.getOtmmAssetId();
	String assetName = media.getOtmmAssetName();
	String assetDescr = MediaServletUtil.makeAssetDescr(assetName);
	return buildMediaServletUrl(null, assetDescr, mediaServletExternalUrl, assetId, "thumbnail",
			AssignmentParameters.EMPTY, false);
}

@Override
public boolean isMediaServletConfigured() {
	return bMediaServlet;
}

@Override
public Properties getImConvProperties() {
	return getProps();
}

}
