/*
 * Static helpers for media URLs and names. One copies assignment parameters onto a UrlBuilder,
 * each under its name(). The other turns an asset file name into a description with its extension
 * cut off and control characters and a fixed set of path and wildcard characters replaced.
 */
package com.weldero.hybris.otmmconnector.media;

import com.weldero.hybris.otmmconnector.facade.AssignmentParam;
import com.weldero.hybris.otmmconnector.facade.AssignmentParameters;
import com.weldero.hybris.otmmconnector.rendering.impl.UrlBuilder;

public class MediaServletUtil {
	public static void appendParameters(UrlBuilder urlBuilder,
			AssignmentParameters params) {
		for (AssignmentParam param : params.getParameterNames()) {
			String value = params.getValue(param);
			String name = param.name();
			urlBuilder.appendUrlParam(name, value);
		}
	}

	/**
	 * Characters replaced by '_' in normalize, along with every control character below 0x20.
	 */
	static String forbidden = "\"*/:<>?\\|";

	/**
	 * Keeps the length while replacing, then strips leading dots only; "..a:b" becomes "a_b", and
	 * a name made only of dots becomes empty.
	 */
	static String normalize(final String descr) {
		final char[] descrArr = descr.toCharArray();
		int l = descrArr.length;
		char[] naArr = new char[l];
		for (int i = 0; i < l; i++) {
			char c = descrArr[i];
			if (c < 0x20 || forbidden.indexOf(c) >= 0) {
				naArr[i] = '_';
			} else {
				naArr[i] = c;
			}
		}
		String n = new String(naArr);
		while (n.startsWith(".")) {
			n = n.substring(1);
		}
		return n;
	}

	public static String makeAssetDescr(String assetName) {
		// The descriptive name of the asset is the asset name without the
		// file extension, if it has one.
		int dotIndex = assetName.lastIndexOf('.');
		String assetDescr;
		// dotIndex > 0 leaves a name whose only dot is its first character whole, so ".jpg" stays
		// ".jpg" until normalize makes it "jpg"; "photo.v2.jpg" gives "photo.v2".
		if (dotIndex > 0) {
			assetDescr = assetName.substring(0, dotIndex);
		} else {
			assetDescr = assetName;
		}
		assetDescr = normalize(assetDescr);
		return assetDescr;
	}
}
