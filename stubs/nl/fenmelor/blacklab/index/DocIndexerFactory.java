// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

import java.io.Reader;

/**
 * Makes the DocIndexer for each input.
 */
public abstract class DocIndexerFactory {
	/**
	 * @param name the input's name
	 * @param reader its content
	 * @param maxDocs how many documents may still be indexed, or -1 for no limit
	 * @param indexer the indexer that the documents go to
	 */
	public abstract DocIndexer createDocIndexer(String name, Reader reader,
			int maxDocs, Indexer indexer) throws Exception;
}
