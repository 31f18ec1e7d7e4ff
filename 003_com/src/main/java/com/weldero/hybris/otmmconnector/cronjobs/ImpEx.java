package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The <code>ImpEx</code> class maps between names and attribute ids.
 */
public class ImpEx {

	private static final Log LOG = LogFactory.getLog(ImpEx.class);

	private Map<String, String> suffix2AttributeStem = new HashMap<String, String>();
	private Map<String, String> suffix2AttributeVers = new HashMap<String, String>();
	private char versionDelim = '_';
	private OtmmConnectorConfiguration config;

	/** Create an <code>ImpEx</code> object.
	 *
	 * A configuration object is required to access the OTMM properties. */
	public ImpEx(OtmmConnectorConfiguration config) {
		this.config = config;
		parse();
	}

	// assumes suffixes do not overlap
	private void parse() {
		// stem.0=skip
		int n = 0;
		// Entries are read from otmm.impex.stem.0 upward until the first missing or empty suffix,
		// so an index gap ends the list. A "skip" entry keeps the numbering going without adding a
		// mapping.
		while (true) {
			String suffix = getProperty("otmm.impex.stem." + n + ".suffix");
			if ((suffix == null) || suffix.isEmpty()) {
				// end of list
				break;
			}
			// Lookups use the lower-cased file suffix including its dot, e.g. ".jpg".
			suffix = suffix.trim().toLowerCase();
			if (suffix.equals("skip")) {
				// skip that line
			} else {
				String attrKey = "otmm.impex.stem." + n + ".attribute";
				String attr = getProperty(attrKey);
				if ((attr == null) || attr.isEmpty()) {
					LOG.error("missing " + attrKey);
				} else {
					attr = attr.trim();
				}
				// A missing attribute still maps the suffix. With null, getAttributeIds logs and
				// returns an empty list. With an empty value, it returns an empty list.
				suffix2AttributeStem.put(suffix, attr);
			}
			n++;
		}

		// versioned.0=skip
		n = 0;
		while (true) {
			String suffix = getProperty("otmm.impex.versioned." + n + ".suffix");
			if ((suffix == null) || suffix.isEmpty()) {
				// end of list
				break;
			}
			suffix = suffix.trim().toLowerCase();
			if (suffix.equals("skip")) {
				// skip that line
			} else {
				String attrKey = "otmm.impex.versioned." + n + ".attribute";
				String attr = getProperty(attrKey);
				if ((attr == null) || attr.isEmpty()) {
					LOG.error("missing " + attrKey);
				} else {
					attr = attr.trim();
				}
				suffix2AttributeVers.put(suffix, attr);
			}
			n++;
		}

		String vd = getProperty("otmm.impex.versionDelim");
		if ((vd != null) && !vd.isEmpty()) {
			// Only the first character is used; the default is '_'.
			versionDelim = vd.charAt(0);
		}
	}

	private String getProperty(String key) {
		return config.getConfigValue(key);
	}

	/** Get the attributeId from a filename.
	 *
	 * @param name The filename.
	 * @return The attributeId. */
	public List<String> getAttributeIds(String name) {
		boolean versioned = false;
		String s = name.toLowerCase().trim();

		// prepare suffix
		int x = s.lastIndexOf('.');
		if (x < 0) {
			LOG.error("no suffix in name " + name);
			return null;
		}
		String suffix = s.substring(x);
		s = s.substring(0, x);

		// prepare version
		x = s.lastIndexOf(versionDelim);
		if (x > 0) {
			String vers = s.substring(x + 1);
			try {
				int v = Integer.valueOf(vers).intValue();
				if (v > 0) {
					versioned = true;
				}
			} catch (NumberFormatException e) {
				// no number following
			}
		}

		String attr;
		if (versioned) {
			attr = suffix2AttributeVers.get(suffix);
		} else {
			attr = suffix2AttributeStem.get(suffix);
		}
		if (attr == null) {
			LOG.error("no attributeId defined for suffix " + suffix + " in name " + name);
			return new ArrayList<String>();
		}
		attr = attr.trim();

		// convert comma separated attributeIds to list
		List<String> ls = new ArrayList<String>();
		// For example, "a, b ,c" gives [a, b, c]. A trailing comma adds nothing, so "a," gives
		// [a].
		for (; !attr.isEmpty(); attr = attr.substring(x + 1).trim()) {
			x = attr.indexOf(',');
			if (x <= 0) {
				ls.add(attr);
				break;
			}
			ls.add(attr.substring(0, x).trim());
		}

		return ls;
	}

	/** Get the stem name.
	 *
	 * Delete a trailing version and suffix.
	 *
	 * @param name The original name.
	 * @return The stem name. */
	public String stem(String name) {
		String s = name.trim();
		// suffix
		int x = s.lastIndexOf('.');
		if (x > 0) {
			s = s.substring(0, x);
		}
		// version
		x = s.lastIndexOf(versionDelim);
		if (x > 0) {
			String vers = s.substring(x + 1);
			try {
				int v = Integer.valueOf(vers).intValue();
				if (v > 0) {
					// remove the version
					s = s.substring(0, x);
				}
			} catch (NumberFormatException e) {
				// no number following
			}
		}

		return s;
	}

}
