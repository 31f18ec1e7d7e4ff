/*
 * String codes for the tordarex extension, grouped in nested classes: item type codes in TC,
 * relation names in Relations and enumeration value codes per enumeration type in Enumerations.
 * Every member is public static final and is read without creating an instance.
 */
package com.weldero.hybris.otmmconnector.constants;

@SuppressWarnings({"unused","cast"})
@Deprecated
public class GeneratedTordarexConstants
{
	public static final String EXTENSIONNAME = "tordarex";
	// Each value is the type name in its own mixed case, while the field name is that name
	// upper-cased with no separators, e.g. OTMMUSERPASSWORD holds "OtmmUserPassword".
	public static class TC
	{
		/**
		 * The intern() call returns the same instance as the literal, but it stops the field from
		 * being a compile-time constant. As a result it cannot serve as a switch case label, and
		 * callers read it from this class at run time instead of getting a copy inlined.
		 */
		public static final String ASSETASSIGNMENTSPEC = "AssetAssignmentSpec".intern();
		public static final String AUTOASSIGNCRONJOB = "AutoAssignCronJob".intern();
		public static final String CONTENTBYEXPORTDELIVERY = "ContentByExportDelivery".intern();
		public static final String CORRESPONDENTCREATION = "CorrespondentCreation".intern();
		public static final String MEDIADELIVERYSERVICE = "MediaDeliveryService".intern();
		public static final String MEDIAMULTIPLICITYMATCHESCONSTRAINT = "MediaMultiplicityMatchesConstraint".intern();
		public static final String METADATASYNCCRONJOB = "MetadataSyncCronJob".intern();
		public static final String OPENTEXTEXPORTJOBSTATUS = "OpentextExportJobStatus".intern();
		public static final String OPENTEXTMEDIA = "OpenTextMedia".intern();
		public static final String OTMMASSETDELIVERY = "OtmmAssetDelivery".intern();
		public static final String OTMMASSIGNMENTCHANGE = "OtmmAssignmentChange".intern();
		public static final String OTMMASSIGNMENTSTATUS = "OtmmAssignmentStatus".intern();
		public static final String OTMMCONTAINERASSIGNMENT = "OtmmContainerAssignment".intern();
		public static final String OTMMCONTENTTYPE = "OtmmContentType".intern();
		public static final String OTMMITEMREFERENCE = "OtmmItemReference".intern();
		public static final String OTMMTASK = "OtmmTask".intern();
		public static final String OTMMTRACKINGEVENT = "OtmmTrackingEvent".intern();
		public static final String OTMMUSERPASSWORD = "OtmmUserPassword".intern();
		public static final String URLDELIVERY = "UrlDelivery".intern();
	}
	// Holds no constants.
	public static class Attributes
	{
	}
	public static class Relations
	{
		public static final String OPENTEXTMEDIA2ITEMREFERENCE = "OpenTextMedia2ItemReference".intern();
	}
	public static class Enumerations
	{
		/**
		 * Export job status codes are lower camel case and must be matched exactly as written,
		 * e.g. "waitingForExport", not the upper-case field name.
		 */
		public static class OpentextExportJobStatus
		{
			public static final String WAITINGFOREXPORT = "waitingForExport".intern();
			public static final String PROCESSINGEXPORT = "processingExport".intern();
			public static final String WAITINGFORSYNC = "waitingForSync".intern();
			public static final String PROCESSINGSYNC = "processingSync".intern();
			public static final String PROCESSINGDIRECTEXPORT = "processingDirectExport".intern();
			public static final String PROCESSINGDIRECTSYNC = "processingDirectSync".intern();
			public static final String SYNCHRONIZED = "synchronized".intern();
			public static final String FAILED = "failed".intern();
		}
		public static class OtmmContentType
		{
			/**
			 * Codes in this group are not uniform in case: four are upper case, while DEFAULT
			 * holds the lower-case "default".
			 */
			public static final String BITMAP = "BITMAP".intern();
			public static final String DEFAULT = "default".intern();
			public static final String VIDEO = "VIDEO".intern();
			public static final String MSOFFICE = "MSOFFICE".intern();
			public static final String ACROBAT = "ACROBAT".intern();
		}
		public static class OtmmTrackingEvent
		{
			public static final String DELETEMEDIA = "deleteMedia".intern();
			public static final String REMOVEMEDIA = "removeMedia".intern();
			public static final String ADDMEDIA = "addMedia".intern();
			public static final String DELETEITEM = "deleteItem".intern();
			public static final String ADDMEDIATOCONTAINER = "addMediaToContainer".intern();
			public static final String REMOVEMEDIAFROMCONTAINER = "removeMediaFromContainer".intern();
			public static final String ADDCONTAINER = "addContainer".intern();
			public static final String REMOVECONTAINER = "removeContainer".intern();
			public static final String DELETECONTAINER = "deleteContainer".intern();
			public static final String REMOVEMEDIAFROMCONTAINERIMPLICIT = "removeMediaFromContainerImplicit".intern();
			public static final String CHANGEATTRIBUTE = "changeAttribute".intern();
		}
	}
	
	// Protected rather than private, so the class can be subclassed while outside code other than
	// subclasses and the package cannot instantiate it.
	protected GeneratedTordarexConstants()
	{
	}
	
	
}
