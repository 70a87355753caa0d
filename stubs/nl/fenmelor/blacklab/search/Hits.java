// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import java.util.List;

/**
 * The hits of a search in a complex field, in document and word order.
 */
public class Hits {
	Searcher searcher;

	String field;

	List<Hit> hits;

	Hits(Searcher searcher, String field, List<Hit> hits) {
		this.searcher = searcher;
		this.field = field;
		this.hits = hits;
	}
}
