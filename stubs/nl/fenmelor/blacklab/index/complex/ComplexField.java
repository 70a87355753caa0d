// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index.complex;

import org.apache.lucene.document.Document;

/**
 * A field that holds, for each word of a document, a value of each of its properties: the main
 * property (the word) and the ones added, each in its default form and its alternatives.
 */
public interface ComplexField {
	/** Adds an alternative to the main property. */
	public void addAlternative(String alternative);

	/** Adds a property whose default alternative goes through the filters of filterAdder. */
	public void addProperty(String name, TokenFilterAdder filterAdder);

	/** Adds a property whose values are indexed as they are. */
	public void addProperty(String name);

	public void addPropertyAlternative(String property, String alternative);

	/** Adds the main property's value of the next word. */
	public void addValue(String value);

	public void addPropertyValue(String property, String value);

	/** @param startChar where the next word starts in the document's content */
	public void addStartChar(int startChar);

	/** @param endChar where the next word ends in the document's content */
	public void addEndChar(int endChar);

	/** Adds a Lucene field to doc for each property and alternative. */
	public void addToLuceneDoc(Document doc);

	/** Readies the field for the next document. */
	public void clear();
}
