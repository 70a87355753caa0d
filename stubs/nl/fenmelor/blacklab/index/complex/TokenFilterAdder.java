// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.index.complex;

import org.apache.lucene.analysis.TokenStream;

/**
 * Adds the filters that a property's tokens go through.
 */
public interface TokenFilterAdder {
	public TokenStream addFilters(TokenStream input);
}
