/*
 * Parses an asset-properties XML stream into a list of asset entries. Each entry holds its
 * METADATA element and the file references reached from its CONTENT/MASTER element. The
 * constructor builds a non-validating parser, parses the stream and passes the document to
 * applyData. applyData first maps the document type's entity declarations to FileReference objects
 * by entity name. It then walks every /TEAMS_ASSET_FILE/ASSETS/ASSET element and resolves FILE
 * attributes through that map. AssetEntry keeps the DOM metadata element and answers later
 * attribute queries with XPath against it, and parse, I/O and XPath errors are logged and rethrown
 * as OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.util.StopWatch;
import com.weldero.hybris.otmmconnector.util.UrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Data model of file assetProperties.xml.
 */
public class AssetProperties
{
	private static final Log LOG = LogFactory.getLog(AssetProperties.class);

	/**
	 * Written only by applyData while the constructor runs; callers see it only through the
	 * read-only view from getAssets.
	 */
	private List<AssetEntry> assets = new ArrayList<AssetEntry>();

	/**
	 * Parsing is eager, so an unreadable or malformed stream makes construction throw
	 * OtmmRuntimeException rather than yield an empty model.
	 */
	public AssetProperties(final InputStream inputStream)
	{
		final StopWatch parseWatch = StopWatch.start("parseAssetProperties");
		Document doc;
		try
		{
			StopWatch createParserWatch = StopWatch.start("createXmlParser");
			final DocumentBuilderFactory dbFactory = createDocumentBuilderFactory();
			final DocumentBuilder builder = dbFactory.newDocumentBuilder();
			createParserWatch.stopAndLog();
			StopWatch parseXml = StopWatch.start("parseXmlDocument");
			doc = builder.parse(inputStream);
			// Merges adjacent text nodes so that later XPath string results are not split across
			// nodes.
			doc.getDocumentElement().normalize();
			parseXml.stopAndLog();
		}
		catch (final ParserConfigurationException | SAXException | IOException e)
		{
			LOG.error("Failed to parse assetProperties.xml", e);
			throw new OtmmRuntimeException(e);
		}
		// Runs outside the try block, so XPath failures reach the caller as the
		// OtmmRuntimeException thrown by evaluate, without the parse error message.
		applyData(doc);
		parseWatch.stopAndLog();
	}

	/**
	 * @return List of asset entries found in file assetProperties.xml.
	 */
	public List<AssetProperties.AssetEntry> getAssets()
	{
		return Collections.unmodifiableList(assets);
	}

	private void applyData(final Document doc)
	{

		// Read file references from the entity declarations of the document type
		final Map<String, FileReference> fileReferenceMap = new HashMap<String, FileReference>();
		// Entity declarations are reachable only through the DocumentType node, which is a child
		// of the document itself and not of the root element.
		final NodeList docChilds = doc.getChildNodes();
		for (int i = 0; i < docChilds.getLength(); i++)
		{
			if (Node.DOCUMENT_TYPE_NODE == docChilds.item(i).getNodeType())
			{
				final DocumentType docType = (DocumentType) docChilds.item(i);
				final NamedNodeMap entities = docType.getEntities();
				for (int j = 0; j < entities.getLength(); j++)
				{
					final Entity entity = (Entity) entities.item(j);
					final String refName = entity.getNodeName();
					final String urlEncodedFileName = entity.getSystemId();
					final String mimeNotation = entity.getNotationName();
					if (LOG.isTraceEnabled())
					{
						LOG.trace(MessageFormat.format("refName = \"{0}\",  urlEncodedFileName = \"{1}\", mimeNotation = \"{2}\"",
								refName, urlEncodedFileName, mimeNotation));
					}
					// The notation name carries the MIME type with underscores for slashes, so a
					// notation "image_jpeg" becomes "image/jpeg"; every underscore is replaced,
					// not just the first.
					final String mimeType = StringUtils.replace(mimeNotation, "_", "/");
					// The entity's system id is treated as a URL-encoded path fragment and decoded
					// into the plain file name.
					final String fileName = UrlUtil.decodeUrlPathFragment(urlEncodedFileName);
					if (LOG.isTraceEnabled())
					{
						LOG.trace(MessageFormat.format("Converted values: fileName: {0} -> {1}, mimeType: {2} -> {3}",
								urlEncodedFileName, fileName, mimeNotation, mimeType));
					}
					final FileReference ref = new FileReference(refName, fileName, mimeType);
					// Keyed by entity name, which is the value the MASTER and OBJECT FILE
					// attributes refer to.
					fileReferenceMap.put(refName, ref);
				}
			}
		}

		// Read assets
		final NodeList assetNodes = (NodeList) evaluate("/TEAMS_ASSET_FILE/ASSETS/ASSET", doc, XPathConstants.NODESET);
		for (int i = 0; i < assetNodes.getLength(); i++)
		{
			final Element assetTag = (Element) assetNodes.item(i);
			final List<FileReference> fileReferences = new ArrayList<FileReference>();
			// Get all file references
			final Element masterTag = (Element) evaluate("./CONTENT[1]/MASTER[1]", assetTag, XPathConstants.NODE);
			if (masterTag != null)
			{
				if (LOG.isTraceEnabled())
				{
					LOG.trace("Found Tag MASTER.");
				}
				final Attr masterFileAttr = masterTag.getAttributeNode("FILE");
				if (masterFileAttr != null)
				{
					final String refName = masterFileAttr.getValue();
					if (LOG.isTraceEnabled())
					{
						LOG.trace(("MASTER/@FILE = ").concat(refName));
					}
					final FileReference masterFileRef = fileReferenceMap.get(refName);
					// A copy is stored with isOriginal set, so the shared map entry keeps
					// isOriginal false for other lookups of the same name.
					fileReferences.add(new FileReference(masterFileRef, true));
				}
				else
				{
					if (LOG.isTraceEnabled())
					{
						LOG.trace("Tag MASTER has no FILE attribute in assetProperties.xml.");
					}
				}
				// getElementsByTagName finds OBJECT elements at any depth below MASTER, in
				// document order, not only direct children.
				final NodeList objectNodes = masterTag.getElementsByTagName("OBJECT");
				for (int j = 0; j < objectNodes.getLength(); j++)
				{
					final Element object = (Element) objectNodes.item(j);
					final String refName = object.getAttribute("FILE");
					if (LOG.isTraceEnabled())
					{
						LOG.trace(("MASTER/OBJECT/@FILE = ").concat(refName));
					}
					final FileReference fileRef = fileReferenceMap.get(refName);
					fileReferences.add(fileRef);
				}
			}
			else
			{
				if (LOG.isTraceEnabled())
				{
					LOG.trace("No original file reference found in assetProperties.xml.");
				}
			}
			// Sorting uses refName order, so the master file is not necessarily first; consumers
			// must use isOriginal to find it.
			Collections.sort(fileReferences);
			// Only the first METADATA child is used; its element is kept by the entry for later
			// attribute lookups.
			final Element metaDataTag = (Element) evaluate("./METADATA[1]", assetTag, XPathConstants.NODE);
			final AssetEntry assetEntry = new AssetEntry(metaDataTag, fileReferences);
			addAsset(assetEntry);
		}
	}

	private void addAsset(final AssetEntry asset)
	{
		assets.add(asset);
	}

	/**
	 * Equality, hash code and ordering all use refName alone, so a master copy and a plain
	 * reference with the same name compare as equal.
	 */
	public static class FileReference implements Comparable<FileReference>
	{
		private String refName;
		private String fileName;
		private String mimeType;
		private boolean isOriginal;

		public FileReference(final String refName, final String fileName, final String mimeType)
		{
			super();
			this.refName = refName;
			this.fileName = fileName;
			this.mimeType = mimeType;
			isOriginal = false;
		}

		/**
		 * Copies name, file name and MIME type, then overrides the original flag that the
		 * three-argument constructor sets to false.
		 */
		public FileReference(final FileReference copy, final boolean isOriginal)
		{
			this(copy.refName, copy.fileName, copy.mimeType);
			this.isOriginal = isOriginal;
		}

		public String getRefName()
		{
			return refName;
		}

		public String getFileName()
		{
			return fileName;
		}

		public String getMimeType()
		{
			return mimeType;
		}

		public boolean isOriginal()
		{
			return isOriginal;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + (refName == null ? 0 : refName.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			final FileReference other = (FileReference) obj;
			if (refName == null)
			{
				if (other.refName != null)
				{
					return false;
				}
			}
			else if (!refName.equals(other.refName))
			{
				return false;
			}
			return true;
		}

		@Override
		public String toString()
		{
			return "FileReference [refName=" + refName + ", fileName=" + fileName + ", mimeType=" + mimeType + "]";
		}

		@Override
		public int compareTo(final FileReference other)
		{
			return refName.compareTo(other.refName);
		}
	}

	/**
	 * File name and original MIME type are read once at construction, while other attributes are
	 * evaluated on demand against the stored metadata element.
	 */
	public static class AssetEntry
	{
		private Element metaDataTag;
		private String fileName;
		private String originalMimeType;
		private List<FileReference> fileReferences;

		public AssetEntry(final Element metaDataTag, final List<FileReference> fileReferences)
		{
			super();
			this.metaDataTag = metaDataTag;
			// An XPath STRING result for a missing attribute is an empty string, not null.
			fileName = (String) evaluate("./UOIS/@NAME", metaDataTag, XPathConstants.STRING);
			originalMimeType = (String) evaluate("./UOIS/@MASTER_OBJ_MIME_TYPE", metaDataTag, XPathConstants.STRING);
			if (fileReferences != null)
			{
				this.fileReferences = fileReferences;
			}
			else
			{
				this.fileReferences = Collections.emptyList();
			}
		}

		public String getFileName()
		{
			return fileName;
		}

		public String getAttributeByPath(final String attributePath)
		{
			final String relativeTagPath = StringUtils.substringBeforeLast(attributePath, "/");
			final String attributeName = StringUtils.substringAfterLast(attributePath, "/");
			final String expr = new StringBuilder("./").append(relativeTagPath).append("/@").append(attributeName).toString();
			return (String) evaluate(expr, metaDataTag, XPathConstants.STRING);
		}

		public String getOriginalMimeType()
		{
			return originalMimeType;
		}

		public List<FileReference> getFileReferences()
		{
			return Collections.unmodifiableList(fileReferences);
		}
	}

	private static XPathFactory createXPathFactory()
	{
		final XPathFactory factory = XPathFactory.newInstance();
		return factory;
	}

	/**
	 * Times each evaluation and logs it with the expression and context node; evaluation errors
	 * are logged and wrapped in OtmmRuntimeException.
	 */
	private static Object evaluate(final XPathExpression expr, final Object item, final QName type)
	{
		Object result = null;
		final StopWatch evalXPathWatch = StopWatch.start("evalXPath");
		try
		{
			result = expr.evaluate(item, type);
		}
		catch (final XPathExpressionException e)
		{
			final String message = new StringBuilder("Failed to evaluate expression '").append(expr).append("'.").toString();
			LOG.error(message, e);
			throw new OtmmRuntimeException(message, e);
		}
		evalXPathWatch.stopAndLog(expr, item);
		return result;
	}

	/**
	 * Compiles the expression anew on each call through a new XPathFactory; nothing is cached
	 * between calls.
	 */
	private static Object evaluate(final String expr, final Object item, final QName type)
	{
		final XPathExpression xpathExpr = createXPathExpression(expr);
		return evaluate(xpathExpr, item, type);
	}

	private static XPathExpression createXPathExpression(final String expr)
	{
		final StopWatch createXpathWatch = StopWatch.start("createXPath");
		XPathExpression xpath = null;
		try
		{
			xpath = createXPathFactory().newXPath().compile(expr);
		}
		catch (final XPathExpressionException e)
		{
			final String message = "Failed to create XPATH expression: ".concat(expr);
			LOG.error(message, e);
			throw new OtmmRuntimeException(message, e);
		}
		createXpathWatch.stopAndLog(expr);
		return xpath;
	}

	/**
	 * Validation and DTD grammar loading are switched off, yet the internal subset is still
	 * parsed, which applyData needs for the entity declarations.
	 */
	private DocumentBuilderFactory createDocumentBuilderFactory()
	{
		final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setValidating(false);
		dbFactory.setNamespaceAware(true);
		try
		{
			dbFactory.setFeature("http://xml.org/sax/features/namespaces", false);
			dbFactory.setFeature("http://xml.org/sax/features/validation", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity declarations are still read, but external entities are never resolved
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (final ParserConfigurationException e)
		{
			LOG.error("Failed to set features of factory.", e);
			throw new OtmmRuntimeException(e);
		}
		return dbFactory;
	}
}
