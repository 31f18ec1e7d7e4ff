/*
 * Declares sixteen item types, one relation, three enumerations and two collection types to the
 * platform type system, along with their attributes, default values and properties. Types and
 * attributes are referred to by string code throughout, so renaming a type or qualifier means
 * changing every call that repeats that string. Most attributes have two helpers: a
 * single_createattr method called from performModifyTypes and a single_setAttributeProperties
 * method called from performCreateObjects, matched by type code and qualifier. The two relation
 * ends get their own property helpers instead. The class holds no fields of its own.
 */
package tordarex;

import com.weldero.hybris.otmmconnector.constraints.MediaMultiplicityMatches;
import com.weldero.hybris.otmmconnector.jalo.AssetAssignmentSpec;
import com.weldero.hybris.otmmconnector.jalo.AutoAssignCronJob;
import com.weldero.hybris.otmmconnector.jalo.ContentByExportDelivery;
import com.weldero.hybris.otmmconnector.jalo.CorrespondentCreation;
import com.weldero.hybris.otmmconnector.jalo.MediaDeliveryService;
import com.weldero.hybris.otmmconnector.jalo.MediaMultiplicityMatchesConstraint;
import com.weldero.hybris.otmmconnector.jalo.MetadataSyncCronJob;
import com.weldero.hybris.otmmconnector.jalo.OpenTextMedia;
import com.weldero.hybris.otmmconnector.jalo.OtmmAssetDelivery;
import com.weldero.hybris.otmmconnector.jalo.OtmmAssignmentChange;
import com.weldero.hybris.otmmconnector.jalo.OtmmAssignmentStatus;
import com.weldero.hybris.otmmconnector.jalo.OtmmContainerAssignment;
import com.weldero.hybris.otmmconnector.jalo.OtmmItemReference;
import com.weldero.hybris.otmmconnector.jalo.OtmmTask;
import com.weldero.hybris.otmmconnector.jalo.OtmmUserPassword;
import com.weldero.hybris.otmmconnector.jalo.UrlDelivery;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Type-system initializer for the tordarex extension. AbstractTypeInitializer runs it in phases:
 * performCreateTypes registers item, relation, enumeration and collection types;
 * performModifyTypes adds attributes to them; performCreateObjects adds enumeration values,
 * relation ends and attribute properties. Each phase uses what the previous one created. A type
 * must be registered in performCreateTypes before any attribute or collection names it. An
 * attribute must be created in performModifyTypes before its properties are set in
 * performCreateObjects.
 */
public class GeneratedTypeInitializer extends AbstractTypeInitializer
{

	/**
	 * Only forwards the manager and the parameter map to AbstractTypeInitializer. No state is kept
	 * here, so each phase method works only through the inherited create and set helpers and the
	 * string codes passed to them.
	 */
	public GeneratedTypeInitializer( ManagerEJB manager, Map params )
	{
		super( manager, params );
	}

	/**
	 * Empty, so this initializer removes nothing in this phase. The other three phase methods do
	 * all of the work. Unlike them it is not declared final, so a subclass may still override it.
	 */
	@Override
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
	}

	/**
	 * Only registers names; no attribute exists yet when this method returns. Every createItemType
	 * call passes a code, a supertype code, the jalo class from the imports, a deployment string
	 * or null, and three further arguments. Those three are false, null, false on every call
	 * except OtmmAssetDelivery, whose last flag is true. The relation, enumeration and collection
	 * types come after the item types. The two collections name OtmmAssetDelivery and
	 * AssetAssignmentSpec as element types.
	 */
	@Override
	protected final void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Each GenericItem subtype in this method passes a deployment string made of
		// de.hybris.platform.persistence.tordarex_ followed by its own code. Every type that
		// extends Media, CronJob, Task, TypeConstraint or OtmmAssetDelivery passes null in that
		// position.
		createItemType("OtmmItemReference","GenericItem", OtmmItemReference.class, "de.hybris.platform.persistence.tordarex_OtmmItemReference", false,  null, false);
		// OpenTextMedia extends the platform Media type and passes null where the GenericItem
		// subtypes pass a deployment string. In performModifyTypes it gets eleven new attributes,
		// and it is the type on which URL and downloadURL are redeclared rather than created.
		createItemType("OpenTextMedia","Media", OpenTextMedia.class, null, false,  null, false);
		createItemType("OtmmAssignmentStatus","GenericItem", OtmmAssignmentStatus.class, "de.hybris.platform.persistence.tordarex_OtmmAssignmentStatus", false,  null, false);
		createItemType("OtmmUserPassword","GenericItem", OtmmUserPassword.class, "de.hybris.platform.persistence.tordarex_OtmmUserPassword", false,  null, false);
		// AutoAssignCronJob and, below it, MetadataSyncCronJob both extend CronJob. Their Integer
		// settings get defaults in performCreateObjects: maxAssets 1000, ageInDays 10 and
		// numThreads 1 on this type, and batchSize 1000 on MetadataSyncCronJob.
		createItemType("AutoAssignCronJob","CronJob", AutoAssignCronJob.class, null, false,  null, false);
		createItemType("OtmmContainerAssignment","GenericItem", OtmmContainerAssignment.class, "de.hybris.platform.persistence.tordarex_OtmmContainerAssignment", false,  null, false);
		createItemType("OtmmAssignmentChange","GenericItem", OtmmAssignmentChange.class, "de.hybris.platform.persistence.tordarex_OtmmAssignmentChange", false,  null, false);
		createItemType("MetadataSyncCronJob","CronJob", MetadataSyncCronJob.class, null, false,  null, false);
		// OtmmTask extends Task and gets no attribute in performModifyTypes. performCreateObjects
		// still calls setItemTypeProperties for it, as it does for each of the other item types.
		createItemType("OtmmTask","Task", OtmmTask.class, null, false,  null, false);
		// The only createItemType call whose final flag is true. It comes before
		// ContentByExportDelivery, MediaDeliveryService and UrlDelivery, which name it as
		// supertype, and before OtmmAssetDeliveryList, which names it as element type. Its five
		// attributes are declared once on this type and are inherited by all three subtypes.
		createItemType("OtmmAssetDelivery","GenericItem", OtmmAssetDelivery.class, "de.hybris.platform.persistence.tordarex_OtmmAssetDelivery", false,  null, true);
		createItemType("ContentByExportDelivery","OtmmAssetDelivery", ContentByExportDelivery.class, null, false,  null, false);
		createItemType("MediaDeliveryService","OtmmAssetDelivery", MediaDeliveryService.class, null, false,  null, false);
		createItemType("UrlDelivery","OtmmAssetDelivery", UrlDelivery.class, null, false,  null, false);
		// AssetAssignmentSpec combines an enumeration value, a ComposedType and an
		// AttributeDescriptor with two list attributes. In performCreateObjects, those three
		// single-valued attributes are the ones that pass true as the third argument of
		// setAttributeProperties.
		createItemType("AssetAssignmentSpec","GenericItem", AssetAssignmentSpec.class, "de.hybris.platform.persistence.tordarex_AssetAssignmentSpec", false,  null, false);
		// Extends TypeConstraint. Its inherited annotation attribute is redeclared in
		// performModifyTypes with type java.lang.Class. performCreateObjects then gives it the
		// imported MediaMultiplicityMatches class as its default, which is the only use of that
		// import.
		createItemType("MediaMultiplicityMatchesConstraint","TypeConstraint", MediaMultiplicityMatchesConstraint.class, null, false,  null, false);
		// CorrespondentCreation gets a masterObjectId, a CatalogVersion, an errorCode and an
		// errorMessage. None of its attributes names another tordarex type, and no other attribute
		// names it.
		createItemType("CorrespondentCreation","GenericItem", CorrespondentCreation.class, "de.hybris.platform.persistence.tordarex_CorrespondentCreation", false,  null, false);
		// Only names the relation here. createRelationAttributes adds its two ends in
		// performModifyTypes. connectRelation joins them in performCreateObjects, and only after
		// both end attributes have had their properties set. The null and true arguments appear on
		// no other call in the class.
		createRelationType("OpenTextMedia2ItemReference", null, true);
		
		// OpentextExportJobStatus is the value type of OtmmAssignmentStatus.otmmStatus. Its eight
		// codes are created only in performCreateObjects, so between the phases the type exists
		// but has no values to assign.
		createEnumerationType("OpentextExportJobStatus", null);
		
		// OtmmTrackingEvent is the value type of OtmmAssignmentChange.event. It receives eleven
		// codes in performCreateObjects, passing the same false flag as OpentextExportJobStatus.
		createEnumerationType("OtmmTrackingEvent", null);
		
		// OtmmContentType is the value type of AssetAssignmentSpec.otmmContentType. It receives
		// five codes later and is the only enumeration created there with the flag true.
		// OtmmAssignmentStatus has an attribute with the same qualifier, otmmContentType, but that
		// one is a plain String, not this enumeration.
		createEnumerationType("OtmmContentType", null);
		
		// Both collection types pass the same kind value 2 and name an item type registered above.
		// OtmmAssetDeliveryList types AssetAssignmentSpec.otmmAssetDeliveryDefinitions, so a list
		// may hold instances of any of the three delivery subtypes, because each of them extends
		// OtmmAssetDelivery.
		createCollectionType("OtmmAssetDeliveryList", "OtmmAssetDelivery", 2);
		// AssetAssignmentSpecList types AssetAssignmentSpec.otmmImplicitAttributes, so an
		// AssetAssignmentSpec holds a list of further AssetAssignmentSpec items. Its element type
		// has to be registered above it, and it is.
		createCollectionType("AssetAssignmentSpecList", "AssetAssignmentSpec", 2);
	}

	/**
	 * Creates the attributes type by type, mostly in the order the types were registered, then
	 * adds the relation ends. Only after that does it redeclare URL, downloadURL and annotation.
	 * OtmmTask has no attributes, so it is skipped. Attributes such as otmmStatus,
	 * otmmAssetDelivery and otmmAssetDeliveryDefinitions use types from performCreateTypes as
	 * their value types.
	 */
	@Override
	protected final void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Each single_createattr helper makes exactly one createPropertyAttribute,
		// createDynamicAttribute or redeclareAttribute call. Adding an attribute therefore takes a
		// new helper called here plus a matching single_setAttributeProperties helper called from
		// performCreateObjects.
		single_createattr_OtmmItemReference_itemPk();
		single_createattr_OpenTextMedia_otmmAssetId();
		single_createattr_OpenTextMedia_otmmOriginalAssetId();
		single_createattr_OpenTextMedia_otmmAssetName();
		single_createattr_OpenTextMedia_otmmUseLatestVersion();
		single_createattr_OpenTextMedia_otmmAssignmentType();
		single_createattr_OpenTextMedia_otmmUrl();
		single_createattr_OpenTextMedia_otmmRenditionSet();
		single_createattr_OpenTextMedia_otmmParameters();
		single_createattr_OpenTextMedia_otmmAssetDeliveryName();
		// otmmAssetDelivery holds a reference to an OtmmAssetDelivery item, while
		// otmmAssetDeliveryName on the line above is a separate String. The two are stored
		// independently, and nothing in this class ties one to the other.
		single_createattr_OpenTextMedia_otmmAssetDelivery();
		// otmmThumbnailUrl is the only attribute made with createDynamicAttribute. Its properties
		// later name otmmThumbnailAttributeHandler, which is a different handler from the one URL
		// and downloadURL use.
		single_createattr_OpenTextMedia_otmmThumbnailUrl();
		single_createattr_OtmmAssignmentStatus_otmmItem();
		single_createattr_OtmmAssignmentStatus_otmmAttributeId();
		single_createattr_OtmmAssignmentStatus_otmmAttributeKey();
		single_createattr_OtmmAssignmentStatus_otmmCatalogId();
		single_createattr_OtmmAssignmentStatus_otmmCatId();
		single_createattr_OtmmAssignmentStatus_otmmCatVersion();
		single_createattr_OtmmAssignmentStatus_otmmProductCode();
		single_createattr_OtmmAssignmentStatus_otmmCustomKeyword();
		single_createattr_OtmmAssignmentStatus_otmmAssetId();
		single_createattr_OtmmAssignmentStatus_otmmOriginalAssetId();
		single_createattr_OtmmAssignmentStatus_otmmMimeType();
		single_createattr_OtmmAssignmentStatus_otmmModelType();
		single_createattr_OtmmAssignmentStatus_otmmAssetName();
		single_createattr_OtmmAssignmentStatus_otmmStatus();
		single_createattr_OtmmAssignmentStatus_otmmJobId();
		single_createattr_OtmmAssignmentStatus_otmmSyncDir();
		single_createattr_OtmmAssignmentStatus_otmmContentType();
		single_createattr_OtmmAssignmentStatus_otmmSizeInBytes();
		single_createattr_OtmmAssignmentStatus_otmmUseLatestVersion();
		single_createattr_OtmmAssignmentStatus_otmmVersionUpdate();
		single_createattr_OtmmAssignmentStatus_otmmSelectedAssetDelivery();
		single_createattr_OtmmAssignmentStatus_otmmParameters();
		// OtmmUserPassword gets three String attributes with three different modifier values.
		// identifier uses 23, user uses the common 31, and password uses 16415, which is 31 plus
		// 16384.
		single_createattr_OtmmUserPassword_identifier();
		single_createattr_OtmmUserPassword_user();
		single_createattr_OtmmUserPassword_password();
		// AutoAssignCronJob receives twenty attributes, the largest group in the class.
		// catalogVersion uses 2071 (2048 plus 23), and maxAssets, customKeyword, ageInDays and
		// numThreads use 2079 (2048 plus 31). The other fifteen use 31.
		single_createattr_AutoAssignCronJob_catalogVersion();
		single_createattr_AutoAssignCronJob_maxAssets();
		single_createattr_AutoAssignCronJob_customKeyword();
		single_createattr_AutoAssignCronJob_useLatestVersion();
		single_createattr_AutoAssignCronJob_otmmFolderId();
		single_createattr_AutoAssignCronJob_ageInDays();
		single_createattr_AutoAssignCronJob_numThreads();
		single_createattr_AutoAssignCronJob_otmmModelId();
		single_createattr_AutoAssignCronJob_otmmAssignedFieldName();
		single_createattr_AutoAssignCronJob_otmmProductIdFieldName();
		single_createattr_AutoAssignCronJob_otmmIsProductIdInherited();
		single_createattr_AutoAssignCronJob_otmmAttributeIdFieldName();
		single_createattr_AutoAssignCronJob_otmmLocaleFieldName();
		single_createattr_AutoAssignCronJob_otmmSystemIdFieldName();
		single_createattr_AutoAssignCronJob_otmmIsSystemIdInherited();
		single_createattr_AutoAssignCronJob_systemId();
		single_createattr_AutoAssignCronJob_useEAN();
		single_createattr_AutoAssignCronJob_useAssetName();
		single_createattr_AutoAssignCronJob_maxFailedSize();
		single_createattr_AutoAssignCronJob_removeNonOpenTextMedia();
		// OtmmContainerAssignment stores itemPk and mediaHolderPk as raw
		// de.hybris.platform.core.PK values rather than item references. It also holds an
		// attribute id, a container qualifier and a CatalogVersion reference, and all five use
		// modifier 31.
		single_createattr_OtmmContainerAssignment_itemPk();
		single_createattr_OtmmContainerAssignment_mediaHolderPk();
		single_createattr_OtmmContainerAssignment_attributeId();
		single_createattr_OtmmContainerAssignment_containerQualifier();
		single_createattr_OtmmContainerAssignment_containerCatalogVersion();
		// OtmmAssignmentChange keeps an item reference and its itemPk, and a media reference and
		// its mediaPk, as four separate attributes. So a change record can hold a key whether or
		// not its reference is set. itemPk and event use 23, the rest 31.
		single_createattr_OtmmAssignmentChange_item();
		single_createattr_OtmmAssignmentChange_itemPk();
		single_createattr_OtmmAssignmentChange_assetId();
		single_createattr_OtmmAssignmentChange_media();
		single_createattr_OtmmAssignmentChange_mediaPk();
		single_createattr_OtmmAssignmentChange_attributeId();
		single_createattr_OtmmAssignmentChange_event();
		// MetadataSyncCronJob gets a single attribute, batchSize, with the same Integer type and
		// modifier 2079 as the Integer settings of AutoAssignCronJob.
		single_createattr_MetadataSyncCronJob_batchSize();
		// These five attributes are declared on OtmmAssetDelivery and are shared by its three
		// subtypes. name uses modifier 23 and displayName is the only localized attribute in the
		// class. mediaFolder references the platform MediaFolder type.
		single_createattr_OtmmAssetDelivery_name();
		single_createattr_OtmmAssetDelivery_mediaFolder();
		single_createattr_OtmmAssetDelivery_displayName();
		single_createattr_OtmmAssetDelivery_isDefault();
		single_createattr_OtmmAssetDelivery_mediaFormatQualifier();
		// The subtype attributes overlap without being shared. command is declared separately on
		// ContentByExportDelivery and on MediaDeliveryService, and mimeType and mimeTypeAttribute
		// on both MediaDeliveryService and UrlDelivery. Each is its own attribute, not one
		// attribute on OtmmAssetDelivery, so a change to one leaves the others as they are.
		single_createattr_ContentByExportDelivery_command();
		single_createattr_MediaDeliveryService_renditionSet();
		single_createattr_MediaDeliveryService_command();
		single_createattr_MediaDeliveryService_mimeType();
		single_createattr_MediaDeliveryService_mimeTypeAttribute();
		single_createattr_MediaDeliveryService_renderedTo();
		single_createattr_UrlDelivery_urlTemplate();
		single_createattr_UrlDelivery_urlAttribute();
		single_createattr_UrlDelivery_mimeType();
		single_createattr_UrlDelivery_mimeTypeAttribute();
		// The first three AssetAssignmentSpec attributes use modifier 23 and reference an
		// enumeration, a ComposedType and an AttributeDescriptor. The last two use 31 and take the
		// collection types registered in performCreateTypes.
		single_createattr_AssetAssignmentSpec_otmmContentType();
		single_createattr_AssetAssignmentSpec_otmmItemType();
		single_createattr_AssetAssignmentSpec_otmmExplicitAttribute();
		single_createattr_AssetAssignmentSpec_otmmAssetDeliveryDefinitions();
		single_createattr_AssetAssignmentSpec_otmmImplicitAttributes();
		// CorrespondentCreation.catalogVersion uses modifier 2071, as
		// AutoAssignCronJob.catalogVersion does. The container's containerCatalogVersion uses 31
		// instead.
		single_createattr_CorrespondentCreation_masterObjectId();
		single_createattr_CorrespondentCreation_catalogVersion();
		single_createattr_CorrespondentCreation_errorCode();
		single_createattr_CorrespondentCreation_errorMessage();
		// Adds both ends of OpenTextMedia2ItemReference, in two groups. The first is assignedFrom
		// with type OpenTextMedia and true, 31, false, false, 0. The second is assignedTo with
		// OtmmItemReference and true, 63, true, false, 2. The property helpers later set
		// assignedFrom on OtmmItemReference and assignedTo on OpenTextMedia, so each qualifier
		// sits on the type opposite the one named beside it. The 63 matches the modifier of
		// OtmmItemReference.itemPk.
		createRelationAttributes("OpenTextMedia2ItemReference", false, "assignedFrom", "OpenTextMedia", true, 31, false, false, 0, "assignedTo", "OtmmItemReference", true, 63, true, false, 2);
		// The redeclarations run only after every new attribute and the relation ends exist.
		// redeclareAttribute takes just a type, a qualifier, a value type and a modifier, with no
		// column map and no default.
		single_createattr_OpenTextMedia_URL();
		single_createattr_OpenTextMedia_downloadURL();
		// Redeclares annotation last. Its Class-typed default is supplied in performCreateObjects.
		single_createattr_MediaMultiplicityMatchesConstraint_annotation();
	}
	/**
	 * itemPk is the only attribute created with modifier 63, the same value given to the
	 * assignedTo relation end. It stores a raw PK rather than an item reference.
	 */
	public void single_createattr_OtmmItemReference_itemPk() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmItemReference", "itemPk", null, "de.hybris.platform.core.PK", 63, null, sqlColumnDefinitions);
	}
	/**
	 * Shows the common shape of the property helpers. It passes a null sqlColumnDefinitions map,
	 * so no per-database column definitions are supplied, null as third and sixth arguments, and
	 * modifier 31. Most helpers below differ from it only in type code, qualifier, value type and
	 * modifier.
	 */
	public void single_createattr_OpenTextMedia_otmmAssetId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmAssetId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmOriginalAssetId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmOriginalAssetId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmAssetName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmAssetName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * One of six Boolean attributes in the class. All six get the default false in
	 * performCreateObjects, so an item created without a value holds false rather than null.
	 */
	public void single_createattr_OpenTextMedia_otmmUseLatestVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmUseLatestVersion", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmAssignmentType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmAssignmentType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmUrl() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmUrl", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmRenditionSet() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmRenditionSet", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * URL is redeclared with modifier 29, two less than the common 31. It is never created with
	 * createPropertyAttribute in this class. Its properties later name otmmUrlAttributeHandler.
	 */
	public void single_createattr_OpenTextMedia_URL() throws JaloBusinessException
	{
		redeclareAttribute("OpenTextMedia", "URL", "java.lang.String", 29);
	}
	public void single_createattr_OpenTextMedia_otmmParameters() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmParameters", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmAssetDeliveryName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmAssetDeliveryName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OpenTextMedia_otmmAssetDelivery() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OpenTextMedia", "otmmAssetDelivery", null, "OtmmAssetDelivery", 31, null, sqlColumnDefinitions);
	}
	/**
	 * No sqlColumnDefinitions map is built here, because createDynamicAttribute takes none. The
	 * null fourth argument and modifier 29 are the same as in the URL redeclaration.
	 */
	public void single_createattr_OpenTextMedia_otmmThumbnailUrl() throws JaloBusinessException
	{

		createDynamicAttribute("OpenTextMedia", "otmmThumbnailUrl", "java.lang.String", null, 29);
	}
	/**
	 * downloadURL uses modifier 13, which is 16 less than URL's 29. It shares
	 * otmmUrlAttributeHandler with URL but not with otmmThumbnailUrl.
	 */
	public void single_createattr_OpenTextMedia_downloadURL() throws JaloBusinessException
	{
		redeclareAttribute("OpenTextMedia", "downloadURL", "java.lang.String", 13);
	}
	/**
	 * otmmItem is typed by the root Item type, so it can refer to an instance of any composed
	 * type. OtmmAssignmentChange.item uses the same value type.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmItem() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmItem", null, "Item", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmAttributeId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmAttributeId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmAttributeKey() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmAttributeKey", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * otmmCatalogId, otmmCatId and otmmCatVersion are plain Strings. Elsewhere in the class,
	 * catalog versions are held as CatalogVersion references.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmCatalogId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmCatalogId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmCatId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmCatId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmCatVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmCatVersion", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmProductCode() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmProductCode", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmCustomKeyword() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmCustomKeyword", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmAssetId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmAssetId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmOriginalAssetId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmOriginalAssetId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmMimeType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmMimeType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmModelType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmModelType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmAssetName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmAssetName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * otmmStatus takes values of OpentextExportJobStatus, whose eight codes run from
	 * waitingForExport to failed. No status value exists to assign until performCreateObjects has
	 * run createEnumerationValues.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmStatus() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmStatus", null, "OpentextExportJobStatus", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmJobId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmJobId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmSyncDir() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmSyncDir", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * Same qualifier as AssetAssignmentSpec.otmmContentType, but typed java.lang.String here. A
	 * value copied between the two has to be turned from an enumeration value into text, or back.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmContentType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmContentType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * otmmSizeInBytes is the only Long attribute. Its properties set no default, so it is null
	 * until a size is stored.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmSizeInBytes() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmSizeInBytes", null, "java.lang.Long", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmUseLatestVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmUseLatestVersion", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmVersionUpdate() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmVersionUpdate", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	/**
	 * Typed by OtmmAssetDelivery, so it may refer to an instance of ContentByExportDelivery,
	 * MediaDeliveryService or UrlDelivery. OpenTextMedia.otmmAssetDelivery has the same value
	 * type.
	 */
	public void single_createattr_OtmmAssignmentStatus_otmmSelectedAssetDelivery() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmSelectedAssetDelivery", null, "OtmmAssetDelivery", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentStatus_otmmParameters() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentStatus", "otmmParameters", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * identifier uses modifier 23, eight less than 31. Other attributes with 23 include
	 * OtmmAssetDelivery.name and the first three AssetAssignmentSpec attributes.
	 */
	public void single_createattr_OtmmUserPassword_identifier() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmUserPassword", "identifier", null, "java.lang.String", 23, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmUserPassword_user() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmUserPassword", "user", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * password uses 16415, which is 31 plus 16384, a value used by no other attribute. Its
	 * properties are otherwise set exactly like those of user and identifier.
	 */
	public void single_createattr_OtmmUserPassword_password() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmUserPassword", "password", null, "java.lang.String", 16415, null, sqlColumnDefinitions);
	}
	/**
	 * catalogVersion references the platform CatalogVersion type with modifier 2071, which is 2048
	 * plus 23. It is the only AutoAssignCronJob attribute whose base differs from 31.
	 */
	public void single_createattr_AutoAssignCronJob_catalogVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "catalogVersion", null, "CatalogVersion", 2071, null, sqlColumnDefinitions);
	}
	/**
	 * maxAssets is the first attribute with modifier 2079, which is 2048 plus 31. Its default 1000
	 * is set in performCreateObjects.
	 */
	public void single_createattr_AutoAssignCronJob_maxAssets() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "maxAssets", null, "java.lang.Integer", 2079, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_customKeyword() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "customKeyword", null, "java.lang.String", 2079, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_useLatestVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "useLatestVersion", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmFolderId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmFolderId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_ageInDays() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "ageInDays", null, "java.lang.Integer", 2079, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_numThreads() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "numThreads", null, "java.lang.Integer", 2079, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmModelId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmModelId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmAssignedFieldName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmAssignedFieldName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmProductIdFieldName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmProductIdFieldName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * otmmIsProductIdInherited is stored as java.lang.String and has no default. The same holds
	 * for otmmIsSystemIdInherited, useEAN, useAssetName and maxFailedSize. Each holds text and
	 * reads as null until a value is stored. Only useLatestVersion and removeNonOpenTextMedia are
	 * Boolean on this type.
	 */
	public void single_createattr_AutoAssignCronJob_otmmIsProductIdInherited() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmIsProductIdInherited", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmAttributeIdFieldName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmAttributeIdFieldName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmLocaleFieldName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmLocaleFieldName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmSystemIdFieldName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmSystemIdFieldName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_otmmIsSystemIdInherited() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "otmmIsSystemIdInherited", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_systemId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "systemId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_useEAN() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "useEAN", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_useAssetName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "useAssetName", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_maxFailedSize() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "maxFailedSize", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_AutoAssignCronJob_removeNonOpenTextMedia() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AutoAssignCronJob", "removeNonOpenTextMedia", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	/**
	 * Both PK attributes hold raw key values rather than references, so they are not resolved to
	 * items by the attribute itself. containerCatalogVersion, by contrast, references a
	 * CatalogVersion.
	 */
	public void single_createattr_OtmmContainerAssignment_itemPk() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmContainerAssignment", "itemPk", null, "de.hybris.platform.core.PK", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmContainerAssignment_mediaHolderPk() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmContainerAssignment", "mediaHolderPk", null, "de.hybris.platform.core.PK", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmContainerAssignment_attributeId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmContainerAssignment", "attributeId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmContainerAssignment_containerQualifier() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmContainerAssignment", "containerQualifier", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmContainerAssignment_containerCatalogVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmContainerAssignment", "containerCatalogVersion", null, "CatalogVersion", 31, null, sqlColumnDefinitions);
	}
	/**
	 * item references any Item, while itemPk on the next helper stores a key separately with
	 * modifier 23. Nothing in this class keeps the two consistent.
	 */
	public void single_createattr_OtmmAssignmentChange_item() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "item", null, "Item", 31, null, sqlColumnDefinitions);
	}
	/**
	 * itemPk uses modifier 23, while mediaPk below uses 31, so the two key attributes of a change
	 * record are not declared alike.
	 */
	public void single_createattr_OtmmAssignmentChange_itemPk() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "itemPk", null, "de.hybris.platform.core.PK", 23, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentChange_assetId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "assetId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentChange_media() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "media", null, "OpenTextMedia", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentChange_mediaPk() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "mediaPk", null, "de.hybris.platform.core.PK", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssignmentChange_attributeId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "attributeId", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * event is typed by OtmmTrackingEvent with modifier 23. Its values, such as addMedia or
	 * changeAttribute, exist only after performCreateObjects.
	 */
	public void single_createattr_OtmmAssignmentChange_event() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssignmentChange", "event", null, "OtmmTrackingEvent", 23, null, sqlColumnDefinitions);
	}
	/**
	 * batchSize matches maxAssets in type, modifier 2079 and default 1000.
	 */
	public void single_createattr_MetadataSyncCronJob_batchSize() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MetadataSyncCronJob", "batchSize", null, "java.lang.Integer", 2079, null, sqlColumnDefinitions);
	}
	/**
	 * name uses modifier 23. It is also one of the few attributes whose third
	 * setAttributeProperties argument is true.
	 */
	public void single_createattr_OtmmAssetDelivery_name() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssetDelivery", "name", null, "java.lang.String", 23, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssetDelivery_mediaFolder() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssetDelivery", "mediaFolder", null, "MediaFolder", 31, null, sqlColumnDefinitions);
	}
	/**
	 * The localized: prefix makes displayName hold one String per language instead of a single
	 * value. It is the only attribute declared this way here.
	 */
	public void single_createattr_OtmmAssetDelivery_displayName() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssetDelivery", "displayName", null, "localized:java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssetDelivery_isDefault() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssetDelivery", "isDefault", null, "java.lang.Boolean", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_OtmmAssetDelivery_mediaFormatQualifier() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("OtmmAssetDelivery", "mediaFormatQualifier", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_ContentByExportDelivery_command() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("ContentByExportDelivery", "command", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_MediaDeliveryService_renditionSet() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MediaDeliveryService", "renditionSet", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_MediaDeliveryService_command() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MediaDeliveryService", "command", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_MediaDeliveryService_mimeType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MediaDeliveryService", "mimeType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_MediaDeliveryService_mimeTypeAttribute() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MediaDeliveryService", "mimeTypeAttribute", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_MediaDeliveryService_renderedTo() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("MediaDeliveryService", "renderedTo", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_UrlDelivery_urlTemplate() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("UrlDelivery", "urlTemplate", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_UrlDelivery_urlAttribute() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("UrlDelivery", "urlAttribute", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_UrlDelivery_mimeType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("UrlDelivery", "mimeType", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_UrlDelivery_mimeTypeAttribute() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("UrlDelivery", "mimeTypeAttribute", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	/**
	 * otmmContentType uses the OtmmContentType enumeration with modifier 23. Unlike the String
	 * attribute of the same qualifier on OtmmAssignmentStatus, it only takes the five created
	 * codes.
	 */
	public void single_createattr_AssetAssignmentSpec_otmmContentType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AssetAssignmentSpec", "otmmContentType", null, "OtmmContentType", 23, null, sqlColumnDefinitions);
	}
	/**
	 * otmmItemType references a ComposedType, the platform's description of an item type, with
	 * modifier 23.
	 */
	public void single_createattr_AssetAssignmentSpec_otmmItemType() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AssetAssignmentSpec", "otmmItemType", null, "ComposedType", 23, null, sqlColumnDefinitions);
	}
	/**
	 * otmmExplicitAttribute references an AttributeDescriptor with modifier 23. Its
	 * setAttributeProperties call passes true as third argument, like otmmContentType and
	 * otmmItemType.
	 */
	public void single_createattr_AssetAssignmentSpec_otmmExplicitAttribute() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AssetAssignmentSpec", "otmmExplicitAttribute", null, "AttributeDescriptor", 23, null, sqlColumnDefinitions);
	}
	/**
	 * Typed by the collection OtmmAssetDeliveryList from performCreateTypes, so it holds several
	 * deliveries. It has no default, so it is null until set.
	 */
	public void single_createattr_AssetAssignmentSpec_otmmAssetDeliveryDefinitions() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AssetAssignmentSpec", "otmmAssetDeliveryDefinitions", null, "OtmmAssetDeliveryList", 31, null, sqlColumnDefinitions);
	}
	/**
	 * Typed by AssetAssignmentSpecList, so a spec can list further AssetAssignmentSpec items,
	 * including, as far as the type allows, itself.
	 */
	public void single_createattr_AssetAssignmentSpec_otmmImplicitAttributes() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("AssetAssignmentSpec", "otmmImplicitAttributes", null, "AssetAssignmentSpecList", 31, null, sqlColumnDefinitions);
	}
	/**
	 * Redeclares annotation as java.lang.Class with modifier 2069, which is 2 less than 2071. Its
	 * default, the MediaMultiplicityMatches class, is set in performCreateObjects.
	 */
	public void single_createattr_MediaMultiplicityMatchesConstraint_annotation() throws JaloBusinessException
	{
		redeclareAttribute("MediaMultiplicityMatchesConstraint", "annotation", "java.lang.Class", 2069);
	}
	/**
	 * masterObjectId uses modifier 23, unlike the three other CorrespondentCreation attributes.
	 */
	public void single_createattr_CorrespondentCreation_masterObjectId() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("CorrespondentCreation", "masterObjectId", null, "java.lang.String", 23, null, sqlColumnDefinitions);
	}
	/**
	 * Same type and modifier 2071 as AutoAssignCronJob.catalogVersion.
	 */
	public void single_createattr_CorrespondentCreation_catalogVersion() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("CorrespondentCreation", "catalogVersion", null, "CatalogVersion", 2071, null, sqlColumnDefinitions);
	}
	/**
	 * errorCode and errorMessage are plain Strings with modifier 31 and no defaults, so both are
	 * null until written.
	 */
	public void single_createattr_CorrespondentCreation_errorCode() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("CorrespondentCreation", "errorCode", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}
	public void single_createattr_CorrespondentCreation_errorMessage() throws JaloBusinessException
	{
		Map sqlColumnDefinitions = null;
		createPropertyAttribute("CorrespondentCreation", "errorMessage", null, "java.lang.String", 31, null, sqlColumnDefinitions);
	}

	/**
	 * Works in three stages. First come the enumeration values, then the relation end properties
	 * and connectRelation, then each item type's properties followed by those of its own
	 * attributes. It ends with default properties for the enumerations and collections. Every
	 * custom map passed here is a new, empty HashMap, so no custom properties are set.
	 */
	@Override
	protected final void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Creates the eight status codes in list order, passing false as second argument.
		// OtmmTrackingEvent does the same, while OtmmContentType passes true.
		createEnumerationValues("OpentextExportJobStatus", false, Arrays.asList(new String[] {"waitingForExport", "processingExport", "waitingForSync", "processingSync", "processingDirectExport", "processingDirectSync", "synchronized", "failed"}));
		// Eleven event codes cover media, containers, items and attributes. They become the
		// possible values of OtmmAssignmentChange.event.
		createEnumerationValues("OtmmTrackingEvent", false, Arrays.asList(new String[] {"deleteMedia", "removeMedia", "addMedia", "deleteItem", "addMediaToContainer", "removeMediaFromContainer", "addContainer", "removeContainer", "deleteContainer", "removeMediaFromContainerImplicit", "changeAttribute"}));
		// The only enumeration created with true. Its codes mix upper-case names with the
		// lower-case default and are passed exactly as written.
		createEnumerationValues("OtmmContentType", true, Arrays.asList(new String[] {"BITMAP", "default", "VIDEO", "MSOFFICE", "ACROBAT"}));
		// Both end attributes get their properties before connectRelation runs. The source helper
		// targets assignedFrom on OtmmItemReference, and the target helper targets assignedTo on
		// OpenTextMedia.
		single_setRelAttributeProperties_OpenTextMedia2ItemReference_source();
		single_setRelAttributeProperties_OpenTextMedia2ItemReference_target();
		// Repeats the end names, end types and modifiers 31 and 63 from createRelationAttributes,
		// followed by true, true. Changing an end in one of the two calls without the other would
		// leave them describing different relations.
		connectRelation("OpenTextMedia2ItemReference", false, "assignedFrom", "OpenTextMedia", true, 31, "assignedTo", "OtmmItemReference", true, 63, true, true);
		// A fresh empty map is built for each type, so properties for one type never reach
		// another.
		final Map customPropsMap_OtmmItemReference = new HashMap(); 
		// All sixteen setItemTypeProperties calls pass false, true, true and null, so the types
		// differ here only in code. Each call comes before the property setters of that type's
		// attributes, in registration order.
		setItemTypeProperties("OtmmItemReference", false, true, true, null, customPropsMap_OtmmItemReference);
		single_setAttributeProperties_OtmmItemReference_itemPk();
		final Map customPropsMap_OpenTextMedia = new HashMap(); 
		setItemTypeProperties("OpenTextMedia", false, true, true, null, customPropsMap_OpenTextMedia);
		single_setAttributeProperties_OpenTextMedia_otmmAssetId();
		single_setAttributeProperties_OpenTextMedia_otmmOriginalAssetId();
		single_setAttributeProperties_OpenTextMedia_otmmAssetName();
		single_setAttributeProperties_OpenTextMedia_otmmUseLatestVersion();
		single_setAttributeProperties_OpenTextMedia_otmmAssignmentType();
		single_setAttributeProperties_OpenTextMedia_otmmUrl();
		single_setAttributeProperties_OpenTextMedia_otmmRenditionSet();
		single_setAttributeProperties_OpenTextMedia_URL();
		single_setAttributeProperties_OpenTextMedia_otmmParameters();
		single_setAttributeProperties_OpenTextMedia_otmmAssetDeliveryName();
		single_setAttributeProperties_OpenTextMedia_otmmAssetDelivery();
		// otmmThumbnailUrl is set last but one among the OpenTextMedia attributes, after URL.
		// downloadURL follows it.
		single_setAttributeProperties_OpenTextMedia_otmmThumbnailUrl();
		single_setAttributeProperties_OpenTextMedia_downloadURL();
		final Map customPropsMap_OtmmAssignmentStatus = new HashMap(); 
		setItemTypeProperties("OtmmAssignmentStatus", false, true, true, null, customPropsMap_OtmmAssignmentStatus);
		single_setAttributeProperties_OtmmAssignmentStatus_otmmItem();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmAttributeId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmAttributeKey();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmCatalogId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmCatId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmCatVersion();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmProductCode();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmCustomKeyword();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmAssetId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmOriginalAssetId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmMimeType();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmModelType();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmAssetName();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmStatus();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmJobId();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmSyncDir();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmContentType();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmSizeInBytes();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmUseLatestVersion();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmVersionUpdate();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmSelectedAssetDelivery();
		single_setAttributeProperties_OtmmAssignmentStatus_otmmParameters();
		final Map customPropsMap_OtmmUserPassword = new HashMap(); 
		setItemTypeProperties("OtmmUserPassword", false, true, true, null, customPropsMap_OtmmUserPassword);
		single_setAttributeProperties_OtmmUserPassword_identifier();
		single_setAttributeProperties_OtmmUserPassword_user();
		single_setAttributeProperties_OtmmUserPassword_password();
		final Map customPropsMap_AutoAssignCronJob = new HashMap(); 
		setItemTypeProperties("AutoAssignCronJob", false, true, true, null, customPropsMap_AutoAssignCronJob);
		single_setAttributeProperties_AutoAssignCronJob_catalogVersion();
		single_setAttributeProperties_AutoAssignCronJob_maxAssets();
		single_setAttributeProperties_AutoAssignCronJob_customKeyword();
		single_setAttributeProperties_AutoAssignCronJob_useLatestVersion();
		single_setAttributeProperties_AutoAssignCronJob_otmmFolderId();
		single_setAttributeProperties_AutoAssignCronJob_ageInDays();
		single_setAttributeProperties_AutoAssignCronJob_numThreads();
		single_setAttributeProperties_AutoAssignCronJob_otmmModelId();
		single_setAttributeProperties_AutoAssignCronJob_otmmAssignedFieldName();
		single_setAttributeProperties_AutoAssignCronJob_otmmProductIdFieldName();
		single_setAttributeProperties_AutoAssignCronJob_otmmIsProductIdInherited();
		single_setAttributeProperties_AutoAssignCronJob_otmmAttributeIdFieldName();
		single_setAttributeProperties_AutoAssignCronJob_otmmLocaleFieldName();
		single_setAttributeProperties_AutoAssignCronJob_otmmSystemIdFieldName();
		single_setAttributeProperties_AutoAssignCronJob_otmmIsSystemIdInherited();
		single_setAttributeProperties_AutoAssignCronJob_systemId();
		single_setAttributeProperties_AutoAssignCronJob_useEAN();
		single_setAttributeProperties_AutoAssignCronJob_useAssetName();
		single_setAttributeProperties_AutoAssignCronJob_maxFailedSize();
		single_setAttributeProperties_AutoAssignCronJob_removeNonOpenTextMedia();
		final Map customPropsMap_OtmmContainerAssignment = new HashMap(); 
		setItemTypeProperties("OtmmContainerAssignment", false, true, true, null, customPropsMap_OtmmContainerAssignment);
		single_setAttributeProperties_OtmmContainerAssignment_itemPk();
		single_setAttributeProperties_OtmmContainerAssignment_mediaHolderPk();
		single_setAttributeProperties_OtmmContainerAssignment_attributeId();
		single_setAttributeProperties_OtmmContainerAssignment_containerQualifier();
		single_setAttributeProperties_OtmmContainerAssignment_containerCatalogVersion();
		final Map customPropsMap_OtmmAssignmentChange = new HashMap(); 
		setItemTypeProperties("OtmmAssignmentChange", false, true, true, null, customPropsMap_OtmmAssignmentChange);
		single_setAttributeProperties_OtmmAssignmentChange_item();
		single_setAttributeProperties_OtmmAssignmentChange_itemPk();
		single_setAttributeProperties_OtmmAssignmentChange_assetId();
		single_setAttributeProperties_OtmmAssignmentChange_media();
		single_setAttributeProperties_OtmmAssignmentChange_mediaPk();
		single_setAttributeProperties_OtmmAssignmentChange_attributeId();
		single_setAttributeProperties_OtmmAssignmentChange_event();
		final Map customPropsMap_MetadataSyncCronJob = new HashMap(); 
		setItemTypeProperties("MetadataSyncCronJob", false, true, true, null, customPropsMap_MetadataSyncCronJob);
		single_setAttributeProperties_MetadataSyncCronJob_batchSize();
		// OtmmTask gets type properties only. It has no attributes here, so no attribute setters
		// follow.
		final Map customPropsMap_OtmmTask = new HashMap(); 
		setItemTypeProperties("OtmmTask", false, true, true, null, customPropsMap_OtmmTask);
		// OtmmAssetDelivery is handled before its three subtypes, in the same order as in
		// performCreateTypes. Its five inherited attributes are set once, here.
		final Map customPropsMap_OtmmAssetDelivery = new HashMap(); 
		setItemTypeProperties("OtmmAssetDelivery", false, true, true, null, customPropsMap_OtmmAssetDelivery);
		single_setAttributeProperties_OtmmAssetDelivery_name();
		single_setAttributeProperties_OtmmAssetDelivery_mediaFolder();
		single_setAttributeProperties_OtmmAssetDelivery_displayName();
		single_setAttributeProperties_OtmmAssetDelivery_isDefault();
		single_setAttributeProperties_OtmmAssetDelivery_mediaFormatQualifier();
		final Map customPropsMap_ContentByExportDelivery = new HashMap(); 
		setItemTypeProperties("ContentByExportDelivery", false, true, true, null, customPropsMap_ContentByExportDelivery);
		single_setAttributeProperties_ContentByExportDelivery_command();
		final Map customPropsMap_MediaDeliveryService = new HashMap(); 
		setItemTypeProperties("MediaDeliveryService", false, true, true, null, customPropsMap_MediaDeliveryService);
		single_setAttributeProperties_MediaDeliveryService_renditionSet();
		single_setAttributeProperties_MediaDeliveryService_command();
		single_setAttributeProperties_MediaDeliveryService_mimeType();
		single_setAttributeProperties_MediaDeliveryService_mimeTypeAttribute();
		single_setAttributeProperties_MediaDeliveryService_renderedTo();
		final Map customPropsMap_UrlDelivery = new HashMap(); 
		setItemTypeProperties("UrlDelivery", false, true, true, null, customPropsMap_UrlDelivery);
		single_setAttributeProperties_UrlDelivery_urlTemplate();
		single_setAttributeProperties_UrlDelivery_urlAttribute();
		single_setAttributeProperties_UrlDelivery_mimeType();
		single_setAttributeProperties_UrlDelivery_mimeTypeAttribute();
		final Map customPropsMap_AssetAssignmentSpec = new HashMap(); 
		setItemTypeProperties("AssetAssignmentSpec", false, true, true, null, customPropsMap_AssetAssignmentSpec);
		single_setAttributeProperties_AssetAssignmentSpec_otmmContentType();
		single_setAttributeProperties_AssetAssignmentSpec_otmmItemType();
		single_setAttributeProperties_AssetAssignmentSpec_otmmExplicitAttribute();
		single_setAttributeProperties_AssetAssignmentSpec_otmmAssetDeliveryDefinitions();
		single_setAttributeProperties_AssetAssignmentSpec_otmmImplicitAttributes();
		// The constraint type gets its properties, then annotation gets its Class default.
		final Map customPropsMap_MediaMultiplicityMatchesConstraint = new HashMap(); 
		setItemTypeProperties("MediaMultiplicityMatchesConstraint", false, true, true, null, customPropsMap_MediaMultiplicityMatchesConstraint);
		single_setAttributeProperties_MediaMultiplicityMatchesConstraint_annotation();
		final Map customPropsMap_CorrespondentCreation = new HashMap(); 
		setItemTypeProperties("CorrespondentCreation", false, true, true, null, customPropsMap_CorrespondentCreation);
		single_setAttributeProperties_CorrespondentCreation_masterObjectId();
		single_setAttributeProperties_CorrespondentCreation_catalogVersion();
		single_setAttributeProperties_CorrespondentCreation_errorCode();
		single_setAttributeProperties_CorrespondentCreation_errorMessage();
		// The two collection types and three enumerations each get setDefaultProperties with true,
		// true, null. The relation type gets no such call, since connectRelation above already
		// handles it.
		setDefaultProperties("OtmmAssetDeliveryList", true, true, null);
		setDefaultProperties("AssetAssignmentSpecList", true, true, null);
		setDefaultProperties("OpentextExportJobStatus", true, true, null);
		setDefaultProperties("OtmmTrackingEvent", true, true, null);
		setDefaultProperties("OtmmContentType", true, true, null);

    }

	/**
	 * Every attribute setter follows this shape: type code, qualifier, a boolean, an optional
	 * default object with its text form, then null, true, true, null, an empty custom map, and a
	 * handler name or null. Here the boolean is false and no default is set.
	 */
	public void single_setAttributeProperties_OtmmItemReference_itemPk() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmItemReference", "itemPk", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmAssetId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmAssetId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmOriginalAssetId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmOriginalAssetId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmAssetName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmAssetName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmUseLatestVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The default is given twice, as the boxed object false and as the text "false". Every
		// defaulted attribute here has a matching pair, such as 1000 and "1000" or 10 and "10".
		setAttributeProperties("OpenTextMedia", "otmmUseLatestVersion", false, false,  "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmAssignmentType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmAssignmentType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmUrl() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmUrl", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmRenditionSet() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmRenditionSet", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_URL() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The last argument names otmmUrlAttributeHandler. URL, downloadURL and otmmThumbnailUrl
		// are the only attributes given a handler name, and every other setter passes null.
		setAttributeProperties("OpenTextMedia", "URL", false,  null, null, null, true, true, null, customPropsMap, "otmmUrlAttributeHandler");
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmParameters() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmParameters", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmAssetDeliveryName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmAssetDeliveryName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmAssetDelivery() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "otmmAssetDelivery", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OpenTextMedia_otmmThumbnailUrl() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Names otmmThumbnailAttributeHandler, which differs from the handler URL and downloadURL
		// share. In every other argument the call is identical to a plain attribute setter.
		setAttributeProperties("OpenTextMedia", "otmmThumbnailUrl", false,  null, null, null, true, true, null, customPropsMap, "otmmThumbnailAttributeHandler");

	}
	public void single_setAttributeProperties_OpenTextMedia_downloadURL() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Names the same otmmUrlAttributeHandler as URL, so both redeclared attributes go through
		// one handler.
		setAttributeProperties("OpenTextMedia", "downloadURL", false,  null, null, null, true, true, null, customPropsMap, "otmmUrlAttributeHandler");
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmItem() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmItem", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmAttributeId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmAttributeId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmAttributeKey() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmAttributeKey", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmCatalogId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmCatalogId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmCatId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmCatId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmCatVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmCatVersion", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmProductCode() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmProductCode", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmCustomKeyword() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmCustomKeyword", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmAssetId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmAssetId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmOriginalAssetId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmOriginalAssetId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmMimeType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmMimeType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmModelType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmModelType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmAssetName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmAssetName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmStatus() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmStatus", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmJobId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmJobId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmSyncDir() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmSyncDir", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmContentType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmContentType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmSizeInBytes() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmSizeInBytes", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmUseLatestVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Both OtmmAssignmentStatus Boolean attributes default to false, as the OpenTextMedia
		// attribute of the same qualifier does.
		setAttributeProperties("OtmmAssignmentStatus", "otmmUseLatestVersion", false,  false, "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmVersionUpdate() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmVersionUpdate", false,  false, "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmSelectedAssetDelivery() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmSelectedAssetDelivery", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentStatus_otmmParameters() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentStatus", "otmmParameters", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmUserPassword_identifier() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmUserPassword", "identifier", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmUserPassword_user() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmUserPassword", "user", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmUserPassword_password() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmUserPassword", "password", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_catalogVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "catalogVersion", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_maxAssets() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The int literal 1000 autoboxes to Integer, matching the java.lang.Integer value type.
		// The text "1000" holds the same number, so a new cron job starts with maxAssets 1000.
		setAttributeProperties("AutoAssignCronJob", "maxAssets", false,  1000, "1000", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_customKeyword() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "customKeyword", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_useLatestVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "useLatestVersion", false,  false, "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmFolderId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmFolderId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_ageInDays() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// ageInDays defaults to 10, given as the boxed Integer 10 and the text "10".
		setAttributeProperties("AutoAssignCronJob", "ageInDays", false,  10, "10", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_numThreads() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// numThreads defaults to 1, so a job created without a value has one thread setting rather
		// than null.
		setAttributeProperties("AutoAssignCronJob", "numThreads", false,  1, "1", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmModelId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmModelId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmAssignedFieldName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmAssignedFieldName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmProductIdFieldName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmProductIdFieldName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmIsProductIdInherited() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmIsProductIdInherited", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmAttributeIdFieldName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmAttributeIdFieldName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmLocaleFieldName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmLocaleFieldName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmSystemIdFieldName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmSystemIdFieldName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_otmmIsSystemIdInherited() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "otmmIsSystemIdInherited", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_systemId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "systemId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_useEAN() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "useEAN", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_useAssetName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "useAssetName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_maxFailedSize() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AutoAssignCronJob", "maxFailedSize", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AutoAssignCronJob_removeNonOpenTextMedia() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// removeNonOpenTextMedia defaults to false, like the other Boolean attribute on this type,
		// useLatestVersion.
		setAttributeProperties("AutoAssignCronJob", "removeNonOpenTextMedia", false,  false, "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmContainerAssignment_itemPk() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// All five OtmmContainerAssignment attributes pass true as the third argument, the largest
		// such group. The only other attributes with true are OtmmAssetDelivery.name and the first
		// three AssetAssignmentSpec attributes.
		setAttributeProperties("OtmmContainerAssignment", "itemPk", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmContainerAssignment_mediaHolderPk() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmContainerAssignment", "mediaHolderPk", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmContainerAssignment_attributeId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmContainerAssignment", "attributeId", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmContainerAssignment_containerQualifier() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmContainerAssignment", "containerQualifier", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmContainerAssignment_containerCatalogVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmContainerAssignment", "containerCatalogVersion", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_item() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "item", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_itemPk() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "itemPk", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_assetId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "assetId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_media() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "media", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_mediaPk() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "mediaPk", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_attributeId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "attributeId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssignmentChange_event() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssignmentChange", "event", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MetadataSyncCronJob_batchSize() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// batchSize defaults to 1000, the same value as AutoAssignCronJob.maxAssets.
		setAttributeProperties("MetadataSyncCronJob", "batchSize", false,  1000, "1000", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssetDelivery_name() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// name is the only OtmmAssetDelivery attribute with true as the third argument. The three
		// subtypes inherit it.
		setAttributeProperties("OtmmAssetDelivery", "name", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssetDelivery_mediaFolder() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssetDelivery", "mediaFolder", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssetDelivery_displayName() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssetDelivery", "displayName", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssetDelivery_isDefault() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// isDefault defaults to false, so a delivery created without a value holds false rather
		// than null.
		setAttributeProperties("OtmmAssetDelivery", "isDefault", false,  false, "false", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_OtmmAssetDelivery_mediaFormatQualifier() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmAssetDelivery", "mediaFormatQualifier", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_ContentByExportDelivery_command() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("ContentByExportDelivery", "command", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaDeliveryService_renditionSet() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("MediaDeliveryService", "renditionSet", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaDeliveryService_command() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("MediaDeliveryService", "command", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaDeliveryService_mimeType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("MediaDeliveryService", "mimeType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaDeliveryService_mimeTypeAttribute() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("MediaDeliveryService", "mimeTypeAttribute", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaDeliveryService_renderedTo() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("MediaDeliveryService", "renderedTo", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_UrlDelivery_urlTemplate() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("UrlDelivery", "urlTemplate", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_UrlDelivery_urlAttribute() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("UrlDelivery", "urlAttribute", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_UrlDelivery_mimeType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("UrlDelivery", "mimeType", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_UrlDelivery_mimeTypeAttribute() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("UrlDelivery", "mimeTypeAttribute", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AssetAssignmentSpec_otmmContentType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// otmmContentType, otmmItemType and otmmExplicitAttribute pass true as the third argument,
		// while the two list attributes pass false.
		setAttributeProperties("AssetAssignmentSpec", "otmmContentType", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AssetAssignmentSpec_otmmItemType() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AssetAssignmentSpec", "otmmItemType", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AssetAssignmentSpec_otmmExplicitAttribute() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AssetAssignmentSpec", "otmmExplicitAttribute", true,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AssetAssignmentSpec_otmmAssetDeliveryDefinitions() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Neither list attribute has a default, so both stay null until lists are assigned.
		setAttributeProperties("AssetAssignmentSpec", "otmmAssetDeliveryDefinitions", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_AssetAssignmentSpec_otmmImplicitAttributes() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("AssetAssignmentSpec", "otmmImplicitAttributes", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_MediaMultiplicityMatchesConstraint_annotation() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The default is a Class object, MediaMultiplicityMatches.class, paired with the text of
		// its fully qualified name followed by .class. It matches the java.lang.Class value type
		// from the redeclaration, and it is the only default here that is neither Boolean nor
		// Integer.
		setAttributeProperties("MediaMultiplicityMatchesConstraint", "annotation", false,  MediaMultiplicityMatches.class, "com.weldero.hybris.otmmconnector.constraints.MediaMultiplicityMatches.class", null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_CorrespondentCreation_masterObjectId() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("CorrespondentCreation", "masterObjectId", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_CorrespondentCreation_catalogVersion() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("CorrespondentCreation", "catalogVersion", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_CorrespondentCreation_errorCode() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("CorrespondentCreation", "errorCode", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	public void single_setAttributeProperties_CorrespondentCreation_errorMessage() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("CorrespondentCreation", "errorMessage", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	/**
	 * The source end's properties are set on OtmmItemReference.assignedFrom, an attribute that
	 * createRelationAttributes listed next to the OpenTextMedia type.
	 */
	public void single_setRelAttributeProperties_OpenTextMedia2ItemReference_source() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OtmmItemReference", "assignedFrom", false,  null, null, null, true, true, null, customPropsMap, null);
	}
	/**
	 * The target end's properties are set on OpenTextMedia.assignedTo, an attribute that
	 * createRelationAttributes listed next to OtmmItemReference.
	 */
	public void single_setRelAttributeProperties_OpenTextMedia2ItemReference_target() throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties("OpenTextMedia", "assignedTo", false,  null, null, null, true, true, null, customPropsMap, null);
	}

}
