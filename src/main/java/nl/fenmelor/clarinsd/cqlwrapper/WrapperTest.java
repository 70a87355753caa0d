/*
 * Command-line check of the path from CQL to a BlackLab search. It parses a CQL query and prints
 * its XCQL form. It then reparses that XML into a DOM and lets XCQLParserNode turn it into a
 * TextPattern. The pattern is searched in the contents field of a Lucene index, whose XML content
 * store supplies the concordances printed for each hit. The xml string is the only data passed
 * from the first try block to the second.
 */
package nl.fenmelor.clarinsd.cqlwrapper;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.fenmelor.blacklab.externalstorage.ContentStoreDir;
import nl.fenmelor.blacklab.search.Hit;
import nl.fenmelor.blacklab.search.Hits;
import nl.fenmelor.blacklab.search.HitsWindow;
import nl.fenmelor.blacklab.search.Searcher;
import nl.fenmelor.blacklab.search.TextPattern;
import nl.fenmelor.clarinsd.xcqlparser.XCQLParserNode;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.z3950.zing.cql.CQLNode;
import org.z3950.zing.cql.CQLParseException;
import org.z3950.zing.cql.CQLParser;

public class WrapperTest {
	/**
	 * Removes each tag with the non-greedy pattern, so "<w>paard</w>" gives "paard", then drops
	 * line breaks so the concordance parts join on one line.
	 */
	private static String stripXML(String xml) {
		String parsed = xml.replaceAll("<.*?>", "");
		parsed = parsed.replaceAll("\n", "");
		return parsed;
	}

	/**
	 * @param args the index folder, with the content store in its xml subfolder, and the CQL query;
	 *            either may be left out
	 */
	public static void main(String[] args) {
		// Defaults used when no arguments are given; a first argument replaces both, taking the
		// content store from its xml subfolder.
		File indexDir = new File("C:\\Program Files\\Apache Software Foundation\\Tomcat 5.5\\webapps\\Gysseling");
		File indexXmlDir = new File("C:\\Program Files\\Apache Software Foundation\\Tomcat 5.5\\webapps\\Gysseling\\xml");
		if (args.length > 0) {
			indexDir = new File(args[0]);
			indexXmlDir = new File(indexDir, "xml");
		}
		// A second argument replaces the built-in sample query, which mixes a bare term with
		// content= clauses.
		String query = args.length > 1 ? args[1] : "paard OR (content=\"parde sulen\" OR content=coe)";
		CQLParser parser = new CQLParser();
		String xml = null;
		try {
			CQLNode root = parser.parse(query);
			// The 0 is the starting indent level of the XCQL text.
			xml = root.toXCQL(0);
			System.out.println(xml);
		} catch (CQLParseException e) {
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		}

		// wrapper test below

		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setIgnoringElementContentWhitespace(true);
			DocumentBuilder b = f.newDocumentBuilder();
			Document d = b.parse(new InputSource(new StringReader(xml)));

			XCQLParserNode root = new XCQLParserNode();
			root.initialise(d);

			System.out.println(root.echoQuery());
			TextPattern myPattern = root.getQuery();
			System.out.println(myPattern.toString());

			IndexReader reader = IndexReader.open(FSDirectory
					.open(indexDir));
			Searcher searcher = new Searcher(reader);
			// Registered under "contents", the same name passed to find, so concordances for its
			// hits are read from the stored XML.
			searcher
					.registerContentStore(
							"contents",
							new ContentStoreDir(indexXmlDir));
			Hits hits = searcher.find("contents", myPattern);
			HitsWindow window = new HitsWindow(hits, 0, 100);
			window.findConcordances(false);
			int hitsPrinted = 0;
			for (Hit hit : window) {
				System.out.println("");
				System.out.println("hit!");
				// This line prints the three concordance parts without tags; the next three print
				// them raw.
				System.out.println(stripXML(hit.conc[0])
						+ stripXML(hit.conc[1]) + stripXML(hit.conc[2]));
				System.out.println(hit.conc[0]);
				System.out.println(hit.conc[1]);
				System.out.println(hit.conc[2]);
				hitsPrinted++;
			}
			System.out.println("total: " + hitsPrinted);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
