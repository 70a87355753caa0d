// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;

import nl.fenmelor.blacklab.externalstorage.ContentStore;
import nl.fenmelor.util.ExUtil;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Indexes an XML input with a namespace-aware SAX parser, this class being the handler. Subclasses
 * handle the elements and call the superclass methods, which rebuild the XML of a document for the
 * content store.
 */
public abstract class DocIndexerXml extends DefaultHandler implements DocIndexer {
	private static boolean continueParsingAfterError = false;

	protected Indexer indexer;

	protected String fileName;

	/** How many documents may still be indexed, or -1 for no limit. */
	protected int maxDocs;

	private Reader reader;

	private ContentStore contentStore;

	/** The XML captured since startCaptureContent, or null when there is none. */
	private StringBuilder content = null;

	private long charsProcessed = 0;

	public DocIndexerXml(Indexer indexer, String fileName, Reader reader, int maxDocs,
			ContentStore contentStore) {
		this.indexer = indexer;
		this.fileName = fileName;
		this.reader = reader;
		this.maxDocs = maxDocs;
		this.contentStore = contentStore;
	}

	/** @param b true to go on past errors that the parser can recover from */
	public static void setContinueParsingAfterError(boolean b) {
		continueParsingAfterError = b;
	}

	@Override
	public void index() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(reader), this);
	}

	@Override
	public void error(SAXParseException e) throws SAXParseException {
		if (!continueParsingAfterError)
			throw e;
	}

	/** Starts capturing the document's XML, from the next element or text on. */
	protected void startCaptureContent() {
		content = new StringBuilder();
	}

	/** @return the position in the captured XML */
	protected int getContentPosition() {
		return content.length();
	}

	/** @return the id under which the captured XML is stored in the content store */
	protected int storeCapturedContent() {
		try {
			return contentStore.store(content.toString());
		} catch (Exception e) {
			throw ExUtil.wrapRuntimeException(e);
		}
	}

	protected void reportCharsProcessed() {
		indexer.getListener().charsDone(charsProcessed);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (content != null) {
			content.append('<').append(qName);
			for (int i = 0; i < attributes.getLength(); i++)
				content.append(' ').append(attributes.getQName(i)).append("=\"").append(escape(attributes.getValue(i))).append('"');
			content.append('>');
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (content != null)
			content.append("</").append(qName).append('>');
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		charsProcessed += length;
		if (content != null)
			content.append(escape(new String(ch, start, length)));
	}
}
