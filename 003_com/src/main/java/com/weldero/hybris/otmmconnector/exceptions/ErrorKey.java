/*
 * Maps each error case of the connector to a MessageFormat pattern that serves as its default
 * English text, exposed through IErrorMsgKey. The constant's name is both its error code and its
 * properties key. getDefaultMessage fills the numbered placeholders from the positional arguments
 * a caller passes, so each pattern fixes the order in which arguments must be supplied. The
 * exception classes here pass a key plus such arguments to their superclass, and their argument
 * order lines up with the placeholders of the matching keys.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import java.text.MessageFormat;

public enum ErrorKey implements IErrorMsgKey
{
  /**
   * Placeholders are MessageFormat indexes into the argument array: {0} is the expected prefix and
   * {1} the offending property. Arguments ("a", "b") give: The property must start with
   * "a.<number>." but was "b".
   */
  ExportRenderingPropertyWrongPrefix("The property must start with \"{0}.<number>.\" " +
      "but was \"{1}\""),
  PropertyMustNotBeEmpty("There must be a property \"{0}\" and its value must not be empty"),
  RenderingCommandCannotBeBlank("Either provide for property \"{0}\" a resoultion name " +
      "e.g. 515Wx515H or provide a export command for property \"{1}\""),
  /**
   * Three arguments: the missing property, the controlling property, and the value of the
   * controlling property that makes the first one required.
   */
  RenderingLocationAttributeCannotBeBlank("Property \"{0}\" must be set if \"{1}\" is \"{2}\"."),
  RenderingPropertyNotSupported("Property \"{0}\" is not supported if \"{1}\" is \"{2}\"."),
  RenderingConflictMimeOptions("Two different properties are used to configure mime type. Choose " +
      "either {0} or {1}."),
  RenderingAttributeNoValidPath("The value of property \"{0}\" is \"{1}\". This path is invalid. " +
      "It must be of form \"<TagName>/<AttributName>\"."),
  RenderingDeprecatedPrefixMixed("The configuration contains both the deprecated rendering " +
      "prefix {0} and the new one {1}. Only one version is allowed but the new one is " +
      "recommended."),
  RenderingDeprecatedPrefixUsed("The configuration contains the deprecated rendering prefix {0}. " +
      "The new prefix {1} is recommended."),
  OriginalResolutionAtIndexZero("Original resolution is only allowed for export rendering " +
      "at index 0 but not for property \"{0}\"."),
  FtpUserNameNotSet("The FTP user name is not set (property \"{0}\"). Will try to read it from database " +
      "(hybris type OtmmUserPassword)."),
  FtpUserNameNotSetInDatabase("There is no user configured for FTP connection. Open the hmC and " +
      "create a OtmmUserPassword entry with identifier {0}."),
  FtpHostNameNotSet("The FTP server host name is not set (property \"{0}\")."),
  PortMustBeDefinedIf("The port defined by property \"{0}\" must be set if {1}={2}"),
  PortMustBeDefined("The port defined by property \"{0}\" must be set"),
  PortNotANumber("The port defined by property \"{0}\" is not a number: \"{1}\"."),
  /**
   * Doubled single quotes are MessageFormat's escape for one apostrophe, so this renders as Only
   * 'SSL' or 'TLS'. A lone apostrophe would start quoted text and stop the placeholders after it
   * from being replaced.
   */
  WrongSecureFtpsProtocol("Only ''SSL'' or ''TLS'' is allowed for property \"{0}\" but was \"{1}\"."),
  FtpsProtocolNotSet("If property \"{0}\" is set to FTPS the value of property \"{1}\" must be set"),
  InvalidRemoteProtocol("Only ''FTP'' or ''FTPS'' is allowed for property \"{0}\" but was \"{1}\"."),
  InvalidConfiguration("Invalid Configuration. See log file for details."),
  /**
   * The \n puts the detail text {0} on its own line below the heading; the two configuration keys
   * further down use the same layout.
   */
  InvalidFtpConfiguration("Ftp configuration is invalid: \n{0}"),
  DirectoryPathNotSet("There is no directory path configured by property \"{0}\"."),
  HybrisSystemIdNotSet("The hybris system id is not configured by property \"{0}\""),
  NotAnOpentextMedia("Type \"{0}\" OtmmMediaTypeProvider.getMediaType is not a subtype of " +
      "OpenTextMedia (class={1})."),
  RetrieveJobStatusFailed("Failed to retrieve Job Status: {0}"),
  RetrieveAssetFailed("Failed to retrieve Asset : {0}"),
  OtmmJobFailed("Job failed for Process Id: {0}"),
  ExportJobFailedWithDetails("Export Job failed with error: {0}; OTMM Process ID: {1}"),
  AssetAssignmentFailed("Failed to assign asset: {0}"),
  /**
   * {0} names the cron job, {1} the number of successive failures and {2} the allowed maximum. A
   * Number argument is grouped by the default locale, so 1500 renders as 1,500 in an English
   * locale.
   */
  MaxJobEntriesFailed("CronJob {0} aborted because {1} successive job entries failed but only {2}" +
      " were allowed."),
  UnknownSourceRepository("Unknown Source repository configured."),
  FtpLoginFailed("Failed to login with user {0}."),
  FtpConnectFailed("Failed to connect to FTP host with {0}://{1}:{2}: {3}"),
  FtpDeleteDirFailed("Failed to delete FTP directory \"{0}\""),
  FtpDeleteFileFailed("Failed to delete FTP file \"{0}\""),
  FtpDirectoryChangeFailed("Failed to change to directory {0}"),
  FtpListFilesFailed("Failed to list files in folder \"{0}\"."),
  FtpGetWorkingDirectoryFailed("Failed to retrieve FTP Working directory"),
  UnknownSecurityProtocolAlg("Unknown algorithm for security protocol: {0}"),
  TrustManagerInitFailed("Failed to initialize TrustManager for FTPS: {0}"),
  EmptyKeyword("Keyword must not be empty."),
  AssetMetaDataHandlerFailed("The call to AssetMetadataHandler failed. Class is {0}"),
  MetaDataUpdateFailed("Failed to update meta data for asset (id={0}, name={1}, model={2})"),
  TransformationArgumentsHandlerFailed("The call to TransformationArgumentsHandler failed. Class is {0}"),
  UploadValidationHandlerFailed("The call to UploadValidationHandler failed. Class is {0}."),
  UploadValidationNotValid("The validation call to Upload Validation Hook failed: {0}. "),
  NotificationsHandlerFailed("The call to NotificationsHandler failed. Class is {0}"),
  ConnectionToOtmmFailed("No connection to OpenText Media Manager"),
  UploadAndAssignError("Processing ended with {0} errors. "),
  WrongTimeUnit("\"{0}\" is an invalid time unit for property \"{1}\". Valid values are: {2}"),
  DirectSyncNotFinished("Your asset assignment was not finished within acceptable time. Retry your " +
      "assignment. If you read this message again inform your administrator."),
  /**
   * Placeholders appear out of order: {0} is the status and {1} the PK. This matches
   * DirectSyncException, which passes the job status first and the entry PK second.
   */
  DirectSyncExportFailed("Your asset assignment failed. Contact your administrator. " +
      "(OtmmAssignmentStatus: PK = {1}, otmmStatus = {0})"),
  NoOtmmUserViaProperties("The OTMM user name is not set (property \"{0}\"). Will try to read it from database " +
      "(hybris type OtmmUserPassword)."),
  NoOtmmLogin("There is no user configured for OTMM connection. Open the hmC and " +
      "create a OtmmUserPassword entry with identifier {0}."),
  LoginToOtmmFailed("Login to OTMM failed."),
  ProductCockpitUserOtmmConfigInvalidConfiguration("The configuration for how a product cockpit user can reach OTMM is invalid: \n{0}"),
  ProductCockpitUserOtmmConfigNotANumber("Only numbers allowed for property \"{0}\" but was \"{1}\"."),
  /**
   * {0} is the unset property, {1} the fallback value used instead, and {2} the property that
   * fallback is taken from.
   */
  ProductCockpitUserOtmmConfigUnspecifiedProperty("Property \"{0}\" not specified. Instead value \"{1}\" " +
      "from property \"{2}\" will be used."),
  WrongRootFolderId("Configured Root-Folder-ID \"{0}\" is not valid."),
  UnknownAssetDelivery("Asset Delivery \"{0}\" does not exist."),
  MissingOrEmptyProperty("Property \"{0}\" is missing or empty."),
  InvalidBackofficeOauth2Configuration("Invalid OTMM backoffice oauth2 configuration. \n{0}"),
  WrongMediaFormatOfAssetDelivery("Asset Delivery \"{0}\" has a wrong Media Fromat. Expected \"{1}\" but" +
  		" it was \"{2}\"."),
 UnknownRenderingType("Property \"{0}\" contains an invalid rendering type: {1}"),
 InvalidUrlConfigured("URL configured by property \"{0}\" is an invalid URL: {1}"),
 RenderingInvalidUrl("Invalid URL created for rendering \"{0}\" and value \"{1}\" from assetProperties.xml: {2}"),
 NoMediaServletUrl("You must set the URL to the Media Servlet by property \"{0}\"."),
 OtmmHostRequired("Configure the OTMM host name in property \"{0}\"."),
 OtmmPortNotANumber("The OTMM port configured in property \"{0}\" is invalid: {1}"),
 /**
  * Only {2} and {3} appear, so the first two arguments are not printed. ContentByUrlException
  * passes (url, status, assetId, formatName), which puts the asset id at {2} and the rendering
  * name at {3}.
  */
 FailedToGetContentByUrl("Failed to assign asset \"{2}\" using configured rendering \"{3}\"."),
 EmptyValueInAssetProperties("The attribute defined by path \"{1}\" of rendering \"{0}\" contains no value in assetProperties.xml"),
 /**
  * {1} is printed before {0}, so the entry type comes before the PK in the text. {2} names the
  * single alternative, and {3} to {5} name the three-part alternative.
  */
 JobCannotIdentifyProduct("Missing information to retrieve product for {1} entry with PK \"{0}\". Either provide just" +
 		" {2} or {3}, {4} and {5}."),
 CatalogVersionNotFound("Cannot find catalog version with catalog id \"{0}\" and version name \"{1}\"."),
 CatalogVersionNotUnique("More than one catalog version found with catalog id \"{0}\" and version name \"{1}\"."),
 ProductNotFoundByCodeVersion("Cannot find product with code \"{0}\" in catalog version \"{1}\"."),
 ProductNotUnique("More than one product found with code  \"{0}\" in catalog version \"{1}\"."),
 IsNotAnAsset("OTMM object with id \"{0}\" is not an Asset but of {1}"),
 AssetNotFound("Cannot find asset with id \"{0}\""),
 RequiredAssetIdNotSet("Required asset id defined by attribute \"{0}\"  of \"{1}\" ({2})."),
 OnlyProductSupported("Currently only items of type Product are supported. Item of \"{0}\" ({1}) is of type \"{2}\""),
 FailedToCreateMediaFolder("Failed to create folder with qualifier \"{0}\"."),
 FailedToCreateMediaFormat("Failed to create format with qualifier \"{0}\"."),
 FtpSetBinaryTypeFailed("Failed to set the file type to be transfered to binary: {0}"),
 /**
  * ExportDirException puts its directory in front of the caller's arguments, so for these Export
  * keys {0} is the directory and any counts follow. (dir, 3, 1) reads: At least 3 file(s) were
  * expected but there were only 1 in export directory "dir".
  */
 ExportIncomplete("The export of the asset rendering has failed. At least {1} file(s) were expected " +
 		"but there were only {2} in export directory \"{0}\"."),
 ExportAssetPropertiesMissing("The export of the asset rendering has failed. There is no assetProperties.xml" +
 		" in export directory \"{0}\"."),
 ExportDirMissing("The export of the asset rendering has failed. The export directory \"{0}\" does not exist."),
 ExportDirReadError("The export of the asset rendering has failed. The export directory \"{0}\" cannot be read."),
 /**
  * A pass-through pattern of {0}, a colon and {1}, so the caller supplies both halves of the text.
  */
 FtpFailedReply("{0}: {1}"),
 /**
  * The text uses {1}, {2}, then {0}: the missing index, the property that would add it, and the
  * property that references it.
  */
 ReferencedUnknowRendering("The rendering with index {1} is missing. Either add one by adding property " +
 		"\"{2}\" or remove the reference from  property \"{0}\"."),
 /**
  * {0} is the count of ContentByExport renderings and {1} the count of references found; the text
  * requires {1} to be at least {0}.
  */
 TooLessReferences("{0} renderings of type ContentByExport are configured but only {1} file(s) referenced in" +
 		" assetProperties.xml. There must be at least as many references as ContentByExport renderings."),
 RenderingDuplicateUsed("Using two renderings with the same name in one assignment is not allowed (see property \"{0}\"" +
 		" for details).The renderings with index {1} and {2} have the same name ({3})."),
 InvalidLanguage("Invalid language code for property \"{0}\": {1}"),
 NoSupportedHybrisLanguage("The language \"{1}\" configured by property " +
 		"\"{0}\" is not configured as supported language. Either add it to " +
 		"the supported language im hmC or choose another language."),
 /**
  * {0} is the file path, {1} the root path and {2} the media folder, which is printed before the
  * root path. The size variant below takes the same order.
  */
 SharedFileNotFound("Cannot find shared file with path \"{0}\". Configured root path for hybris " +
 		"media folder \"{2}\" is \"{1}\"."),
 SharedFileGetSize("Cannot determine size of file with path \"{0}\". Configured root path for hybris " +
 		"media folder \"{2}\" is \"{1}\"."),
 /**
  * {0} and {2} each appear twice; MessageFormat fills every occurrence from the same argument, so
  * four arguments complete the text.
  */
 LocationTypeRequiresSharedStorage("Rendering with name \"{0}\" is of type \"{1}\"." +
 		"This type requires a Media folder with storage strategy \"{2}\" but " +
 		"folder \"{3}\" has a different one. Assign the storage strategy \"{2}\" to a certain " +
 		"folder. Configure it as Media folder either for a certain content type or " +
 		"for the rendering \"{0}\"."),
 /**
  * Both size keys take (size, id, name). This one prints only {1} and {2}, and the negative
  * variant also appends the size {0}.
  */
 AssetSizeIsZero("The size for asset with id \"{1}\" and name \"{2}\" is zero."),
 AssetSizeIsNegative("The size for asset with id \"{1}\" and name \"{2}\" is negative: {0}"),
 NoRootPathConfigured("Folder setting \"{0}\" is required for storage strategy {1}" +
 		" which is used by Media folder \"{2}\"."),
 /**
  * Six arguments: the entry's type, its PK, then the name and value of each flag. (T, 7, a, true,
  * b, false) ends with: If field a is true b must also be true. (a = true, b = false).
  */
 VersionUpdateFlagConflict("Invalid state of {0} entry with PK \"{1}\". If field " +
 		"{2} is true {4} must also be true. ({2} = {3}, {4} = {5})."),
 NoUseLatestVersionMedia("Media \"{0}\" is not marked for using latest version but " +
 		"its code/identifier indicates so ({1} = {2})."),
 /**
  * The text uses {0}, {2}, {3} and {4} but never {1}. {2} and {0} build the setting name
  * media.folder.{2}.{0}, {3} is the rejected value and {4} the default used instead.
  */
 BufferSizeNotAPositiveNumber("Setting media.folder.{2}.{0} must be a positive non-zero number but is " +
 		"\"{3}\". The default of \"{4}\" is used instead."),
 OtmmTimeout("Timeout occured during connection to OTMM server."),
 AssetModelNotConfigured("Selected OTMM asset model \"{0}\" has no metadata for Hybris Item Reference"),
 MalformedOtmmWsdlUrl("The URL \"{0}\" to the OTMM server is invalid. Check the following properties: {1}"),
 SSOAuthenticationFailed("Single Sign On failed with user \"{0}\""),
 PasswordAuthenticationFailed("Authentication failed with user \"{0}\""),
 MetaDataEmptyValue("Empty value not allowed for OTMM meta data identified by Id={0}"),
 MetaDataValidationFailed("Validation of OTMM metadata fields failed: {0}"),
 MetaDataAssetNotFound("Cannot find asset with id {0}."),
 MetadataSynchronizationFailed("Failed to synchronize metadata. See log file for details."),
 TrackingNoItem("Parameter \"item\" is mandatory but is null."),
 TrackingNoItemPk("The item \"{0}\" has no PK but it is needed. Probably it is a new item. {1} does not support new unsaved items."),
 MissingCloudUrlTemplate("Could not obtain cloud URL template from MediaServlet"),
 ContainerAssignmentNotSupported("The attribute {1} of item type {0} is not a MediaContainer. Assignment to " +
 		"this kind of second level item is not supported."),
 AssetDeliveryUnknownName("No Asset Delivery with name {0} found. This Asset Delivery was configured for" +
 		" the Asset Delivery selection."),
 NoItemFound("No {0} found for criteria: {1}"), 
 MoreThanOneItemFound("Found more than one {0} with criteria: {1}"),
 ContentTypeUnknown("No {0} found with name {1}"),
 NoItemWithPk("No {0} with PK {1} found"),
 OnlyOneDefaultAssetDelivery("There must be only one default Asset Delivery."),
 NoDefaultAssetDeliveryFound("There is no default Asset Delivery configured."),
 FormerRenditionTypeDiscontinued("Rendition type {0} is discontinued."),
 /**
  * {0} is the discontinued type, {1} the property that set it, and {2} the prefix whose properties
  * should all be removed.
  */
 FormerRenditionTypeDiscontinuedProperty("Rendition type \"{0}\" configured by property \"{1}\" is " +
             "discontinued. There is no replacement. Remove it and all other properties which start with \"{2}\"."),
 PropertyNotSupportedForRenditionType("Property \"{2}\" is no longer supported for renditon type \"{0}\". " +
             "Remove property \"{1}\" and import again"),
 /**
  * The four operator keys each take the operator as {0}; here ''t renders as an apostrophe
  * followed by t.
  */
 NoListOperator("Operator {0} doesn''t support a list of values"),
 IsUnaryOperator("Operator {0} is unary and needs no second parameter"),
 IsBinaryOperator("Operator {0} is binary and needs a second parameter"),
 IsListOperator("Operator {0} needs a list of values"),
 MediaDeliveryServiceNotRunning("Media Delivery Service is currently not running."),
 MediaDeliveryServiceNotInstalled("Media Delivery Service is not installed on host {0} (HTTP Status {1})."),
 /**
  * No placeholders: the two setting names are literal text, so renaming either setting means
  * editing this string.
  */
 MediaDeliveryServiceWrongPassword("Media Delivery Service denies access. Please ensure that " +
 		"\"otmm.media.servlet.pwd\" match with \"IMCONVPWD\"."),
 /**
  * {0} is the number of parts found, {1} the raw setting and {2} the property. The Editor variant
  * below keeps this order but names an editor parameter.
  */
 CustomColumnSettingWrongLength("The following custom column configuration (property {2}) contains only {0} parts instead " +
 		"of 3 (<FieldId>,<Width>,<Header>): {1}"),
 CustomColumnConfigWrongWidth("Wrong column width configuration in property {0}. Is {1} but " +
 		"either must be \"_\" or \"<number>px\"."),
 CustomColumnSettingWrongLengthEditor("The following custom column configuration (editor parameter {2})" +
                " contains only {0} parts instead " +
                "of 3 (<FieldId>,<Width>,<Header>): {1}"),
 CustomColumnConfigWrongWidthEditor("Wrong column width configuration in editor parameter {0}. Is {1} but " +
 "either must be \"_\" or \"<number>px\"."),
 ContentTypesSynchronizationFailed("Fetching Content Types from OTMM failed. If additional" +
 		" Content Types beside the standard ones like BITMAP, VIDEO, ACROBAT or " +
 		"MSOFFICE are needed fix the problem and execute the action again in backoffice " +
 		"(DAMLink by OpenText -> Assignment Configuration -> Content Type -> " +
 		"Hitlist action \"Get content types from OTMM\")."),
 FailedToApplyMediaServletCommands("Failed to fetch ImageMagick commands from Media Delivery Service. " +
 		"Review the Asset Deliveries of type Media Delivery Service and set the missing ImageMagick " +
 		"commands in field Command."),
 InvalidProps("Invalid value for property \"{0}\" with value \"{1}\": {2}"),
 InvalidExtractPropertyName("Property \"{0}\" is wrong. It must either be of form \"{1}\" or \"{2}\""),
  /**
   * This lone semicolon ends the constant list, so a new constant can be added just above it with
   * a trailing comma like the others.
   */
  ;

  /**
   * Stored unformatted and formatted anew on each call, so one constant yields different texts for
   * different arguments.
   */
  private String defaultMessage;

  private ErrorKey(String defaultMessage)
  {
    this.defaultMessage = defaultMessage;
  }

  @Override
  public String getDefaultMessage(Object... args)
  {
    // MessageFormat prints an unmatched placeholder such as {1} literally when fewer arguments are
    // given, and it ignores extra arguments.
    return MessageFormat.format(defaultMessage, args);
  }

  @Override
  public String getErrorCode()
  {
    // name() ties the code to the constant's identifier, so renaming a constant changes the code
    // that callers see.
    return name();
  }

  @Override
  public String getPropertiesKey()
  {
    // Same value as the error code, so any properties entries keyed by these names must be renamed
    // along with their constant.
    return name();
  }
}
