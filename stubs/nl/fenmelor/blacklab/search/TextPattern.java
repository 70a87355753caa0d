// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import org.apache.lucene.search.spans.SpanQuery;

/**
 * A pattern of words to search for in a complex field.
 */
public abstract class TextPattern {
	/**
	 * @param field the complex field
	 * @param property the property to match on, or null for the main one
	 * @return the Lucene query for this pattern
	 */
	public abstract SpanQuery translate(String field, String property);

	/** Translates each of the clauses. */
	public static SpanQuery[] translate(TextPattern[] clauses, String field, String property) {
		SpanQuery[] queries = new SpanQuery[clauses.length];
		for (int i = 0; i < clauses.length; i++)
			queries[i] = clauses[i].translate(field, property);
		return queries;
	}

	/** Shows a pattern as its name and its parts, as in OR(TERM(a), TERM(b)). */
	public static String show(String name, Object... parts) {
		StringBuilder b = new StringBuilder(name).append('(');
		for (int i = 0; i < parts.length; i++)
			b.append(i > 0 ? ", " : "").append(parts[i]);
		return b.append(')').toString();
	}
}
