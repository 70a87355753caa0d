// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

/**
 * One match: its document and its words.
 */
public class Hit {
	public int doc;

	/** The first word. */
	public int start;

	/** The word after the last one. */
	public int end;

	/** The words before the hit, the hit's words and the words after it, as XML; see HitsWindow. */
	public String[] conc;

	public Hit(int doc, int start, int end) {
		this.doc = doc;
		this.start = start;
		this.end = end;
	}
}
