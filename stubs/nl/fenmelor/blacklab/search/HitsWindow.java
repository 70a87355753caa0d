// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.search;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import nl.fenmelor.blacklab.index.complex.ComplexFieldUtil;

import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.index.TermVectorOffsetInfo;

/**
 * Part of the hits of a search.
 */
public class HitsWindow implements Iterable<Hit> {
	/** How many words a concordance shows before and after the hit. */
	private static final int CONTEXT_WORDS = 5;

	private Hits hits;

	private List<Hit> window;

	/**
	 * @param hits the hits
	 * @param first the first hit of the window
	 * @param number how many hits it holds at the most
	 */
	public HitsWindow(Hits hits, int first, int number) {
		this.hits = hits;
		int size = hits.hits.size();
		window = hits.hits.subList(Math.min(first, size), Math.min(first + number, size));
	}

	@Override
	public Iterator<Hit> iterator() {
		return window.iterator();
	}

	/**
	 * Fills the concordance of each hit with parts of its document's XML, cut at the character
	 * offsets kept in the main field's term vector.
	 *
	 * @param stripTags true to drop the tags from the parts
	 */
	public void findConcordances(boolean stripTags) throws IOException {
		Searcher searcher = hits.searcher;
		for (Hit hit : window) {
			TermPositionVector vector = (TermPositionVector) searcher.reader.getTermFreqVector(hit.doc, hits.field);
			int words = 0;
			for (int freq : vector.getTermFrequencies())
				words += freq;
			int[] starts = new int[words], ends = new int[words];
			for (int term = 0; term < vector.size(); term++) {
				int[] positions = vector.getTermPositions(term);
				TermVectorOffsetInfo[] offsets = vector.getOffsets(term);
				for (int i = 0; i < positions.length; i++) {
					starts[positions[i]] = offsets[i].getStartOffset();
					ends[positions[i]] = offsets[i].getEndOffset();
				}
			}
			String cid = searcher.reader.document(hit.doc).get(ComplexFieldUtil.fieldName(hits.field, "cid"));
			String content = searcher.contentStores.get(hits.field).retrieve(Integer.parseInt(cid));
			int hitStart = starts[hit.start], hitEnd = ends[hit.end - 1];
			hit.conc = new String[] {
				content.substring(starts[Math.max(0, hit.start - CONTEXT_WORDS)], hitStart),
				content.substring(hitStart, hitEnd),
				content.substring(hitEnd, ends[Math.min(words, hit.end + CONTEXT_WORDS) - 1])
			};
			if (stripTags) {
				for (int i = 0; i < 3; i++)
					hit.conc[i] = hit.conc[i].replaceAll("<[^>]*>", "");
			}
		}
	}
}
