/*
 * Turns CQL text into XCQL with CQLParser, parses that XML into a DOM document, and loads it into
 * an XCQLParserNode tree. The tests then check the query the tree echoes back and the text pattern
 * it builds, compared through the pattern's toString form. Index names, quoted phrases, wildcards,
 * relations and boolean operators are each checked for the pattern they lead to, or for null where
 * no pattern is made.
 */
package nl.fenmelor.clarinsd.xcqlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.z3950.zing.cql.CQLParser;

public class XCQLParserNodeTest {
	/** Turns a CQL query into a parse tree, as WrapperTest does. */
	private static XCQLParserNode parse(String cql) throws Exception {
		String xcql = new CQLParser().parse(cql).toXCQL(0);
		XCQLParserNode root = new XCQLParserNode();
		// initialise takes the whole parsed DOM document, not only its root element.
		root.initialise(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xcql))));
		return root;
	}

	private static String pattern(String cql) throws Exception {
		return parse(cql).getQuery().toString();
	}

	@Test
	public void translatesAQueryIntoAPattern() throws Exception {
		XCQLParserNode root = parse("paard OR (content=\"parde sulen\" OR content=coe)");
		// A bare term gets the index cql.serverChoice, and the echo keeps it.
		assertEquals("(cql.serverChoice: paard OR (content: parde sulen OR content: coe))", root.echoQuery());
		// A term with the server-choice index is matched on headword, while a quoted phrase
		// becomes a SEQ with one TERM per word.
		assertEquals("OR(PROP(headword, TERM(paard)), OR(SEQ(TERM(parde), TERM(sulen)), TERM(coe)))", root.getQuery().toString());
	}

	@Test
	public void indexNamesChooseTheProperty() throws Exception {
		assertEquals("PROP(headword, TERM(a))", pattern("headword=a"));
		// Index names match whatever their case: TYPE gives type, and Content gives the main
		// property, so no PROP.
		assertEquals("PROP(type, TERM(a))", pattern("TYPE=a"));
		assertEquals("PROP(function, TERM(a))", pattern("function=a"));
		assertEquals("TERM(a)", pattern("Content=a"));
		assertEquals("PROP(headword, TERM(a))", pattern("title=a"));
	}

	@Test
	public void functionTermsAreRewrittenPerWord() throws Exception {
		// Each word of a function value gets its own PROP inside a SEQ, and its brackets are
		// rewritten, so n[ev:1] becomes n(ev=1).
		assertEquals("SEQ(PROP(function, TERM(n(ev=1))), PROP(function, TERM(ww(pv))))", pattern("function=\"n[ev:1] ww[pv]\""));
		// A type value keeps its brackets as they are.
		assertEquals("PROP(type, TERM(n[ev:1]))", pattern("type=n[ev:1]"));
	}

	@Test
	public void asteriskMakesAWordAWildcard() throws Exception {
		assertEquals("SEQ(WILDCARD(pa*), TERM(coe))", pattern("content=\"pa* coe\""));
	}

	@Test
	public void comparisonRelationsGiveNoPattern() throws Exception {
		assertNull(parse("content<>a").getQuery());
	}

	@Test
	public void booleansCombineOrGiveNoPattern() throws Exception {
		assertEquals("AND(TERM(a), PROP(type, TERM(n)))", pattern("content=a and type=n"));
		assertEquals("OR(TERM(a), TERM(b))", pattern("content=a OR content=b"));
		// NOT makes no pattern, while and and OR each make one.
		assertNull(parse("content=a NOT content=b").getQuery());
	}
}
