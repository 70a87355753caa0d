// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import nl.fenmelor.blacklab.index.complex.ComplexFieldUtil;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.spans.SpanQuery;
import org.apache.lucene.search.spans.SpanTermQuery;

/**
 * One word, matched as written.
 */
public class TextPatternSimple extends TextPattern {
	private String term;

	public TextPatternSimple(String term) {
		this.term = term;
	}

	@Override
	public SpanQuery translate(String field, String property) {
		return new SpanTermQuery(new Term(ComplexFieldUtil.fieldName(field, property), term));
	}

	@Override
	public String toString() {
		return show("TERM", term);
	}
}
