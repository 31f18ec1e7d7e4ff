/*
 * Holds export options that start unset. Each field stays null until its setter is called, so a
 * null getter result tells "no choice made" apart from false or zero.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.TransformationOptions;

public class TransformationOptionsImpl implements TransformationOptions {

	private Boolean _exportContent = null;

	private Boolean _exportMetadata = null;

	private Boolean _exportLinks = null;

	private Integer _exportLinkLevel = null;

	/**
	 * Shows unset (null) options as DEFAULT_VALUE in toString, so they can be told apart from
	 * options explicitly set to false.
	 */
	private <T> String dump(T t) {
		return t==null?"DEFAULT_VALUE":t.toString();
	}
	
	public Boolean getExportContent() {
		return _exportContent;
	}

	public Boolean getExportMetadata() {
		return _exportMetadata;
	}

	public Boolean getExportLinks() {
		return _exportLinks;
	}

	public Integer getExportLinkLevel() {
		return _exportLinkLevel;
	}

	@Override
	public void setExportContent(final boolean b) {
		// Stores one of the two shared Boolean constants, and the field is never null after this
		// call.
		_exportContent = b ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public void setExportMetadata(final boolean b) {
		_exportMetadata = b ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public void setExportLinks(final boolean b) {
		_exportLinks = b ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public void setExportLinkLevel(final int level) {
		// Autoboxes the level; any int, including zero or a negative value, is stored without a
		// check.
		_exportLinkLevel = level;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TransformationOptions [");
		builder.append("exportContent=");
		builder.append(dump(_exportContent));
		builder.append("; exportMetadata=");
		builder.append(dump(_exportMetadata));
		builder.append("; exportLinks=");
		builder.append(dump(_exportLinks));
		builder.append("; exportLinkLevel=");
		builder.append(dump(_exportLinkLevel));
		builder.append("]");
		return builder.toString();
	}
}
