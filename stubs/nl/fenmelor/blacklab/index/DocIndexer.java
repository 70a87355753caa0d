// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

/**
 * Indexes the documents of one input.
 */
public interface DocIndexer {
	/** Thrown when the maximum number of documents has been indexed. */
	public static class MaxDocsReachedException extends RuntimeException {
	}

	public void index() throws Exception;
}
