/*
 * Indexes the sample into a fresh temporary folder, then runs WrapperTest on that index with a CQL
 * query and checks what it prints: the pattern the query became, each hit with its context, and
 * the count.
 */
package nl.fenmelor.clarinsd.cqlwrapper;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import nl.fenmelor.clarinsd.Programs;
import nl.fenmelor.clarinsd.indexer.IndexGysselingXml;

import org.junit.Test;

public class WrapperTestTest {
	@Test
	public void findsAndPrintsTheHitsOfAQueryInAnIndexedSample() throws Exception {
		final File indexDir = Files.createTempDirectory("index").toFile();
		// The indexer's printed progress is caught by Programs.output and thrown away; only the
		// index it leaves in indexDir matters here.
		Programs.output(() -> IndexGysselingXml.main(new String[] { Programs.SAMPLE.getPath(), indexDir.getPath() }));
		String output = Programs.output(() -> WrapperTest.main(new String[] { indexDir.getPath(), "content=\"ende coe\" OR type=telw" }));
		assertTrue(output.contains("OR(SEQ(TERM(ende), TERM(coe)), PROP(type, TERM(telw)))"));
		assertTrue(output.contains("hit!\nDie parde sulen ende Éne coe\n"));
		assertTrue(output.contains("\n<w lemma=\"één\" type=\"telw\">Éne\n"));
		assertTrue(output.contains("\n<w lemma=\"ende\">ende</w> <w lemma=\"koe\">coe\n"));
		// The two hits are the sequence ende coe and the one word Éne, whose type is telw.
		assertTrue(output.endsWith("total: 2\n"));
	}
}
