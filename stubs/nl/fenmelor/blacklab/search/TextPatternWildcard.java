// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import nl.fenmelor.blacklab.index.complex.ComplexFieldUtil;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.WildcardQuery;
import org.apache.lucene.search.spans.SpanMultiTermQueryWrapper;
import org.apache.lucene.search.spans.SpanQuery;

/**
 * One word matching a wildcard pattern, * standing for any characters and ? for one.
 */
public class TextPatternWildcard extends TextPattern {
	private String pattern;

	public TextPatternWildcard(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public SpanQuery translate(String field, String property) {
		return new SpanMultiTermQueryWrapper<WildcardQuery>(
				new WildcardQuery(new Term(ComplexFieldUtil.fieldName(field, property), pattern)));
	}

	@Override
	public String toString() {
		return show("WILDCARD", pattern);
	}
}
