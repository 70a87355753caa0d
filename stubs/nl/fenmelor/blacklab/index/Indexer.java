// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;

/**
 * Feeds input files to DocIndexers and adds the documents they make to the Lucene index.
 */
public class Indexer {
	private IndexWriter writer;

	private IndexListener listener;

	/** How many documents may be added, or -1 for no limit. */
	private int maxDocs = -1;

	private int docsDone = 0;

	public Indexer(IndexWriter writer, IndexListener listener) {
		this.writer = writer;
		this.listener = listener;
	}

	/**
	 * Complex fields hand Lucene their own token streams and this indexer keeps no analyzer per
	 * field, so there is none to clear.
	 */
	public void clearFieldAnalyzers() {
	}

	public IndexListener getListener() {
		return listener;
	}

	public void add(Document doc) throws Exception {
		writer.addDocument(doc);
		docsDone++;
	}

	public void setMaxDocs(int maxDocs) {
		this.maxDocs = maxDocs;
	}

	/**
	 * Indexes each .xml file of a folder in name order, until the maximum number of documents is
	 * reached.
	 *
	 * @param dir the folder
	 * @param factory makes the DocIndexer for each file
	 * @param recurseSubdirs true to index the subfolders too
	 */
	public void indexDir(File dir, DocIndexerFactory factory, boolean recurseSubdirs) throws Exception {
		if (!dir.isDirectory())
			throw new FileNotFoundException("Input folder not found: " + dir);
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				if (recurseSubdirs)
					indexDir(file, factory, true);
			} else if (file.getName().endsWith(".xml") && (maxDocs < 0 || docsDone < maxDocs)) {
				Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
				try {
					factory.createDocIndexer(file.getName(), reader, maxDocs < 0 ? -1 : maxDocs - docsDone, this).index();
				} catch (DocIndexer.MaxDocsReachedException e) {
					// The limit is reached: the check above passes the files that are left.
				} finally {
					reader.close();
				}
			}
		}
	}

	public void close() throws Exception {
		writer.close();
	}
}
