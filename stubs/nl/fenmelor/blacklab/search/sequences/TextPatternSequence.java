// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search.sequences;

import nl.fenmelor.blacklab.search.TextPattern;

import org.apache.lucene.search.spans.SpanNearQuery;
import org.apache.lucene.search.spans.SpanQuery;

/**
 * Matches its clauses on adjacent words, in order.
 */
public class TextPatternSequence extends TextPattern {
	private TextPattern[] clauses;

	public TextPatternSequence(TextPattern[] clauses) {
		this.clauses = clauses;
	}

	@Override
	public SpanQuery translate(String field, String property) {
		return new SpanNearQuery(translate(clauses, field, property), 0, true);
	}

	@Override
	public String toString() {
		return show("SEQ", (Object[]) clauses);
	}
}
