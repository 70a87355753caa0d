// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import org.apache.lucene.search.spans.SpanOrQuery;
import org.apache.lucene.search.spans.SpanQuery;

/**
 * Matches where any of its clauses matches.
 */
public class TextPatternOr extends TextPattern {
	private TextPattern[] clauses;

	public TextPatternOr(TextPattern[] clauses) {
		this.clauses = clauses;
	}

	@Override
	public SpanQuery translate(String field, String property) {
		return new SpanOrQuery(translate(clauses, field, property));
	}

	@Override
	public String toString() {
		return show("OR", (Object[]) clauses);
	}
}
