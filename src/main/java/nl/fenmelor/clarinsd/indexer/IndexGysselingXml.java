/*
 * Builds a new BlackLab index from a folder of Gysseling XML files. It opens a Lucene writer and a
 * content store in the index's xml subfolder, then lets an Indexer walk the input folder using
 * GysselingIndexerFactory. Arguments are the input folder, then the index folder.
 */
package nl.fenmelor.clarinsd.indexer;

import java.io.File;
import java.io.FileNotFoundException;

import nl.fenmelor.blacklab.externalstorage.ContentStore;
import nl.fenmelor.blacklab.externalstorage.ContentStoreDir;
import nl.fenmelor.blacklab.index.BLDefaultAnalyzer;
import nl.fenmelor.blacklab.index.IndexListenerReportConsole;
import nl.fenmelor.blacklab.index.Indexer;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class IndexGysselingXml {
	

	public static void main(String[] args) throws Exception {
		File indexDir, indexXmlDir;
		
		File inputDir;
		int maxDocs;
		indexDir = new File("D:\\Gysseling");
		indexXmlDir = new File("D:\\Gysseling\\xml");
		// The second argument is the index folder, with the content store in its xml subfolder.
		if (args.length > 1) {
			indexDir = new File(args[1]);
			indexXmlDir = new File(indexDir, "xml");
		}

		// mkdir creates only the last folder, so the parent of the index folder must exist
		// already.
		if (!indexDir.isDirectory())
			indexDir.mkdir();
		
		//where are my original gysselingfiles?
		inputDir = new File("N:\\Taalbank\\Werkfolder_Redactie\\Gebruiker\\Projecten\\GijsselingMetadata\\Verrijkt");
		// The first argument is the input folder.
		if (args.length > 0)
			inputDir = new File(args[0]);
				
		//paths ok, let's start building an index
		maxDocs = 0;
		
		//set indexwriter configuration
		Directory indexLuceneDir = FSDirectory.open(indexDir);
		// true makes the writer create a new index, replacing any existing one there; UNLIMITED
		// keeps every token of long documents.
		IndexWriter writer = new IndexWriter(indexLuceneDir, new BLDefaultAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);		
		// Buffers up to 150 MB before flushing and merges segments only once 40 gather, trading
		// memory for fewer merges.
		writer.setRAMBufferSizeMB(150.0);
		writer.setMergeFactor(40);
		
	    ContentStore contentStore = new ContentStoreDir(indexXmlDir, true);
		try {
			Indexer indexer;
			indexer = new Indexer(writer, new IndexListenerReportConsole());
			// The inner finally closes the indexer before the outer one closes the content store;
			// indexing errors are printed, not rethrown.
			try {
			    if (maxDocs > 0)
			    	indexer.setMaxDocs(maxDocs);
			    GysselingIndexerFactory factory = new GysselingIndexerFactory("contents", contentStore);
			    indexer.indexDir(inputDir, factory, true);
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (Exception e) {
			    System.err.println("An error occurred, aborting indexing. Error details follow.");
			    e.printStackTrace();
			} finally {
				indexer.close();
			}
		} finally {
			contentStore.close();
		}
	}
}
