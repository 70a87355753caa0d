// Stand-in for the maker's library, which can't be had: only what this project calls.
package nl.fenmelor.blacklab.filter;

import java.io.IOException;
import java.text.Normalizer;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

/**
 * Strips the diacritics from each token: é becomes e.
 */
public final class RemoveAllAccentsFilter extends TokenFilter {
	private CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);

	public RemoveAllAccentsFilter(TokenStream input) {
		super(input);
	}

	@Override
	public boolean incrementToken() throws IOException {
		if (!input.incrementToken())
			return false;
		String stripped = Normalizer.normalize(termAtt, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		termAtt.setEmpty().append(stripped);
		return true;
	}
}
