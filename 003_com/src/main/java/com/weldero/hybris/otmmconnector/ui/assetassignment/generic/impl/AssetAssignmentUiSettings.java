/*
 * Supplies the settings that the asset assignment UI reads. Some values live in plain fields that
 * are filled only through setters. The rest are read from the injected OtmmConnectorConfiguration
 * on each call. Several getters take a value from the editor configuration: a usable value there
 * wins, and anything else falls back to the global connector setting. Because of this, the
 * per-editor value and the global value never need to be merged by the caller.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.config.BackofficeOauth2Config;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumnConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.ProductCockpitUserOtmmConfig;
import com.weldero.hybris.otmmconnector.config.impl.OtmmConfigUtil;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class AssetAssignmentUiSettings implements IAssetAssignmentUiSettings {

	/**
	 * Injected by Spring; every delegating getter reads through this reference, so those getters
	 * can only be called after the bean has been wired.
	 */
	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	/**
	 * Plain values that are set only through the setters below; if a setter is never called, the
	 * ints stay 0, the booleans stay false and the strings stay null.
	 */
	private int assetListboxPageSize;
	private int numberOfAssetsToLoadWithOneWsCall;
	private boolean isShowTitlesForComplexElementsEnabled;
	private String initialTreeWidth;
	private String width;
	private String backofficeWidth;
	private boolean specialStylingForOldInternetExplorer;

	@Override
	public int getAssetListboxPageSize() {
		return assetListboxPageSize;
	}

	/**
	 * @param assetListboxPageSize the assetListboxPageSize to set
	 */
	public void setAssetListboxPageSize( int assetListboxPageSize ) {
		this.assetListboxPageSize = assetListboxPageSize;
	}

	@Override
	public int getNumberOfAssetsToLoadWithOneWsCall() {
		return numberOfAssetsToLoadWithOneWsCall;
	}

	public void setNumberOfAssetsToLoadWithOneWsCall( int numberOfAssetsToLoadWithOneWsCall ) {
		this.numberOfAssetsToLoadWithOneWsCall = numberOfAssetsToLoadWithOneWsCall;
	}

	/**
	 * This getter and the other delegating getters do not cache anything; each call asks the
	 * connector configuration again.
	 */
	@Override
	public String getRootFolder() {
		return otmmConnectorConfig.getRootFolder();
	}

	@Override
	public boolean isShowTitlesForComplexElementsEnabled() {
		return isShowTitlesForComplexElementsEnabled;
	}

	public void setShowTitlesForComplexElementsEnabled( boolean isShowTitlesForComplexElementsEnabled ) {
		this.isShowTitlesForComplexElementsEnabled = isShowTitlesForComplexElementsEnabled;
	}

	@Override
	public String getInitialTreeWidth() {
		return initialTreeWidth;
	}

	public void setInitialTreeWidth( String initialTreeWidth ) {
		this.initialTreeWidth = initialTreeWidth;
	}

	@Override
	public String getWidth() {
		return width;
	}

	public void setWidth( String width ) {
		this.width = width;
	}

	@Override
	public String getBackofficeWidth() {
		return backofficeWidth;
	}

	public void setBackofficeWidth( String backofficeWidth ) {
		this.backofficeWidth = backofficeWidth;
	}

	@Override
	public boolean isSpecialStylingForOldInternetExplorer() {
		return specialStylingForOldInternetExplorer;
	}

	public void setSpecialStylingForOldInternetExplorer( boolean specialStylingForOldInternetExplorer ) {
		this.specialStylingForOldInternetExplorer = specialStylingForOldInternetExplorer;
	}

	@Override
	public int getMaxUploadSizeInKB() {
		return otmmConnectorConfig.getMaxUploadSizeInKB();
	}

	@Override
	public String getUploadHtmlAcceptAttribute() {
		return otmmConnectorConfig.getUploadHtmlAcceptAttribute();
	}

	@Override
	public boolean isPreAuthenticationForTechnicalUserEnabled() {
		return otmmConnectorConfig.isPreAuthenticationForTechnicalUserEnabled();
	}

	@Override
	public boolean useSSO() {
		return otmmConnectorConfig.useSSO();
	}

	@Override
	public boolean isMultiUploadEnabled() {
		return otmmConnectorConfig.isMultiUploadEnabled();
	}

	/**
	 * A non-empty String overrides the global value and is returned exactly as given, for example
	 * "abc" gives "abc". A null, an empty string or any non-String object (for example an Integer)
	 * falls back to the connector configuration. A whitespace-only string such as " " is not
	 * empty, so it is returned unchanged.
	 */
	@Override
	public String getOtmmUploadPropertyTemplateIds(final Object editorConfigurationValue) {
		final String ret;

		if( editorConfigurationValue instanceof String && !((String) editorConfigurationValue).isEmpty()) {
			ret = (String) editorConfigurationValue;
		}
		else {
			ret = otmmConnectorConfig.getOtmmUploadPropertyTemplateIds();
		}

		return ret;
	}

	/**
	 * Uses the same override rule as getOtmmUploadPropertyTemplateIds, with the global delivery
	 * names as the fallback.
	 */
	@Override
	public String getSelectableAssetDeliveryNames(final Object editorConfigurationValue) {
		final String ret;

		if( editorConfigurationValue instanceof String && !((String) editorConfigurationValue).isEmpty()) {
			ret = (String) editorConfigurationValue;
		}
		else {
			ret = otmmConnectorConfig.getSelectableAssetDeliveryNames();
		}

		return ret;
	}

	/**
	 * Uses the same override rule again, with the global media container display format as the
	 * fallback.
	 */
	@Override
	public String getMediaContainerDisplayFormat(final Object editorConfigurationValue) {
		final String ret;

		if( editorConfigurationValue instanceof String && !((String) editorConfigurationValue).isEmpty()) {
			ret = (String) editorConfigurationValue;
		}
		else {
			ret = otmmConnectorConfig.getMediaContainerDisplayFormat();
		}

		return ret;
	}

	@Override
	public boolean isAutomaticallyUpdateToLatestAssetVersionVisible( final Object editorConfigurationValue ) {
		// Null here means the editor value could not be used as a boolean, so the global setting
		// decides; for example "TRUE" gives true, but "yes" falls back.
		Boolean ret = getBooleanFromEditorConfiguration( editorConfigurationValue );

		if( ret == null ) {
			ret = otmmConnectorConfig.isAutomaticallyUpdateToLatestAssetVersionVisible();
		}

		// The Boolean is auto-unboxed into the primitive return value.
		return ret;
	}

	@Override
	public boolean getAutomaticallyUpdateToLatestAssetVersionDefault( final Object editorConfigurationValue ) {
		Boolean ret = getBooleanFromEditorConfiguration( editorConfigurationValue );

		if( ret == null ) {
			ret = otmmConnectorConfig.getAutomaticallyUpdateToLatestAssetVersionDefault();
		}

		return ret;
	}

	@Override
	public boolean isAssetInspectorLaunchButtonVisible(final Object editorConfigurationValue) {
		Boolean isAssetInspectorLaunchButtonVisible = getBooleanFromEditorConfiguration(editorConfigurationValue);

		if(isAssetInspectorLaunchButtonVisible == null) {
			isAssetInspectorLaunchButtonVisible = otmmConnectorConfig.isAssetInspectorLaunchButtonVisible();
		}

		return isAssetInspectorLaunchButtonVisible;
	}

	/**
	 * Parses a tri-state value. A Boolean object is returned as it is. A String equal to "true" or
	 * "false", ignoring case, becomes the matching Boolean, so "False" gives FALSE. Every other
	 * input gives null, for example "1", an empty string, an Integer 1 or null; callers treat null
	 * as "use the global default".
	 */
	private static Boolean getBooleanFromEditorConfiguration( final Object editorConfigurationValue ) {
		final Boolean ret;

		if( editorConfigurationValue instanceof String && !((String) editorConfigurationValue).isEmpty()) {
			if( ((String) editorConfigurationValue).equalsIgnoreCase( "true" ) ) {
				ret = Boolean.TRUE;
			}
			else if( ((String) editorConfigurationValue).equalsIgnoreCase( "false" ) ) {
				ret = Boolean.FALSE;
			}
			else {
				ret = null;
			}
		}
		else if( editorConfigurationValue instanceof Boolean ) {
			ret = (Boolean)editorConfigurationValue;
		}
		else {
			ret = null;
		}

		return ret;
	}

	@Override
	public boolean isMediaReferenceEditorShowUploadWidgetButtonVisible(){
		return otmmConnectorConfig.isMediaReferenceEditorShowUploadWidgetButtonVisible();
	}

	@Override
	public boolean isMultiMediaReferenceEditorShowUploadWidgetButtonVisible(){
		return otmmConnectorConfig.isMultiMediaReferenceEditorShowUploadWidgetButtonVisible();
	}


	@Override
	public ProductCockpitUserOtmmConfig getProductCockpitUserOtmmConfig() {
		return otmmConnectorConfig.getProductCockpitUserOtmmConfig();
	}

	@Override
	public int getMaxNumberOfParallelUploadsPerUploadProcess() {
		return otmmConnectorConfig.getMaxNumberOfParallelUploadsPerUploadProcess();
	}

	@Override
	public long getTimeIntervallToCheckRunningUploads() {
		return otmmConnectorConfig.getTimeIntervallToCheckRunningUploads();
	}

	@Override
	public int getMaxNumberOfParallelAssetAssignments() {
		return otmmConnectorConfig.getMaxNumberOfParallelAssetAssignments();
	}

	@Override
	public long getTimeIntervallToCheckRunningAssetAssignment() {
		return otmmConnectorConfig.getTimeIntervallToCheckRunningAssetAssignment();
	}

	/**
	 * Accepts three forms of editor value. A non-blank String is parsed into columns through
	 * OtmmAssetColumnConfiguration. A List is used as the column list directly. Anything else
	 * falls back to the global columns. Unlike the String getters above, this uses isNotBlank, so
	 * a whitespace-only string such as " " falls back here instead of being parsed.
	 */
	@Override
	public List<OtmmAssetColumn> getCustomAssetColumns(Object editorConfigurationValue) {
		final List<OtmmAssetColumn> result;
		if( editorConfigurationValue instanceof String && StringUtils.isNotBlank(((String)editorConfigurationValue))) {
			OtmmAssetColumnConfiguration config = new OtmmAssetColumnConfiguration((String)editorConfigurationValue, false);
			result = config.getCustomAssetColumns();
		}
		else if( editorConfigurationValue instanceof List ) {
			// The cast is unchecked, so the element types of the list are not verified here.
			result = (List<OtmmAssetColumn>)editorConfigurationValue;
		}
		else {
			result = otmmConnectorConfig.getCustomAssetColumns();
		}

		return result;
	}

	@Override
	public boolean isThumbnailProtected() {
		return otmmConnectorConfig.isThumbnailProtected();
	}

	@Override
	public boolean getRecoverLastSearchCondition( final Object editorConfigurationValue ) {
		// Uses the same tri-state fallback as the other boolean overrides: an unparseable editor
		// value defers to the global setting.
		Boolean ret = getBooleanFromEditorConfiguration( editorConfigurationValue );

		if( ret == null ) {
			ret = otmmConnectorConfig.getRecoverLastSearchCondition();
		}

		return ret;
	}

	/**
	 * Uses the same three-way rule as getCustomAssetColumns: a non-blank String is parsed with
	 * OtmmConfigUtil.parseContentTypeFilter, a List is returned without checking its elements, and
	 * any other value falls back to the global filter.
	 */
	@Override
	public List<String> getContentTypeFilter(Object editorConfigurationValue) {
		final List<String> result;
		if( editorConfigurationValue instanceof String && StringUtils.isNotBlank(((String)editorConfigurationValue))) {
			result = OtmmConfigUtil.parseContentTypeFilter((String)editorConfigurationValue);
		}
		else if( editorConfigurationValue instanceof List ) {
			result = (List<String>)editorConfigurationValue;
		}
		else {
			result = otmmConnectorConfig.getContentTypeFilter();
		}

		return result;
	}

	@Override
	public BackofficeOauth2Config getBackofficeOauth2Config() {
		return otmmConnectorConfig.getBackofficeOauth2Config();
	}

	@Override
	public boolean isZkBasedAssetAssignmentDialogEnabled() {
		return otmmConnectorConfig.isZkBasedAssetAssignmentDialogEnabled();
	}

	@Override
	public String getHybrisSystemId() {
		return otmmConnectorConfig.getHybrisSystemId();
	}
}
