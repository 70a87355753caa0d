/*
 * Indexes the sample once, before any test, into a fresh temporary folder. The printed output and
 * an IndexReader on the new index are kept in static fields that every test reads, and the reader
 * is closed after the last test. The tests check the printed summary of each document, stored
 * fields, the word positions of terms in the main field and its property and alternative fields,
 * and the numeric year fields.
 */
package nl.fenmelor.clarinsd.indexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import nl.fenmelor.clarinsd.Programs;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermPositions;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.store.FSDirectory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IndexGysselingXmlTest {
	private static String output;

	private static IndexReader reader;

	@BeforeClass
	public static void index() throws Exception {
		final File indexDir = Files.createTempDirectory("index").toFile();
		output = Programs.output(() -> IndexGysselingXml.main(new String[] { Programs.SAMPLE.getPath(), indexDir.getPath() }));
		reader = IndexReader.open(FSDirectory.open(indexDir));
	}

	@AfterClass
	public static void close() throws Exception {
		reader.close();
	}

	/** The word positions of a term in a document. */
	private static String positions(String field, String text, int doc) throws Exception {
		// Walks each document that holds the term and gathers the positions only for the document
		// asked for; others are skipped because the loop checks the document first.
		TermPositions positions = reader.termPositions(new Term(field, text));
		String found = "";
		while (positions.next()) {
			for (int i = 0; positions.doc() == doc && i < positions.freq(); i++)
				found += positions.nextPosition() + " ";
		}
		// Drops the trailing space, so a term missing from the document gives "" and one at word 4
		// gives "4".
		return found.trim();
	}

	@Test
	public void indexesEachTeiDocumentWithContentsAndMetadata() throws Exception {
		assertTrue(output.contains("[G001] Onbekend - Oorkonde van Brugge (Gent, 1270-1280)"));
		assertTrue(output.contains("[G002] Jan - Rekening (Brugge, 1290-ca. 1300)"));
		// The third document has no metadata, so each value prints as null.
		assertTrue(output.contains("[G003] null - null (null, null-null)"));
		assertEquals(3, reader.numDocs());
		// Documents are numbered in the order they were indexed, so number 1 is the second, G002.
		assertEquals("G002", reader.document(1).get("idno"));
		assertEquals("sample.xml", reader.document(2).get("fromInputFile"));
		// The content store gives ids from 0 up in a fresh folder, so the third document's XML is
		// stored under 2.
		assertEquals("2", reader.document(2).get("contents%cid"));
		assertEquals("1", positions("contents", "paert", 1));
		assertEquals("0", positions("contents%headword", "paard", 2));
	}

	@Test
	public void missingAttributesGiveEmptyValuesThatKeepPropertiesAligned() throws Exception {
		// The word at position 3 has no headword, yet an empty value is still indexed for it,
		// which keeps een at 4 and koe at 5, the same positions as their words in contents.
		assertEquals("3", positions("contents%headword", "", 0));
		assertEquals("4", positions("contents%headword", "een", 0));
		assertEquals("5", positions("contents%headword", "koe", 0));
		assertEquals("2 3 5", positions("contents%type", "", 0));
		assertEquals("0 2 3 4 5", positions("contents%function", "", 0));
	}

	@Test
	public void expansionIsDroppedFromType() throws Exception {
		assertEquals("1", positions("contents%type", "n", 0));
		// Two of the three documents have a word of type n.
		assertEquals(2, reader.docFreq(new Term("contents%type", "n")));
	}

	@Test
	public void onlyNumericYearsGetANumericField() throws Exception {
		IndexSearcher searcher = new IndexSearcher(reader);
		// G001 has the years 1270 and 1280, G002 has 1290 and "ca. 1300", and G003 has none, so
		// two documents get yearFrom and only one gets yearTo.
		assertEquals(2, searcher.search(NumericRangeQuery.newIntRange("yearFrom@numeric", 0, 9999, true, true), 10).totalHits);
		assertEquals(1, searcher.search(NumericRangeQuery.newIntRange("yearTo@numeric", 0, 9999, true, true), 10).totalHits);
	}

	@Test
	public void mainFieldIsLowerCaseAndAccentFreeBesideItsAlternative() throws Exception {
		assertEquals("0", positions("contents", "die", 0));
		// Éne is stored in the main field as ene, and its original form goes only to the @s
		// alternative.
		assertEquals("4", positions("contents", "ene", 0));
		assertEquals("4", positions("contents@s", "Éne", 0));
		assertEquals("4", positions("contents%headword", "een", 0));
		assertEquals("4", positions("contents%headword@s", "één", 0));
		// The accented form is absent from the main field, so no positions are found.
		assertEquals("", positions("contents", "Éne", 0));
	}
}
