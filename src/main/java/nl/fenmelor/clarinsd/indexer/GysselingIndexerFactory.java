/*
 * Hands the indexer one GysselingIndexer per input, each given the field name and content store
 * set once at construction, so every document shares that field and store.
 */
package nl.fenmelor.clarinsd.indexer;

import java.io.Reader;

import nl.fenmelor.blacklab.externalstorage.ContentStore;
import nl.fenmelor.blacklab.index.DocIndexer;
import nl.fenmelor.blacklab.index.DocIndexerFactory;
import nl.fenmelor.blacklab.index.Indexer;

public class GysselingIndexerFactory extends DocIndexerFactory {
	private ContentStore contentStore;

	private String fieldName;

	public GysselingIndexerFactory(String argFieldName, ContentStore argContentStore) {
		fieldName = argFieldName;
		contentStore = argContentStore;
	}

	@Override
	public DocIndexer createDocIndexer(String name, Reader reader,
			int maxDocs, Indexer indexer)
			throws Exception {
		return new GysselingIndexer(indexer, name, reader, maxDocs,
				contentStore, fieldName);
	}

}
