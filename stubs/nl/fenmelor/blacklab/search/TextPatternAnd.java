// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import org.apache.lucene.search.spans.SpanNearQuery;
import org.apache.lucene.search.spans.SpanQuery;

/**
 * Matches where all of its clauses match the same words.
 */
public class TextPatternAnd extends TextPattern {
	private TextPattern[] clauses;

	public TextPatternAnd(TextPattern[] clauses) {
		this.clauses = clauses;
	}

	/** An unordered span near query with slop -1 keeps the clauses on the same word. */
	@Override
	public SpanQuery translate(String field, String property) {
		return new SpanNearQuery(translate(clauses, field, property), -1, false);
	}

	@Override
	public String toString() {
		return show("AND", (Object[]) clauses);
	}
}
