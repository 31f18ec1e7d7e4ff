/*
 * Holds configuration key names, default values, fixed text, URL pieces, date patterns and
 * placeholder tokens for the connector, all as public static final fields. Many keys are dotted
 * strings beginning with "otmm.", and several are followed by a matching default, such as a
 * batch-size key and its int default of 100. The class is final and its constructor is private, so
 * it is used only through its static fields. Each field set from a literal is a compile-time
 * constant that javac copies into the classes that read it, so changing a value means recompiling
 * those classes too.
 */
package com.weldero.hybris.otmmconnector.constants;

/**
 * Global class for all OTMM HYBRIS constants. You can add global constants for your extension into this class.
 */
public final class OTMMHybrisConstants extends GeneratedTordarexConstants
{

	/**
	 * Empty constructor to avoid initializing.
	 * 
	 */
	private OTMMHybrisConstants()
	{
		//empty to avoid instantiating this constant class
	}


	/**
	 * Holds the same literal as TordarexConstants.EXTENSIONNAME; the two are separate literals, so
	 * a change to the extension name must be made in both.
	 */
	public static final String EXTENSIONNAME = "tordarex";

	// OTMM server connection
	public static final String OTMM_SERVER_LOGIN = "otmm.server.login";
	/**
	 * Holds only the name of the property, not a password; the secret itself is never stored in
	 * this class.
	 */
	public static final String OTMM_SERVER_PASSWORD = "otmm.server.password";
	public static final String OTMM_PROP_WSDL_SCHEME = "otmm.server.scheme";
	public static final String OTMM_PROP_WSDL_DOMAIN = "otmm.server.domain";
	public static final String OTMM_PROP_OTMM_HOST = "otmm.server.host";
	public static final String OTMM_PROP_WSDL_PORT = "otmm.server.port";
	public static final String OTMM_PROP_ROOT_FOLDER = "otmm.directory.root.name";
	/**
	 * These four pieces hold no scheme, host or port of their own: joined in the order scheme,
	 * "://", host, ":", port, "/" they form the start of a server URL, and "?" opens a query
	 * string after the path.
	 */
	public static final String GENERAL_PATH_DELIMITER = "://";
	public static final String GENERAL_FRONT_SLASH = "/";
	public static final String GENERAL_COLON = ":";
	public static final String GENERAL_QUESTION_MARK = "?";
	/**
	 * In this pattern "kk" is the clock hour 1 to 24 in the standard Java date formatters, so half
	 * past midnight prints with hour 24, not 00; "HH" would give 0 to 23.
	 */
	public static final String DATE_TIME_FORMAT_DEFAULT = "yyyy-MM-dd kk:mm:ss";

	// purge job for OTMMAssetProduct
	public static final String TIME_TO_SUBTRACT_OTMMASSETPRODUCT = "otmm.purgeJob.OTMMAssetProduct.timeToSubtract";
	/**
	 * Pairs with the amount key just above; the defaults below give an amount of 1 and a unit of
	 * "days", which together mean one day.
	 */
	public static final String DURATION_OF_TIME_OTMMASSETPRODUCT = "otmm.purgeJob.OTMMAssetProduct.durationOfTime";
	public static final int DEFAULT_TIME_TO_SUBTRACT_OTMMASSETPRODUCT = 1;
	public static final String DEFAULT_DURATION_OF_TIME_OTMMASSETPRODUCT = "days";

	/**
	 * Plain English text rather than a property key, so editing it changes wording and not any
	 * configuration lookup.
	 */
	public static final String NEW_WIZARD_BOX_LABEL = "OTMM Browse Repository search";
	public static final String UPLOADMEDIAWIZARD_FILEUPLOADTIPS_OTMM = "click on the OTMM BROWSE and choose an asset";
	public static final String LOCATION_OF_FILES = "otmm.locationOfFiles";

	// export delivery via FTP
	public static final String EXPORT_DELIVERY_FTP_SERVER_CODE = "10012";
	public static final String EXPORT_DELIVERY_FTP_USER_CODE = "10013";
	public static final String EXPORT_DELIVERY_FTP_PASSWORD_CODE = "10014";
	public static final String EXPORT_DELIVERY_FTP_DESTINATION_FOLDER_CODE = "10015";
	public static final String EXPORT_DELIVERY_FTP_PORT_CODE = "10016";
	/**
	 * Uses "HH" for the 0 to 23 hour and has only digits and two underscores, with no spaces or
	 * colons, unlike DATE_TIME_FORMAT_DEFAULT.
	 */
	public static final String DATE_FORMAT_FOR_FTP_FOLDER_NAME = "yyyyMMdd_HHmmss_SSSS";
	public static final String ELDANEX_DELIVERY_FTP_DEFAULT = "ELDANEX.DELIVERY.FTP.DEFAULT";

	// asset sync source
	public static final String ASSET_SYNC_REMOTE_PROTOCOL = "otmm.AssetSync.remote.protocol";
	public static final String FTPS_PROTOCOL = "otmm.AssetSync.ftps.protocol";
	public static final String FTPS_PORT = "otmm.AssetSync.ftps.port";
	public static final String FTP_CONTROL_ENCODING = "otmm.AssetSync.ftp.encoding";
	public static final String SOURCE_REPOSITORY = "otmm.AssetSync.SourceRepository";
	public static final String SOURCE_REPOSITORY_VALUE_LOCAL = "Local";
	public static final String SOURCE_REPOSITORY_VALUE_FTP = "FTP";
	/**
	 * Holds the same literal as DEFAULT_THUMBNAIL_MIME, but the two are separate fields, so
	 * changing one leaves the other as it is.
	 */
	public static final String MIME_MEDIA_MODEL = "image/jpeg";

	//OTMM Connector Constants
	public static final String OTMM_EXPORT_XML_FILE_NAME = "assetProperties.xml";
	/**
	 * Appending "." gives OTMM_ASSET_MODEL_TRANSFORMER_PREFIX_KEY, and appending ".list" gives
	 * OTMM_ASSET_MODEL_LIST_KEY; keep the three in step when renaming.
	 */
	public static final String OTMM_ASSET_MODEL_TRANSFORMER_PREFIX_KEY_WITHOUT_DOT = "otmm.model.image.format";
	public static final String OTMM_ASSET_MODEL_LIST_KEY = "otmm.model.image.format.list";
	public static final String OTMM_ASSET_MODEL_TRANSFORMER_DEFAULT_NAME = "default";
	/**
	 * Despite its name this is a key, not a value: it equals
	 * OTMM_ASSET_MODEL_TRANSFORMER_PREFIX_KEY plus OTMM_ASSET_MODEL_TRANSFORMER_DEFAULT_NAME,
	 * "otmm.model.image.format." + "default".
	 */
	public static final String OTMM_ASSET_MODEL_TRANSFORMER_DEFAULT_VALUE = "otmm.model.image.format.default";
	public static final String OTMM_ASSET_MODEL_TRANSFORMER_PREFIX_KEY = "otmm.model.image.format.";
	public static final String OTMM_ELDANEX_IMAGE_TRANSFORMER_TYPE_ID = "otmm.image.transformer.type.id";
	public static final String OTMM_ELDANEX_IMAGE_TRANSFORMER_TYPE_ID_DEFAULT = "ELDANEX.TRANSFORMER.EXPERT IMAGEMAGICK.DEFAULT";
	public static final String OTMM_ELDANEX_IMAGE_TRANSFORMER_TYPE_ATTRIBUTE_OPTIONS_ID = "otmm.image.transformer.type.attribute.options.id";
	/**
	 * Unlike OTMM_ASSET_MODEL_TRANSFORMER_PREFIX_KEY, this prefix and the next have no trailing
	 * dot, so a separator must be added before any suffix.
	 */
	public static final String MAP_TO_PREFIX = "otmm.otmmAssetSync.mapTo";
	public static final String PICTURE_TYPES_PREFIX = "otmm.otmmAssetSync.picType";
	public static final String ORIGINAL_RESOLUTION = "original";
	/**
	 * Joined with "." and MIMETYPE_FOR_MODEL_DEFAULT_SUFFIX it gives
	 * "otmm.model.image.mimetype.default".
	 */
	public static final String MIMETYPE_FOR_MODEL_PREFIX = "otmm.model.image.mimetype";//MIMETYPE_FOR_MODEL_PREFIX.THUMBNAIL
	public static final String MIMETYPE_FOR_MODEL_DEFAULT_SUFFIX = "default";

	/**
	 * The two rendering prefixes differ, "otmm.image.export.rendering" against "otmm.rendering",
	 * so a key under one never starts with the other.
	 */
	public static final String EXPORT_RENDERING_PREFIX_DEPRECATED = "otmm.image.export.rendering";
	public static final String EXPORT_RENDERING_PREFIX = "otmm.rendering";
	/**
	 * These are bare words with no dots, unlike the full keys above; for example, joining
	 * EXPORT_RENDERING_PREFIX, a rendering name and this word with dots gives
	 * "otmm.rendering.<name>.name".
	 */
	public static final String EXPORT_RENDERING_NAME = "name";
	public static final String EXPORT_RENDERING_COMMAND = "command";
	public static final String EXPORT_RENDERING_TYPE = "type";
	public static final String EXPORT_RENDERING_URL_ATTRIBUTE = "url_attribute";
	public static final String EXPORT_RENDERING_ATTR_MIME = "mimetype_attribute";
	public static final String EXPORT_RENDERING_URL_TEMPLATE = "url_template";
	public static final String EXPORT_RENDERING_IS_OTMM_URL = "is_otmm_url";
	public static final String EXPORT_RENDERING_MIME = "mimetype";
	public static final String EXPORT_RENDERING_LOCATION_ATTR = "location_attribute";
	public static final String EXPORT_RENDERING_FOLDER = "media_folder";
	public static final String EXPORT_RENDERING_RENDITION_SET = "rendition_set";

	//LOG4J USES
	public static final String PUBLIC_API_LOG = "OTMMConnectorPublicAPI";
	/**
	 * The trailing dot lets a plain suffix be appended directly, giving "OtmmClientLoggingFilter."
	 * followed by that suffix.
	 */
	public static final String OTMM_CLIENT_LOG_PREFIX_WITH_DOT = "OtmmClientLoggingFilter.";

	public static final String UPDATE_EXISTING_MEDIA = "otmm.AssetSync.updateExisting";

	//Batch Size
	public static final String EXPORT_BATCH_SIZE = "otmm.exportServiceJob.batchSize";
	/**
	 * Pairs with SYNC_BATCH_SIZE_DEFAULT below, the same way EXPORT_BATCH_SIZE pairs with
	 * EXPORT_BATCH_SIZE_DEFAULT; both defaults are 100.
	 */
	public static final String SYNC_BATCH_SIZE = "otmm.assetSyncJob.batchSize";

	//Batch Size Defaults
	public static final int EXPORT_BATCH_SIZE_DEFAULT = 100;
	public static final int SYNC_BATCH_SIZE_DEFAULT = 100;

	//Max Failed Size
	public static final String EXPORT_MAX_FAILED_SIZE = "otmm.exportServiceJob.maxFailedSize";
	public static final String SYNC_MAX_FAILED_SIZE = "otmm.assetSyncJob.maxFailedSize";
	/**
	 * This key has its own default, AUTO_MAX_FAILED_SIZE_DEFAULT, which is 5 like the export and
	 * sync defaults.
	 */
	public static final String AUTO_MAX_FAILED_SIZE = "otmm.autoAssignJob.maxFailedSize";

	//Max Failed Size Defaults
	public static final int EXPORT_MAX_FAILED_SIZE_DEFAULT = 5;
	public static final int SYNC_MAX_FAILED_SIZE_DEFAULT = 5;
	public static final int AUTO_MAX_FAILED_SIZE_DEFAULT = 5;

	//IMPORT Webservice
	public static final String TIMEOUT_FOR_IMPORT_REQUEST = "otmm.import.request.timeout";
	/**
	 * No default values for the timeout and polling keys of import or export are declared in this
	 * class.
	 */
	public static final String POLLING_FOR_IMPORT_STATUS_REQUEST = "otmm.polling.import.request";

	//EXPORT Webservice
	public static final String TIMEOUT_FOR_EXPORT_REQUEST = "otmm.export.request.timeout";
	public static final String POLLING_FOR_EXPORT_STATUS_REQUEST = "otmm.polling.export.request";

	//OTMM template identifier for ftp delivery
	public static final String OTMM_TEMPLATE_IDENTFIER_FTP = "otmm.template.identifier.ftp";

	// SSO identification
	public static final String OTMM_SERVER_SSO = "otmm.server.sso";

	// Notification
	public static final String OTMM_SERVER_NOTIFICATION_PORT = "otmm.server.notification.port";
	public static final String OTMM_SERVER_NOTIFICATION_USER_UID = "otmm.server.notification.user.uid";
	public static final String OTMM_SERVER_NOTIFICATION_USER_PASSWORD = "otmm.server.notification.user.password";
	public static final String IGNORE_EXCLUSIVE_LOCK = "otmm.db.ignore.exclusive.lock";

	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_PROTOCOL = "otmm.server.for.productcockpit.users.protocol";
	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_HOST = "otmm.server.for.productcockpit.users.host";
	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_PORT = "otmm.server.for.productcockpit.users.port";
	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_BASEURL = "otmm.server.for.productcockpit.users.baseurl";
	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_BASELOGINURL = "otmm.server.for.productcockpit.users.baseloginurl";
	public static final String OTMM_SERVER_FOR_PRODUCT_COCKPIT_USERS_IS_PREAUTHENTICATION_FOR_TECHNICAL_USER_ENABLED = "otmm.server.for.productcockpit.users.isPreAuthenticationForTechnicalUserEnabled";
	public static final String OTMM_SESSION_ATTRIBUTE = "otmmLoginSession";
	public static final String OTMM_SESSION_ATTRIBUTE_OAUTH2_ACCESS_AUTHENTICATION = "otmmSessionAttributeOAuth2Authentication";

	public static final String OTMM_BACKOFFICE_OAUTH2_CLIENT_ID = "otmm.backoffice.oauth2.client.id";
	public static final String OTMM_BACKOFFICE_OAUTH2_SCOPES = "otmm.backoffice.oauth2.scopes";
	public static final String OTMM_BACKOFFICE_OAUTH2_RESOURCE_IDS = "otmm.backoffice.oauth2.resource.ids";
	public static final String OTMM_BACKOFFICE_OAUTH2_GRANTED_AUTHORITIES = "otmm.backoffice.oauth2.granted.authorities";

	public static final String OTMM_BACKOFFICE_IS_ZK_BASED_ASSET_ASSIGNMENT_DIALOG_ENABLED = "otmm.backoffice.is.zk.based.asset.assignment.dialog.enabled";

	//renderings URL
	public static final String RENDERINGS_PREFIX = "otmm.renderings";
	public static final String RENDERING_DEFAULT_PROXY_URL = "otmm.url.template.proxy";
	public static final String MEDIA_SERVLET_URL = "otmm.media.servlet.url";
	public static final String MEDIA_SERVLET_PWD = "otmm.media.servlet.pwd";
	public static final String MEDIA_SERVLET_PREPOPULATE = "otmm.media.servlet.prepopulate";
	public static final String USE_MEDIA_SERVLET_CLOUD_URL = "otmm.media.servlet.useCloudUrl";
	public static final String MEDIA_SERVLET_CLOUD_URL_TEMPLATE = "otmm.media.servlet.cloudUrlTemplate";
	public static final String ADAPTIVE_MEDIA_DELIVERY_CLID = "otmm.media.servlet.amd.clid";
	public static final String MEDIA_SERVLET_URL_EXPIRATION = "otmm.media.servlet.expiration";
	public static final String USE_ADAPTIVE_MEDIA_DELIVERY = "otmm.media.servlet.useAdaptiveMediaDelivery";
	public static final boolean USE_ADAPTIVE_MEDIA_DELIVERY_DEFAULT = false;
	/**
	 * A custom token is CUSTOM_PROXY_PREFIX, a name, then CUSTOM_PROXY_SUFFIX, e.g. "{proxy:" +
	 * "cdn" + "}" gives "{proxy:cdn}"; "{proxy}" does not start with "{proxy:", so a prefix test
	 * for custom tokens does not match the default token.
	 */
	public static final String DEFAULT_PROXY_PLACEHOLDER = "{proxy}";
	public static final String CUSTOM_PROXY_PREFIX = "{proxy:";
	public static final String CUSTOM_PROXY_SUFFIX = "}";
	/**
	 * Both tokens have the form of java.text.MessageFormat argument indices, 0 and 1;
	 * MessageFormat would also treat a single quote in the same template as an escape character.
	 */
	public static final String OTMM_HOST_PLACEHOLDER = "{0}";
	public static final String ATTRIBUTE_VALUE_PLACEHOLDER = "{1}";

	//OTMM rendering

	public static final String FORCE_MEDIA_CREATION = "otmm.assignment.force.media.creation";

	// media folder
	public static final String MEDIA_FOLDER_PREFIX = "otmm.media.folder";
	/**
	 * A key, not a value: it equals MEDIA_FOLDER_PREFIX followed by ".default".
	 */
	public static final String MEDIA_FOLDER_DEFAULT = "otmm.media.folder.default";

	// FTP
	public static final String FTP_BUFFER_SIZE = "otmm.ftp.bufferSize";

	//other otmmAssetSync params
	public static final String INTERNAL_SKIP_CHECKING_EXPORT_JOB_RESULT = "otmm.internal.assetSyncJob.skipCheckJobResult";
	/**
	 * Pairs with INTERNAL_SKIP_CHECKING_EXPORT_JOB_RESULT above; the default is false.
	 */
	public static final boolean SKIP_CHECKING_EXPORT_JOB_RESULT_DEFAULT = false;

	public static final String LANGUAGE_MEDIA_CONTAINER = "otmm.language.mediacontainer";

	// upload
	public static final String OTMM_UPLOAD_MAX_UPLOAD_SIZE_IN_KB = "otmm.upload.max.upload.size.in.kb";
	public static final String OTMM_UPLOAD_HTML_ACCEPT_ATTRIBUTE = "otmm.upload.html.accept.attribute";

	// rendering namecheck skip
	public static final String OTMM_RENDERING_NAMECHECK_ENABLED = "otmm.assignment.namecheck";
	/**
	 * The only boolean default in this class that is true; all the others are false.
	 */
	public static final boolean OTMM_RENDERING_NAMECHECK_ENABLED_DEFAULT = true;

	public static final String OTMM_HTTP_CONNECTION_TIMEOUT = "otmm.server.http.connection.timeout";
	public static final String OTMM_HTTP_REQUEST_TIMEOUT = "otmm.server.http.request.timeout";

	public static final String EXPORT_IS_MANDATORY = "otmm.export.isMandatory";

	public static final boolean USE_LATEST_VERSION_DEFAULT = false;
	public static final boolean VERSION_UPDATE_DEFAULT = false;

	public static final String MAX_NUMBER_OF_PARALLEL_UPLOADS_PER_UPLOAD_PROCESS = "otmm.max.number.of.parallel.uploads.per.upload.process";

	public static final String TIME_INTERVALL_TO_CHECK_RUNNING_UPLOADS = "otmm.time.intervall.to.check.running.uploads";
	public static final String MAX_NUMBER_OF_PARALLEL_ASSET_ASSIGNMENTS = "otmm.max.number.of.parallel.assetassignments";
	public static final String TIME_INTERVALL_TO_CHECK_RUNNING_ASSET_ASSIGNMENT = "otmm.time.intervall.to.check.running.assetassignment";
	public static final String IS_MULTI_UPLOAD_ENABLED = "otmm.is.multi.upload.enabled";
	public static final String IS_DEFAULT_UPDATE_LAST_VERSION_NOTIFICATION_ENABLED = "otmm.notification.last.version.enabled";



	public static final String OTMM_UPLOAD_PROPERTY_TEMPLATE_IDS = "otmm.upload.property.template.ids";

	public static final String OTMM_MEDIA_CONTAINER_DISPLAY_FORMAT = "otmm.media.container.display.format";

	public static final String IS_AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_VISIBLE = "otmm.is.automatically.update.to.latest.asset.version.visible";
	/**
	 * Like OTMM_ASSET_MODEL_TRANSFORMER_DEFAULT_VALUE, this "_DEFAULT" field holds a key string
	 * rather than a default value.
	 */
	public static final String AUTOMATICALLY_UPDATE_TO_LATEST_ASSET_VERSION_DEFAULT = "otmm.automatically.update.to.latest.asset.version.default";

	public static final String IS_ASSET_INSPECTOR_LAUNCH_BUTTON_VISIBLE = "otmm.is.asset.inspector.launch.button.visible";

	public static final String IS_MEDIA_REFERENCE_EDITOR_SHOW_UPLOAD_WIDGET_BUTTON_VISIBLE = "otmm.is.media.reference.editor.show.upload.widget.button.visible";

	public static final String IS_MULTI_MEDIA_REFERENCE_EDITOR_SHOW_UPLOAD_WIDGET_BUTTON_VISIBLE = "otmm.is.multi.media.reference.editor.show.upload.widget.button.visible";

	public static final String ASSIGNMENT_DEFAULT_CATALOG = "otmm.assignment.defaultCatalog";
	public static final String ASSIGNMENT_DEFAULT_CATALOG_VERSION = "otmm.assignment.defaultCatalogVersion";
	public static final String ASSIGNMENT_DEFAULT_CATALOG_DEFAULT = "Default";
	/**
	 * "Staged" appears again inside OTMM_METADATA_SYNCHRONIZATION_CATALOGS_DEFAULT, but there it
	 * is a separate literal.
	 */
	public static final String ASSIGNMENT_DEFAULT_CATALOG_VERSION_DEFAULT = "Staged";

	public static final String PRODUCT_ID_FIELD_NAME = "otmm.auto.productid.field";
	public static final String PRODUCT_ID_FIELD_IS_INHERITED = "otmm.auto.productid.field.isinherited";

	public static final String ASSIGNED_FIELD_NAME = "otmm.auto.assigned.field";
	public static final String ATTRIBUTE_ID_FIELD_NAME = "otmm.auto.attributeid.field";
	public static final String LOCALE_FIELD_NAME = "otmm.auto.locale.field";
	public static final String SYSTEM_ID_FIELD_NAME = "otmm.auto.systemid.field";
	public static final String SYSTEM_ID_FIELD_IS_INHERITED = "otmm.auto.systemid.field.isinherited";

	public static final String USE_EAN = "otmm.auto.useEan";

	//synch catalogs params
	public static final String OTMM_METADATA_SYNCHRONIZATION_ENABLED = "otmm.metadata.synchronization.enabled";
	public static final boolean OTMM_METADATA_SYNCHRONIZATION_ENABLED_DEFAULT = false;
	public static final String OTMM_METADATA_SYNCHRONIZATION_CATALOGS = "otmm.metadata.synchronization.catalogs";
	/**
	 * Holds "*" where a catalog name would stand, followed by "/" and a version, matching the
	 * catalog and version pair of the assignment defaults above.
	 */
	public static final String OTMM_METADATA_SYNCHRONIZATION_CATALOGS_DEFAULT = "*/Staged";

	public static final String OTMM_ASSET_APPROVED_MODEL_LIST_KEY = "otmm.approved.models.list";

	public static final String OTMM_SELECTABLE_ASSET_DELIVERIES = "otmm.selectable.assetDeliveries";

	public static final String HYBRIS_SYSTEM_ID = "otmm.hybris.systemId";
	public static final String HYBRIS_IS_DEFAULT_SYSTEM = "otmm.hybris.isDefault";
	public static final boolean HYBRIS_IS_DEFAULT_SYSTEM_DEFAULT = false;

	public static final String OTMM_MIME_TYPES_WITH_THUMBNAIL = "otmm.thumbnail.mimes";
	/**
	 * Set to null, not to a list of MIME types, so any code that takes this default must accept
	 * null; a null field is also not a compile-time constant, so it is not copied into the classes
	 * that read it.
	 */
	public static final String OTMM_MIME_TYPES_WITH_THUMBNAIL_DEFAULT = null;

	public static final String CUSTOM_ASSET_COLUMNS = "otmm.custom.asset.columns";

	public static final String THUMBNAIL_MIME = "otmm.thumbnail.fixed.mime";
	/**
	 * Has the same literal as MIME_MEDIA_MODEL and is the value paired with the key
	 * THUMBNAIL_MIME.
	 */
	public static final String DEFAULT_THUMBNAIL_MIME = "image/jpeg";

	public static final String THUMBNAIL_PROTECTED = "otmm.thumbnail.protected";
	/**
	 * Pairs with THUMBNAIL_PROTECTED; the default is false.
	 */
	public static final boolean THUMBNAIL_PROTECTED_DEFAULT = false;

	public static final String RECOVER_LAST_SEARCH_CONDITION = "otmm.recover.last.search.condition";
	public static final boolean RECOVER_LAST_SEARCH_CONDITION_DEFAULT = false;

	public static final String CONTENT_TYPE_FILTER = "otmm.content.type.filter";

	/**
	 * No trailing dot, so a separator must be added before any suffix, as with MAP_TO_PREFIX.
	 */
	public static final String PROPS_PREFIX = "otmm.props";

	public static final String IS_CORRESPONDENT_CREATION_ENABLED = "otmm.correspondent.creation.enabled";
	/**
	 * Pairs with IS_CORRESPONDENT_CREATION_ENABLED even though the names differ by the word
	 * CREATION; the default is false.
	 */
	public static final boolean IS_CORRESPONDENT_ENABLED_DEFAULT = false;
}
