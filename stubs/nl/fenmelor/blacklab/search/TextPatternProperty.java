// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import nl.fenmelor.blacklab.index.complex.ComplexFieldUtil;

import org.apache.lucene.search.spans.FieldMaskingSpanQuery;
import org.apache.lucene.search.spans.SpanQuery;

/**
 * A pattern matched on one property of the words.
 */
public class TextPatternProperty extends TextPattern {
	private String property;

	private TextPattern input;

	public TextPatternProperty(String property, TextPattern input) {
		this.property = property;
		this.input = input;
	}

	/** The query is masked as the main field's, so that it combines with the other clauses. */
	@Override
	public SpanQuery translate(String field, String property) {
		return new FieldMaskingSpanQuery(input.translate(field, this.property), ComplexFieldUtil.fieldName(field, null));
	}

	@Override
	public String toString() {
		return show("PROP", property, input);
	}
}
