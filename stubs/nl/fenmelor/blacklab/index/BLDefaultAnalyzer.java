// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index;

import java.io.Reader;

import nl.fenmelor.blacklab.filter.RemoveAllAccentsFilter;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.util.Version;

/**
 * Analyzer for the analysed metadata fields: standard tokens, lower-case and accent-free.
 */
public final class BLDefaultAnalyzer extends Analyzer {
	@Override
	public TokenStream tokenStream(String fieldName, Reader reader) {
		return new RemoveAllAccentsFilter(new LowerCaseFilter(Version.LUCENE_36,
				new StandardTokenizer(Version.LUCENE_36, reader)));
	}
}
