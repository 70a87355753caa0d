package nl.fenmelor.clarinsd.indexer;

import java.io.Reader;

import nl.fenmelor.blacklab.externalstorage.ContentStore;
import nl.fenmelor.blacklab.filter.RemoveAllAccentsFilter;
import nl.fenmelor.blacklab.index.DocIndexer;
import nl.fenmelor.blacklab.index.DocIndexerXml;
import nl.fenmelor.blacklab.index.Indexer;
import nl.fenmelor.blacklab.index.complex.ComplexField;
import nl.fenmelor.blacklab.index.complex.ComplexFieldImpl;
import nl.fenmelor.blacklab.index.complex.ComplexFieldUtil;
import nl.fenmelor.blacklab.index.complex.TokenFilterAdder;
import nl.fenmelor.util.ExUtil;

import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.NumericField;
import org.xml.sax.Attributes;

/**
 * SAX handler that makes one Lucene document per TEI.2 element and adds each w element as one word
 * of the complex contents field.
 */
public class GysselingIndexer extends DocIndexerXml {

	/** The field: the complex field contents, with headword, type and function properties; lower-case and accent-free for search */
	private ComplexField contentsField;	//complexfield
	
	private String currentElementText = null;
	
	//word attributes
	private boolean inWord = false;
	
	private String currentDocumentName;
	
	private Document currentLuceneDoc;
	
	/** How many words we've indexed thus far. */
	private int wordsDone;

	//is part of metadata (so we need to add metadata values to the Document object)
	private boolean inMetadata = false;
	
	//metadata item type
	private String metaType="";
	private String metaValue="";
	

	public GysselingIndexer(Indexer indexer, String fileName, Reader reader,
			int maxDocs, ContentStore contentStore, String fieldName) {
		super(indexer, fileName, reader, maxDocs, contentStore);

		
		// Lower-cases first, then removes accents. It is used for the main field and for headword
		// and function; type is registered without it.
		TokenFilterAdder desensitizeFilterAdder = new TokenFilterAdder() {
			public TokenStream addFilters(TokenStream input) {
				return new RemoveAllAccentsFilter(new LowerCaseFilter(input));
				
			}
		};

		//Make non-fatal errors ignored
		DocIndexerXml.setContinueParsingAfterError(true);
		
		//Create complex field with desensitizing filter adder
		contentsField = new ComplexFieldImpl(fieldName, desensitizeFilterAdder);
		
		//register properties with filteradders and add altenatives
		contentsField.addAlternative("s");
		contentsField.addProperty("headword", desensitizeFilterAdder);  
		contentsField.addProperty("type");
		contentsField.addProperty("function", desensitizeFilterAdder);		
		contentsField.addPropertyAlternative("headword", "s");

		//clear the indexer's field analyzers
		indexer.clearFieldAnalyzers();

	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// Text is gathered only inside a w. SAX may deliver one word's text in several chunks, so
		// they are appended.
		if (inWord) {
			String w = new String(ch, start, length);
			if (currentElementText == null)
				currentElementText = w;
			else
				currentElementText += w;
		}				
		super.characters(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// This is checked on its own so that endDoc runs before the chain below; the TEI.2 branch
		// there does nothing.
		if (localName.equals("TEI.2")) {
			endDoc();
		}
		if (localName.equals("w")) {
			endWord();
		} else if (localName.equals("listBibl")) {
			stopMetaData();
		} else if (localName.equals("interpGrp")) {
			stopMetaDataType();
		} else if (localName.equals("interp")) {
			stopMetaDataValue();
		} else if (localName.equals("TEI.2")) {
			// end document entity. do nothing
		}
		super.endElement(uri, localName, qName);
	}

	@SuppressWarnings("deprecation")
	private void endDoc() {
		try {
			// Report end of document
			indexer.getListener().documentDone(currentDocumentName);
			// Add document data (metadata) and complex fields
			// to new Lucene doc.
			addContentToLuceneDoc();
			// Finished, add Lucene doc.
			indexer.add(currentLuceneDoc);

			reportCharsProcessed();

			// Clear for next document
			contentsField.clear();

			// If we've reached the max number of docs, stop.
			if (maxDocs >= 0) {
				maxDocs--;
				if (maxDocs <= 0)
					throw new DocIndexer.MaxDocsReachedException();
			}
		} catch (DocIndexer.MaxDocsReachedException e) {
			throw e;
		} catch (Exception e) {
			throw ExUtil.wrapRuntimeException(e);
		}
	}

	@SuppressWarnings("deprecation")
	private void endWord() {
		inWord = false;
		contentsField.addEndChar(getContentPosition());
		if (currentElementText == null)
			currentElementText = ""; //well, actually this would be an exception ...
		contentsField.addValue(currentElementText);
		currentElementText = null;
		wordsDone++;
		// Progress is reported every 5000 words, on top of the report at each document end.
		if (wordsDone % 5000 == 0)
			reportCharsProcessed();
	}

	private void addContentToLuceneDoc() {
		// Store the XML in the content store and get a content id
		int contentId = storeCapturedContent();

		// Store the content id in the Lucene document
		currentLuceneDoc
				.add(new NumericField(ComplexFieldUtil.fieldName("contents",
						"cid"), Field.Store.YES, false).setIntValue(contentId));

		contentsField.addToLuceneDoc(currentLuceneDoc);
	}

	private void startWord(Attributes attributes) {
		//set boolean
		inWord = true;

		// A missing attribute gives an empty value, so every word has exactly one value for each
		// property.
		if (attributes.getValue("lemma") != null)
			contentsField.addPropertyValue("headword",
					attributes.getValue("lemma"));
		else
			contentsField.addPropertyValue("headword", "");

		if (attributes.getValue("type") != null)
			contentsField.addPropertyValue("type", attributes.getValue("type")
					.replaceAll("expansion", "").trim());
		else
			contentsField.addPropertyValue("type", "");

		if (attributes.getValue("function") != null)
			contentsField.addPropertyValue("function",
					attributes.getValue("function"));
		else
			contentsField.addPropertyValue("function", "");
		
		contentsField.addStartChar(getContentPosition());
	}

	private void startDoc(Attributes attributes) {
		
		startCaptureContent();
		
		currentLuceneDoc = new Document();
		
		// Store the input file name in the Document so we
		// can find this metadata doc again based on a hit in the
		// content index.
		currentLuceneDoc.add(new Field("fromInputFile", fileName,
				Field.Store.YES, Field.Index.NOT_ANALYZED, Field.TermVector.NO));

	}

	private void startMetaData(Attributes attributes) {
		
		inMetadata = true;
	}

	private void stopMetaData() {
		// The report needs idno, author, title, yearFrom, yearTo and source fields, all added by
		// interp elements before the metadata listBibl ends.
		if (inMetadata) reportDocumentStarted();
		inMetadata = false;
		
		
	}

	private void startMetaDataType(Attributes attributes) {
		// Only interpGrp elements inside the metadata listBibl set the type; others leave the last
		// type in place.
		if (inMetadata) metaType = attributes.getValue("type");
	}
	
	private void stopMetaDataType() {
		
	}
	
	private void startMetaDataValue(Attributes attributes) {
		if (inMetadata) {
			metaValue = attributes.getValue("value");
		}
			
	}
	
	private void stopMetaDataValue() {
		// Only interps inside the metadata of an open document add a field.
		if (inMetadata && currentLuceneDoc != null) {
			
			//if the current document is correctly initialised							
			if ((metaType.equalsIgnoreCase("yearTo") || metaType.equalsIgnoreCase("yearFrom")) && metaValue.matches("\\d+"))
			    currentLuceneDoc.add(new NumericField(ComplexFieldUtil.fieldName(metaType, null, "numeric")).setIntValue(Integer.parseInt(metaValue)));		    
			
			//Text content can be added to the doc as regular field without problems		
			currentLuceneDoc.add(new Field(metaType, metaValue, Field.Store.YES, Field.Index.ANALYZED_NO_NORMS, Field.TermVector.WITH_POSITIONS_OFFSETS));
			
		}
	}	
	
	private void reportDocumentStarted() {
		
		String idno = currentLuceneDoc.get("idno");
		String author = currentLuceneDoc.get("author");
		String title = currentLuceneDoc.get("title");
		String yearFrom = currentLuceneDoc.get("yearFrom");
		String yearTo = currentLuceneDoc.get("yearTo");
		String source = currentLuceneDoc.get("source");		
		
		// idno becomes the name passed to documentDone when the document ends.
		currentDocumentName = idno;
		String report = "[" + idno +"] " +	author + " - " + title + " (" + source + ", " + yearFrom + "-" + yearTo + ")";
		indexer.getListener().documentStarted(report);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (localName.equals("TEI.2")) {
			startDoc(attributes);
		} else if (localName.equals("w")) {
			startWord(attributes);
		} else if (localName.equals("listBibl") 
				&& "inlMetadata".equalsIgnoreCase(attributes.getValue("id"))) {
			startMetaData(attributes);
		} else if (localName.equals("interpGrp")) {
			startMetaDataType(attributes);
		} else if (localName.equals("interp")) {
			startMetaDataValue(attributes);
		}
		// The superclass sees the element after this class's own handling.
		super.startElement(uri, localName, qName, attributes);
	}
}
