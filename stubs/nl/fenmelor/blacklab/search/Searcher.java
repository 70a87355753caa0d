// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.fenmelor.blacklab.externalstorage.ContentStore;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.spans.SpanQuery;
import org.apache.lucene.search.spans.Spans;

/**
 * Searches the complex fields of a Lucene index.
 */
public class Searcher {
	IndexReader reader;

	/** The content store of each complex field. */
	Map<String, ContentStore> contentStores = new HashMap<String, ContentStore>();

	public Searcher(IndexReader reader) {
		this.reader = reader;
	}

	public void registerContentStore(String field, ContentStore contentStore) {
		contentStores.put(field, contentStore);
	}

	/**
	 * @param field the complex field
	 * @param pattern what to look for
	 * @return every hit
	 */
	public Hits find(String field, TextPattern pattern) throws IOException {
		SpanQuery query = (SpanQuery) new IndexSearcher(reader).rewrite(pattern.translate(field, null));
		Spans spans = query.getSpans(reader);
		List<Hit> hits = new ArrayList<Hit>();
		while (spans.next())
			hits.add(new Hit(spans.doc(), spans.start(), spans.end()));
		return new Hits(this, field, hits);
	}
}
